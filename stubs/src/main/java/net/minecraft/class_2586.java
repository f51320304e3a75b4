// Stand-in for Minecraft's BlockEntity (class_2586): only what the mod calls.
package net.minecraft;

public class class_2586 {
}
