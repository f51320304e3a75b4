/*
 * Sets up the mod's server-side content and controls. Static fields register the remote item, the
 * scaffold block and its block item, and the clone entity type when the class loads. onInitialize
 * then registers clone attributes, a join gift, a chest-click callback, the operator command tree
 * and packet listeners. Chest binding state lives in player command tags: the bind subcommand
 * writes them, and the block-use callback reads and clears them, so bind must run before the
 * container click. The setname, bind and upgrade subcommands pick their target through
 * getNearestOwnedClone, while collect scans every entity in the player's world.
 */
package fr.peldavel.quantumclones;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import fr.peldavel.quantumclones.block.QuantumScaffoldBlock;
import fr.peldavel.quantumclones.entity.QuantumCloneEntity;
import fr.peldavel.quantumclones.item.QuantumRemoteItem;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3620;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric calls onInitialize during mod loading, but the registry fields above are filled earlier,
 * when the class itself is initialized.
 */
public class QuantumClonesMod implements ModInitializer {
    public static final String MOD_ID = "quantumclones";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Items and blocks
    public static final class_1792 QUANTUM_REMOTE = class_2378.method_10230(
            class_7923.field_41178,
            new class_2960(MOD_ID, "quantum_remote"),
            new QuantumRemoteItem(new class_1792.class_1793().method_7889(1))
    );

    /**
     * Strength zero makes the block break instantly, and nonOpaque stops it from being treated as
     * a full opaque cube.
     */
    public static final class_2248 QUANTUM_SCAFFOLD = class_2378.method_10230(
            class_7923.field_41175,
            new class_2960(MOD_ID, "quantum_scaffold"),
            new QuantumScaffoldBlock(FabricBlockSettings.create().mapColor(class_3620.field_16024).strength(0.0F)
                    .sounds(class_2498.field_11537).nonOpaque())
    );

    /**
     * Must stay below QUANTUM_SCAFFOLD because static fields initialize in order; declared
     * earlier, it would be built with a null block. It reuses the id quantum_scaffold, which works
     * because items and blocks are separate registries.
     */
    public static final class_1792 QUANTUM_SCAFFOLD_ITEM = class_2378.method_10230(
            class_7923.field_41178,
            new class_2960(MOD_ID, "quantum_scaffold"),
            new class_1747(QUANTUM_SCAFFOLD, new class_1792.class_1793())
    );

