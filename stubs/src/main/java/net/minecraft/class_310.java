// Stand-in for Minecraft's MinecraftClient (class_310): only what the mod calls, plus the launcher's input.
package net.minecraft;

import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    public static final int WIDTH = 427, HEIGHT = 240;
    private static class_310 instance;

    public final MinecraftServer server;
    public final class_3222 serverPlayer;
    public final class_746 field_1724;
    public final class_327 textRenderer = new class_327();
    public class_437 currentScreen;
    private final class_634 networkHandler = new class_634(this);
    private double mouseX, mouseY;

    public class_310(MinecraftServer server, class_3222 serverPlayer) {
        this.server = server;
        this.serverPlayer = serverPlayer;
        this.field_1724 = new class_746(new class_1937(true), serverPlayer);
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_634 method_1562() { return networkHandler; }

    public void execute(Runnable task) { task.run(); }

    public void tick() {
        // Fires only the end-of-tick event; Minecraft's tick also fires START_CLIENT_TICK and runs
        // the game.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void method_1507(class_437 screen) {
        boolean wasOpen = currentScreen != null;
        // The previous screen gets no removed call, unlike Minecraft's setScreen.
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
            System.out.println("[screen] opened " + screen.getClass().getSimpleName());
        } else if (wasOpen) {
            System.out.println("[screen] closed");
        }
    }

    // With a screen open the key goes to it; otherwise it presses the bindings on that key, seen by the next tick's listeners.
    public void keyPress(int glfwCode) {
        if (currentScreen != null) {
            currentScreen.method_25404(glfwCode, 0, 0);
            return;
        }
        for (class_304 binding : KeyBindingHelper.getBindings()) {
            if (binding.getCode() == glfwCode) binding.press();
        }
        tick();
    }

    public void typeText(String text) {
        for (char c : text.toCharArray()) {
            if (currentScreen != null) currentScreen.charTyped(c, 0);
        }
    }

    public boolean click(double x, double y) {
        mouseX = x;
        mouseY = y;
        return currentScreen != null && currentScreen.method_25402(x, y, 0);
    }

    public boolean drag(double x, double y) {
        double dx = x - mouseX, dy = y - mouseY;
        mouseX = x;
        mouseY = y;
        return currentScreen != null && currentScreen.method_25403(x, y, 0, dx, dy);
    }

    public boolean release(double x, double y) {
        mouseX = x;
        mouseY = y;
        return currentScreen != null && currentScreen.method_25406(x, y, 0);
    }

    public boolean scroll(double x, double y, double amount) {
        mouseX = x;
        mouseY = y;
        return currentScreen != null && currentScreen.method_25401(x, y, amount);
    }

    public String describeScreen() {
        if (currentScreen == null) return "[screen] none";
        StringBuilder out = new StringBuilder("[screen] " + currentScreen.getClass().getSimpleName()
                + " \"" + class_2561.plain(currentScreen.field_22785.getString()) + "\"");
        for (class_364 child : currentScreen.children()) {
            if (child instanceof class_339 widget) out.append("\n  ").append(widget.describe());
        }
        class_332 context = new class_332();
        currentScreen.method_25394(context, (int) mouseX, (int) mouseY, 0);
        for (String line : context.drawn) out.append("\n  ").append(line);
        return out.toString();
    }
}
