/*
 * Registers the server-side receivers for the clone-management packets and defines the channel
 * identifiers they use. Each receiver reads its whole payload first and then schedules the work
 * with server.execute, so world and entity changes run on the server thread. Most handlers find a
 * clone by entity id in the sender's current world and act only when the clone's owner UUID equals
 * the sender's UUID. A menu request is answered on OPEN_CONTROL_MENU with a snapshot of every
 * owned clone, and those entity ids address clones in later packets.
 */
package fr.peldavel.quantumclones;

import fr.peldavel.quantumclones.entity.QuantumCloneEntity;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Holds only static identifiers and one registration method, so it is never instantiated;
 * registerServerPackets has to run before clients send any of these packets.
 */
public class ModPackets {
    /**
     * Identifiers share the "quantumclones" namespace, and a packet reaches a receiver only when
     * sender and receiver use the same namespace and path.
     */
    public static final class_2960 OPEN_NAMING_SCREEN_PACKET = new class_2960("quantumclones", "open_naming_screen");
    public static final class_2960 SPAWN_CLONE_PACKET = new class_2960("quantumclones", "spawn_clone");
    public static final class_2960 REQUEST_OPEN_MENU = new class_2960("quantumclones", "request_open_menu");
    public static final class_2960 OPEN_CONTROL_MENU = new class_2960("quantumclones", "open_control_menu");
    public static final class_2960 UPDATE_CLONE_SETTINGS = new class_2960("quantumclones", "update_clone_settings");
    public static final class_2960 APPLY_TO_ALL_CLONES = new class_2960("quantumclones", "apply_to_all_clones");

    /**
     * Every ACTION_ payload starts with a single int entity id; the upgrade action also carries a
     * stat name string after it.
     */
    public static final class_2960 ACTION_TP_PLAYER_TO_CLONE = new class_2960("quantumclones", "action_tp_player_to_clone");
    public static final class_2960 ACTION_TP_CLONE_TO_PLAYER = new class_2960("quantumclones", "action_tp_clone_to_player");
    public static final class_2960 ACTION_COLLECT_INVENTORY = new class_2960("quantumclones", "action_collect_inventory");
    public static final class_2960 ACTION_BIND_CHEST_MODE = new class_2960("quantumclones", "action_bind_chest_mode");
    public static final class_2960 ACTION_UPGRADE_CLONE = new class_2960("quantumclones", "action_upgrade_clone");

