/*
 * Shows a centered text field, prefilled with "Clone" and limited to 16 characters, along with a
 * confirm button. The button and the Enter key both call confirmAndClose, which trims the text. If
 * anything remains, it sends the name in a spawn packet and closes the screen. A blank name sends
 * nothing and keeps the screen open.
 */
package fr.peldavel.quantumclones.client.screen;

import fr.peldavel.quantumclones.ModPackets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class NamingScreen extends class_437 {
    private class_342 nameField;

    public NamingScreen() {
        super(class_2561.method_43470("Name your Clone"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int fieldWidth = 200;
        int fieldHeight = 20;

        // Layout is relative to the screen center: the field starts half its width left of center
        // (x 100 on a 400-wide screen) and 30 above. The button sits 10 below center and the title
        // 60 above.
        this.nameField = new class_342(
                this.field_22793,
                this.field_22789 / 2 - fieldWidth / 2,
                this.field_22790 / 2 - 30,
                fieldWidth,
                fieldHeight,
                class_2561.method_43470("Name Input")
        );
        this.nameField.method_1880(16); // Max Length
        this.nameField.method_1852("Clone"); // Default
        this.nameField.method_25365(true);
        
        this.method_37063(this.nameField);
        // The field is both added and focused here, so typing goes to it right away without a
        // click.
        this.method_48265(this.nameField); // Set focus

        // Add confirm button
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Confirm"), button -> {
            this.confirmAndClose();
        }).method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 10, 200, 20).method_46431());
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter confirms just like the button.
        if (keyCode == GLFW.GLFW_KEY_ENTER) {
            // Enter is handled before the parent, so it never reaches the text field. True is
            // returned even when a blank name keeps the screen open.
            this.confirmAndClose();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void confirmAndClose() {
        // Surrounding spaces are removed, so " Bob " is sent as "Bob" and a name of only spaces
        // counts as empty.
        String name = this.nameField.method_1882().trim();
        if (!name.isEmpty()) {
            class_2540 buf = PacketByteBufs.create();
            buf.method_10814(name);
            ClientPlayNetworking.send(ModPackets.SPAWN_CLONE_PACKET, buf);
            // The screen closes only after the packet is sent.
            this.method_25419(); // Close screen
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn first, then the title, then super draws the widgets on top.
        this.method_25420(context); // Renders dark background
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 60, 0xFFFFFF);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() {
        return false; // Don't pause the game while this screen is open
    }
}
