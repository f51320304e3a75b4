/*
 * Sets up the client: it registers the clone renderer, the scaffold block's render layer and a key
 * binding that defaults to V. At the end of each client tick, presses of that key are drained and
 * each one sends an empty menu request to the server. Two receivers handle server packets: one
 * opens the naming screen, and the other decodes a list of clone records and opens the control
 * menu with them. Both receivers open their screens through client.execute.
 */
package fr.peldavel.quantumclones.client;

import fr.peldavel.quantumclones.ModPackets;
import fr.peldavel.quantumclones.QuantumClonesMod;
import fr.peldavel.quantumclones.client.render.QuantumCloneRenderer;
import fr.peldavel.quantumclones.client.screen.ControlMenuScreen;
import fr.peldavel.quantumclones.client.screen.NamingScreen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1921;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/**
 * Client-seitige Initialisierung für den Mod. Verwaltet Keybindings und Screens.
 */
public class QuantumClonesClient implements ClientModInitializer {
    /**
     * Static so the tick lambda can poll it. It stays null until onInitializeClient assigns it,
     * which must happen before the tick handler first runs.
     */
    private static class_304 controlMenuKey;

    @Override
    public void onInitializeClient() {
        // Register the renderer for QuantumCloneEntity
        EntityRendererRegistry.register(QuantumClonesMod.QUANTUM_CLONE, QuantumCloneRenderer::new);

        // Mache unseren Block durchsichtig
        BlockRenderLayerMap.INSTANCE.putBlock(QuantumClonesMod.QUANTUM_SCAFFOLD, class_1921.method_23583());

        // Registriere Key
        controlMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.quantumclones.control_menu",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_V,
                "category.quantumclones.general"
        ));

        // Use Client Tick to check if V pressed, so we can send our packet
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The check is repeated until it reports false, so every press recorded since the last
            // tick sends its own request instead of being merged into one.
            while (controlMenuKey.method_1436()) {
                // When field_1724 is null, presses are still used up but no packet goes out.
                if (client.field_1724 != null) {
                    ClientPlayNetworking.send(ModPackets.REQUEST_OPEN_MENU, PacketByteBufs.create());
                }
            }
        });

        // Registriere Network Empfang
        ClientPlayNetworking.registerGlobalReceiver(ModPackets.OPEN_NAMING_SCREEN_PACKET, (client, handler, buf, responseSender) -> {
            client.execute(() -> {
                client.method_1507(new NamingScreen());
            });
        });

        // Registriere Receiver
        ClientPlayNetworking.registerGlobalReceiver(ModPackets.OPEN_CONTROL_MENU, (client, handler, buf, responseSender) -> {
            // Reads a count and then that many records. Each record's fields are read in the order
            // the server writes them, so this sequence must stay in step with the writer and with
            // CloneInfo's components. A count of zero or less leaves the list empty.
            int size = buf.readInt();
            // The whole list is built here, before execute, so the screen gets plain values rather
            // than the buffer.
            List<CloneInfo> clones = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                clones.add(new CloneInfo(
                        buf.readInt(),
                        buf.method_10800(32767),
                        buf.readFloat(),
                        buf.readFloat(),
                        buf.readFloat(),
                        buf.readBoolean(),
                        buf.readInt(),
                        buf.method_10819(),
                        buf.readInt(),
                        buf.readInt(),
                        buf.readInt(),
                        buf.readInt(),
                        buf.readInt(),
                        buf.readBoolean()
                ));
            }
            client.execute(() -> {
                client.method_1507(new ControlMenuScreen(clones));
            });
        });

    }
}
