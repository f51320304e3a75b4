// Stand-in for Minecraft's BakedModelManager (class_1092): only what the mod calls.
package net.minecraft;

public class class_1092 {
}