    // Entity Type
    public static final class_1299<QuantumCloneEntity> QUANTUM_CLONE = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960(MOD_ID, "quantum_clone"),
            FabricEntityTypeBuilder.create(class_1311.field_6294, QuantumCloneEntity::new)
                    .dimensions(class_4048.method_18384(0.6f, 1.8f))
                    .build()
    );

    // Active mining targets, keyed by block position
    public static final Map<class_2338, UUID> ACTIVE_MINING_TARGETS = new ConcurrentHashMap<>();

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Quantum Clones...");

        // Register Attributes
        FabricDefaultAttributeRegistry.register(QUANTUM_CLONE, QuantumCloneEntity.createCloneAttributes());

        // Grant Quantum Remote to player on first join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // The has_quantum_remote command tag is the only record that the gift was handed out,
            // so removing it from a player makes their next join grant another remote.
            if (!player.method_5752().contains("has_quantum_remote")) {
                // If the inventory is full, no tag is added, so a later join tries again.
                if (player.method_31548().method_7394(new class_1799(QUANTUM_REMOTE))) {
                    player.method_5780("has_quantum_remote");
                }
            }
        });

        // Handle linking chests
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Only the logical server with a server player is handled; the client's copy of the
            // click falls through to PASS.
            if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
                class_2338 clickedPos = hitResult.method_17777();
                class_2680 state = world.method_8320(clickedPos);

                // If the player is in binding mode and clicking a chest/trapped chest/barrel
                if ((state.method_27852(class_2246.field_10034) || state.method_27852(class_2246.field_16328) || state.method_27852(class_2246.field_10380)) 
                        && serverPlayer.method_5752().contains("binding_chest_mode")) {
                    
                    // linked stays false when the tag's number is malformed or no longer resolves
                    // to a clone. The click is then passed on and the container opens normally,
                    // but binding mode is still cleared, so the player must run bind again.
                    boolean linked = false;
                    // The target clone's entity id is stored in a "bind_target_" command tag
                    for (String tag : serverPlayer.method_5752()) {
                        if (tag.startsWith("bind_target_")) {
                            try {
                                // The suffix is the clone's runtime entity id written by bind,
                                // e.g. bind_target_42 parses to 42. The id is looked up in the
                                // world being clicked, so a clone that has unloaded or sits in
                                // another dimension is not found.
                                int cloneId = Integer.parseInt(tag.substring("bind_target_".length()));
                                class_1297 entity = world.method_8469(cloneId);
                                if (entity instanceof QuantumCloneEntity clone) {
                                    clone.setLinkedChestPos(clickedPos);
                                    linked = true;
                                    serverPlayer.method_7353(class_2561.method_43470("§a[Quantum Clones] Chest linked at position: " + clickedPos.method_23854() + " for " + clone.getCloneName()), false);
                                }
                            } catch (NumberFormatException ignored) {}
                            // Stops at the first bind_target_ tag whether or not parsing
                            // succeeded; bind leaves at most one such tag.
                            break;
                        }
                    }
                    
                    // Clear binding mode
                    serverPlayer.method_5752().removeIf(t -> t.startsWith("bind_target_") || t.equals("binding_chest_mode"));
                    // A successful link takes the click, so the container does not open
                    if (linked) return class_1269.field_5812;
                }
            }
            // PASS hands the click back to normal handling. This covers client calls,
            // non-container blocks, players not in binding mode and failed links, and clicks on
            // other blocks leave binding mode in place.
            return class_1269.field_5811;
        });

        // Register Commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The permission check sits on the root literal, so every subcommand needs permission
            // level 2.
            dispatcher.register(class_2170.method_9247("quantumclones")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("spawn")
                            .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 60))
                                    .executes(context -> {
                                        class_2168 source = context.getSource();
                                        // The source must be a player; from the console this call
                                        // throws and the command fails with an error.
                                        class_3222 player = source.method_9207();
                                        // Brigadier rejects values outside 1 to 60 before this
                                        // body runs.
                                        int amount = IntegerArgumentType.getInteger(context, "amount");

                                        class_3218 world = player.method_51469();
                                        // Each clone gets the player's UUID as owner, the player's
                                        // height and facing, and a random whole-number offset from
                                        // -3 to 3 on x and z. For example, offsets 2 and -1 put it
                                        // at x+2, z-1. Names restart at Worker_1 on every call, so
                                        // repeated spawns produce duplicate names.
                                        for (int i = 0; i < amount; i++) {
                                            QuantumCloneEntity clone = new QuantumCloneEntity(QUANTUM_CLONE, world);
                                            clone.setOwnerUuid(player.method_5667());
                                            clone.setCloneName("Worker_" + (i + 1));
                                            clone.method_5808(
                                                    player.method_23317() + world.field_9229.method_39332(-3, 3),
                                                    player.method_23318(),
                                                    player.method_23321() + world.field_9229.method_39332(-3, 3),
                                                    player.method_36454(),
                                                    player.method_36455()
                                            );
                                            // Until this call the clone is configured but not in
                                            // the world.
                                            world.method_8649(clone);
                                        }
                                        source.method_9226(() -> class_2561.method_43470("§aSpawned " + amount + " clones!"), false);
                                        return 1;
                                    })
                            )
                    )
                    .then(class_2170.method_9247("setname")
                            .then(class_2170.method_9244("name", StringArgumentType.word())
                                    .executes(context -> {
                                        class_2168 source = context.getSource();
                                        class_3222 player = source.method_9207();
                                        // StringArgumentType.word takes one unquoted token, so a
                                        // name cannot contain spaces.
                                        String name = StringArgumentType.getString(context, "name");

                                        // Find nearest owned clone
                                        QuantumCloneEntity nearest = getNearestOwnedClone(player);
                                        if (nearest != null) {
                                            nearest.setCloneName(name);
                                            source.method_9226(() -> class_2561.method_43470("§aNearest clone renamed to: " + name + " (Skin profile should update)"), false);
                                        } else {
                                            source.method_9213(class_2561.method_43470("No owned clones found nearby."));
                                        }
                                        // Returns 1 even when no clone was found; only the message
                                        // tells the cases apart.
                                        return 1;
                                    })
                            )
                    )
                    .then(class_2170.method_9247("bind")
                            .executes(context -> {
                                class_2168 source = context.getSource();
                                class_3222 player = source.method_9207();
                                
                                // Set player mode to binding mode
                                QuantumCloneEntity nearest = getNearestOwnedClone(player);
                                if (nearest != null) {
                                    // Replaces any earlier target, so the block-use callback sees
                                    // exactly one bind_target_ tag. For example, a clone with
                                    // entity id 42 yields bind_target_42. The clone is chosen now,
                                    // not at click time.
                                    player.method_5780("binding_chest_mode");
                                    player.method_5752().removeIf(t -> t.startsWith("bind_target_"));
                                    player.method_5780("bind_target_" + nearest.method_5628());
                                    source.method_9226(() -> class_2561.method_43470("§eChest binding mode active! Right-click any Chest or Barrel to bind it to " + nearest.getCloneName()), false);
                                } else {
                                    source.method_9213(class_2561.method_43470("No owned clones found nearby."));
                                }
                                return 1;
                            })
                    )
                    .then(class_2170.method_9247("upgrade")
                            .then(class_2170.method_9244("type", StringArgumentType.word())
                                    .executes(context -> {
                                        class_2168 source = context.getSource();
                                        class_3222 player = source.method_9207();
                                        // Lowercasing lets HP or Speed match. The same lowercased
                                        // string is later passed to getUpgradeLevel for the reply.
                                        String type = StringArgumentType.getString(context, "type").toLowerCase();

                                        QuantumCloneEntity nearest = getNearestOwnedClone(player);
                                        if (nearest != null) {
                                            switch (type) {
                                                // Each case raises one level by one; this code
                                                // applies no upper bound.
                                                case "hp" -> nearest.setHpLevel(nearest.getHpLevel() + 1);
                                                case "dmg" -> nearest.setDamageLevel(nearest.getDamageLevel() + 1);
                                                case "speed" -> nearest.setSpeedLevel(nearest.getSpeedLevel() + 1);
                                                case "efficiency" -> nearest.setEfficiencyLevel(nearest.getEfficiencyLevel() + 1);
                                                default -> {
                                                    source.method_9213(class_2561.method_43470("Unknown upgrade type. Use: hp, dmg, speed, efficiency"));
                                                    // Returning before updateAttributesFromUpgrades
                                                    // means an unknown type changes nothing and reports
                                                    // failure with 0.
                                                    return 0;
                                                }
                                            }
                                            // Runs after the level change so the attributes are
                                            // rebuilt from the new level, which the message then
                                            // reads back.
                                            nearest.updateAttributesFromUpgrades();
                                            source.method_9226(() -> class_2561.method_43470("§aUpgraded " + type + " of " + nearest.getCloneName() + " to level " + getUpgradeLevel(nearest, type)), false);
                                        } else {
                                            source.method_9213(class_2561.method_43470("No owned clones found nearby."));
                                        }
                                        return 1;
                                    })
                            )
                    )
                    .then(class_2170.method_9247("collect")
                            .executes(context -> {
                                class_2168 source = context.getSource();
                                class_3222 player = source.method_9207();
                                class_3218 world = player.method_51469();

                                // Find all owned clones and bring their items to the player's inventory
                                int collectedCount = 0;
                                // Scans all loaded entities of the player's current world with no
                                // distance limit. Clones in other dimensions are not reached.
                                for (class_1297 entity : world.method_27909()) {
                                    if (entity instanceof QuantumCloneEntity clone && clone.getOwnerUuid().isPresent() && clone.getOwnerUuid().get().equals(player.method_5667())) {
                                        for (int i = 0; i < clone.getInventory().method_5439(); i++) {
                                            class_1799 stack = clone.getInventory().method_5438(i);
                                            if (!stack.method_7960()) {
                                                // After insertStack reports success, the slot is set
                                                // to EMPTY if the stack was used up, or to the same
                                                // stack holding what is left. collectedCount rises
                                                // once per such slot, not per item.
                                                if (player.method_31548().method_7394(stack)) {
                                                    // A partial insert leaves the remainder in the stack; keep it in the clone
                                                    clone.getInventory().method_5447(i, stack.method_7960() ? class_1799.field_8037 : stack);
                                                    collectedCount++;
                                                }
                                            }
                                        }
                                    }
                                }

                                // Copied into an effectively final local because the feedback
                                // lambda cannot capture the counter that the loop changes.
                                int finalCollectedCount = collectedCount;
                                // Passing false keeps this feedback from being broadcast to other
                                // operators.
                                source.method_9226(() -> class_2561.method_43470("§aCollected inventory from clones. " + finalCollectedCount + " item stacks transferred!"), false);
                                return 1;
                            })
                    )
            );
        });

        // Register server packet listeners
        ModPackets.registerServerPackets();
    }

    /**
     * Only clones inside the player's bounding box grown by 30 blocks on every side, and owned by
     * this player, are considered. Returns null when none qualify, which callers report as no
     * owned clones nearby.
     */
    private static QuantumCloneEntity getNearestOwnedClone(class_3222 player) {
        List<QuantumCloneEntity> clones = player.method_51469().method_8390(
                QuantumCloneEntity.class,
                player.method_5829().method_1014(30),
                candidate -> candidate.getOwnerUuid().isPresent() && candidate.getOwnerUuid().get().equals(player.method_5667())
        );

        QuantumCloneEntity nearest = null;
        double minDist = Double.MAX_VALUE;
        for (QuantumCloneEntity clone : clones) {
            // Squared distance keeps the same ordering as true distance without a square root.
            // minDist starts at MAX_VALUE so the first clone is always taken, and the strict
            // comparison keeps the earlier clone on ties.
            double dist = clone.method_5858(player);
            if (dist < minDist) {
                minDist = dist;
                nearest = clone;
            }
        }
        return nearest;
    }

    /**
     * Reads the current level for the lowercased upgrade name. The default 0 is not reached from
     * upgrade, because unknown types return before this is called.
     */
    private static int getUpgradeLevel(QuantumCloneEntity clone, String type) {
        return switch (type) {
            case "hp" -> clone.getHpLevel();
            case "dmg" -> clone.getDamageLevel();
            case "speed" -> clone.getSpeedLevel();
            case "efficiency" -> clone.getEfficiencyLevel();
            default -> 0;
        };
    }
}
