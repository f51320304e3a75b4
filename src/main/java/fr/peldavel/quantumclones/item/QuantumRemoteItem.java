/*
 * Handles use of the remote item on the server. It checks the user's experience level and how many
 * clones they already own in this world, and only if both allow it does it send an empty
 * OPEN_NAMING_SCREEN_PACKET to that player. No clone is created and no levels are taken here. Each
 * path returns the held stack: a refusal through method_22431, otherwise through method_22427.
 */
package fr.peldavel.quantumclones.item;

import fr.peldavel.quantumclones.ModPackets;
import fr.peldavel.quantumclones.QuantumClonesMod;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class QuantumRemoteItem extends class_1792 {

    public QuantumRemoteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // On the client side every check is skipped and the method_22427 result is returned.
        if (!world.method_8608() && user instanceof class_3222 player) {
            class_3218 serverWorld = (class_3218) world;

            // Fewer than 3 levels blocks use unless method_7337 is true for the player.
            if (player.field_7520 < 3 && !player.method_7337()) {
                player.method_7353(class_2561.method_43470("§cYou need at least 3 experience levels to summon a clone."), true);
                return class_1271.method_22431(user.method_5998(hand));
            }

            // Counts only QUANTUM_CLONE entities in this class_3218 world whose owner UUID equals
            // the player's; unowned clones and clones in other worlds are not counted.
            long activeClones = serverWorld.method_18198(QuantumClonesMod.QUANTUM_CLONE, clone ->
                    clone.getOwnerUuid().isPresent() &&
                            clone.getOwnerUuid().get().equals(player.method_5667())
            ).size();

            // A player with 59 clones still gets the packet, and one with 60 or more is refused.
            if (activeClones >= 60) {
                player.method_7353(class_2561.method_43470("§cLimit reached! You cannot control more than 60 active clones."), true);
                return class_1271.method_22431(user.method_5998(hand));
            }

            // The buffer carries no data; sending the packet is the whole message.
            class_2540 buf = PacketByteBufs.create();
            ServerPlayNetworking.send(player, ModPackets.OPEN_NAMING_SCREEN_PACKET, buf);
        }
        return class_1271.method_22427(user.method_5998(hand));
    }
}