    public static void registerServerPackets() {
        ServerPlayNetworking.registerGlobalReceiver(SPAWN_CLONE_PACKET, (server, player, handler, buf, responseSender) -> {
            // The name is read here, outside the scheduled task, so the task captures only a plain
            // String; a string longer than 32767 characters makes the read fail.
            String cloneName = buf.method_10800(32767);
            server.execute(() -> {
                class_3218 world = player.method_51469();
                // Only clones in the sender's current world are counted, so clones left in another
                // world do not count toward the cap of 60.
                long activeClones = world.method_18198(QuantumClonesMod.QUANTUM_CLONE, c -> c.getOwnerUuid().isPresent() && c.getOwnerUuid().get().equals(player.method_5667())).size();
                
                // The 60-clone cap applies even when method_7337 waives the level cost. For
                // example, 59 clones and 3 levels passes and leaves 0 levels, 59 clones and 2
                // levels is refused, and 60 clones is always refused.
                if (activeClones < 60 && (player.field_7520 >= 3 || player.method_7337()) ) {
                    if (!player.method_7337()) player.method_7316(-3);
                    QuantumCloneEntity clone = new QuantumCloneEntity(QuantumClonesMod.QUANTUM_CLONE, world);
                    clone.setOwnerUuid(player.method_5667());
                    clone.setCloneName(cloneName);
                    // The clone takes the player's position and rotation before it is added to the
                    // world, so it appears where the player stands.
                    clone.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
                    world.method_8649(clone);
                    // Twenty particles spread by 0.5 on each axis, one block above the clone's
                    // feet, followed by a sound at the clone's position.
                    world.method_14199(class_2398.field_11203, clone.method_23317(), clone.method_23318() + 1.0, clone.method_23321(), 20, 0.5, 0.5, 0.5, 0.1);
                    world.method_43128(null, clone.method_23317(), clone.method_23318(), clone.method_23321(), class_3417.field_14545, class_3419.field_15248, 1.0F, 1.0F);
                } else {
                    player.method_7353(class_2561.method_43470("§cAction impossible (insufficient experience or limit reached)."), true);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(REQUEST_OPEN_MENU, (server, player, handler, buf, responseSender) -> {
            server.execute(() -> {
                class_3218 world = player.method_51469();
                List<QuantumCloneEntity> myClones = new ArrayList<>();
                // Scans every entity in the world, so the cost grows with the total entity count,
                // not with the number of clones.
                for (class_1297 entity : world.method_27909()) {
                    if (entity instanceof QuantumCloneEntity clone && clone.getOwnerUuid().isPresent() && clone.getOwnerUuid().get().equals(player.method_5667())) {
                        myClones.add(clone);
                    }
                }

                // Reply layout is an int count, then one fixed block per clone; the client's
                // reader must use exactly this field order and these types.
                class_2540 outBuf = PacketByteBufs.create();
                outBuf.writeInt(myClones.size());
                for (QuantumCloneEntity clone : myClones) {
                    // The entity id is what the client sends back in the update and action packets
                    // to address this clone.
                    outBuf.writeInt(clone.method_5628());
                    outBuf.method_10814(clone.getCloneName());
                    outBuf.writeFloat(clone.method_6032());
                    outBuf.writeFloat(clone.method_6063());
                    outBuf.writeFloat(clone.getCloneScale());
                    outBuf.writeBoolean(clone.isFollowing());
                    outBuf.writeInt(clone.getBehaviorMode());
                    outBuf.method_10793(clone.getTargetBlockModel());
                    outBuf.writeInt(clone.getFarmLimit());
                    outBuf.writeInt(clone.getHpLevel());
                    outBuf.writeInt(clone.getDamageLevel());
                    outBuf.writeInt(clone.getSpeedLevel());
                    outBuf.writeInt(clone.getEfficiencyLevel());
                    outBuf.writeBoolean(clone.isGlowingEnabled());
                }
                ServerPlayNetworking.send(player, OPEN_CONTROL_MENU, outBuf);
            });
        });

        // Applies one clone's settings from the control menu. The read order here differs from the
        // snapshot order, so the client must write fields in exactly this sequence.
        ServerPlayNetworking.registerGlobalReceiver(UPDATE_CLONE_SETTINGS, (server, player, handler, buf, responseSender) -> {
            int cloneId = buf.readInt();
            float scale = buf.readFloat();
            boolean follow = buf.readBoolean();
            int behaviorMode = buf.readInt();
            class_1799 targetBlockModel = buf.method_10819();
            int farmLimit = buf.readInt();
            // The name comes after the block model and farm limit but before the glowing flag.
            String name = buf.method_10800(32767);

            boolean glowingEnabled = buf.readBoolean();

            server.execute(() -> {
                class_3218 world = player.method_51469();
                class_1297 entity = world.method_8469(cloneId);
                // An unknown id, an entity of another type or a clone owned by someone else is
                // ignored silently, with no reply.
                if (entity instanceof QuantumCloneEntity clone && clone.getOwnerUuid().isPresent() && clone.getOwnerUuid().get().equals(player.method_5667())) {
                    clone.setCloneScale(scale);
                    clone.setFollowing(follow);
                    clone.setBehaviorMode(behaviorMode);
                    clone.setTargetBlockModel(targetBlockModel);
                    clone.setFarmLimit(farmLimit);
                    clone.setGlowingEnabled(glowingEnabled);
                    // An empty name leaves the current name unchanged, and an identical name skips
                    // the setter.
                    if (!name.isEmpty() && !name.equals(clone.getCloneName())) {
                        clone.setCloneName(name);
                    }
                }
            });
        });

        // Uses the update layout minus the leading id and the name, so bulk changes never rename
        // clones.
        ServerPlayNetworking.registerGlobalReceiver(APPLY_TO_ALL_CLONES, (server, player, handler, buf, responseSender) -> {
            float scale = buf.readFloat();
            boolean follow = buf.readBoolean();
            int behaviorMode = buf.readInt();
            class_1799 targetBlockModel = buf.method_10819();
            int farmLimit = buf.readInt();
            boolean glowingEnabled = buf.readBoolean();

            server.execute(() -> {
                class_3218 world = player.method_51469();
                // Same full-world scan as the menu request; every clone owned by the sender gets
                // identical values.
                for (class_1297 entity : world.method_27909()) {
                    if (entity instanceof QuantumCloneEntity clone && clone.getOwnerUuid().isPresent() && clone.getOwnerUuid().get().equals(player.method_5667())) {
                        clone.setCloneScale(scale);
                        clone.setFollowing(follow);
                        clone.setBehaviorMode(behaviorMode);
                        clone.setTargetBlockModel(targetBlockModel);
                        clone.setFarmLimit(farmLimit);
                        clone.setGlowingEnabled(glowingEnabled);
                    }
                }
                // The confirmation is sent even when no clone matched.
                player.method_7353(class_2561.method_43470("§aConfigured settings applied to all your active clones!"), true);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(ACTION_TP_PLAYER_TO_CLONE, (server, player, handler, buf, responseSender) -> {
            int id = buf.readInt();
            server.execute(() -> {
                class_1297 entity = player.method_51469().method_8469(id);
                if (entity instanceof QuantumCloneEntity clone && clone.getOwnerUuid().isPresent() && clone.getOwnerUuid().get().equals(player.method_5667())) {
                    // Only coordinates are passed, so the player keeps their own facing after the
                    // move.
                    player.method_20620(clone.method_23317(), clone.method_23318(), clone.method_23321());
                    // The sound plays at the player's new position, next to the clone.
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(ACTION_TP_CLONE_TO_PLAYER, (server, player, handler, buf, responseSender) -> {
            int id = buf.readInt();
            server.execute(() -> {
                class_1297 entity = player.method_51469().method_8469(id);
                if (entity instanceof QuantumCloneEntity clone && clone.getOwnerUuid().isPresent() && clone.getOwnerUuid().get().equals(player.method_5667())) {
                    // Unlike the opposite action, this copies the player's yaw and pitch as well
                    // as the position.
                    clone.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
                    player.method_37908().method_43128(null, clone.method_23317(), clone.method_23318(), clone.method_23321(), class_3417.field_14879, class_3419.field_15248, 1.0F, 1.0F);
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(ACTION_COLLECT_INVENTORY, (server, player, handler, buf, responseSender) -> {
            int id = buf.readInt();
            server.execute(() -> {
                class_1297 entity = player.method_51469().method_8469(id);
                if (entity instanceof QuantumCloneEntity clone && clone.getOwnerUuid().isPresent() && clone.getOwnerUuid().get().equals(player.method_5667())) {
                    int collected = 0;
                    // Walks every slot of the clone's inventory in index order, so earlier slots
                    // get first claim on free space in the player's inventory.
                    for (int i = 0; i < clone.getInventory().method_5439(); i++) {
                        class_1799 stack = clone.getInventory().method_5438(i);
                        // A slot is emptied only when the insert call on the player's inventory
                        // returns true; otherwise it is not cleared.
                        if (!stack.method_7960() && player.method_31548().method_7394(stack)) {
                            clone.getInventory().method_5447(i, class_1799.field_8037);
                            collected++;
                        }
                    }
                    // The sound plays only when at least one slot was emptied, so a full player
                    // inventory gives no feedback.
                    if (collected > 0) {
                        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15197, class_3419.field_15248, 0.8F, 1.0F);
                    }
                }
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(ACTION_BIND_CHEST_MODE, (server, player, handler, buf, responseSender) -> {
            int id = buf.readInt();
            server.execute(() -> {
                // Binding state lives in the player's command tags: one mode flag plus a single
                // bind_target_ tag holding the clone id.
                player.method_5780("binding_chest_mode");
                // Earlier bind_target_ tags are removed before the new one is added, so at most
                // one target id remains even if the action is sent twice.
                player.method_5752().removeIf(t -> t.startsWith("bind_target_"));
                // The id is stored as the client sent it; no clone lookup is made in this handler.
                player.method_5780("bind_target_" + id);
                player.method_7353(class_2561.method_43470("§eChest binding mode active! Open/Right-click any Chest or Barrel to bind it to this clone."), false);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(ACTION_UPGRADE_CLONE, (server, player, handler, buf, responseSender) -> {
            int id = buf.readInt();
            String statType = buf.method_10800(32767);
            server.execute(() -> {
                class_1297 entity = player.method_51469().method_8469(id);
                if (entity instanceof QuantumCloneEntity clone && clone.getOwnerUuid().isPresent() && clone.getOwnerUuid().get().equals(player.method_5667())) {
                    // Any stat name other than the four listed reads as level 0.
                    int currentLevel = switch (statType) {
                        case "hp" -> clone.getHpLevel();
                        case "dmg" -> clone.getDamageLevel();
                        case "speed" -> clone.getSpeedLevel();
                        case "efficiency" -> clone.getEfficiencyLevel();
                        default -> 0;
                    };
                    // Cost in levels grows exponentially with the current upgrade level
                    int cost = (int) (2.0 * Math.pow(1.6, currentLevel));
                    // Worked costs: level 0 costs 2, level 1 costs 3 (3.2 truncated), level 2
                    // costs 5 (5.12), level 3 costs 8 (8.192), and level 5 costs 20 (20.97).
                    if (player.field_7520 >= cost || player.method_7337()) {
                        // The cost is deducted before the level rises, and only when method_7337
                        // does not waive it.
                        if (!player.method_7337()) player.method_7316(-cost);
                        switch (statType) {
                            case "hp" -> clone.setHpLevel(clone.getHpLevel() + 1);
                            case "dmg" -> clone.setDamageLevel(clone.getDamageLevel() + 1);
                            case "speed" -> clone.setSpeedLevel(clone.getSpeedLevel() + 1);
                            case "efficiency" -> clone.setEfficiencyLevel(clone.getEfficiencyLevel() + 1);
                        }
                        // Runs after the level change so the recalculated attributes include the
                        // new level.
                        clone.updateAttributesFromUpgrades();
                        player.method_37908().method_43128(null, clone.method_23317(), clone.method_23318(), clone.method_23321(), class_3417.field_14709, class_3419.field_15248, 1.0F, 1.0F);
                        // currentLevel + 1 is the level just reached; the stat name is shown
                        // upper-cased.
                        player.method_7353(class_2561.method_43470("§aSuccessfully upgraded " + statType.toUpperCase() + " to level " + (currentLevel + 1) + "!"), true);
                    } else {
                        // The failure message shows the required cost next to the player's current
                        // level.
                        player.method_7353(class_2561.method_43470("§cInsufficient XP ! Need " + cost + " levels (Have: " + player.field_7520 + ")"), true);
                    }
                }
            });
        });
    }
}
