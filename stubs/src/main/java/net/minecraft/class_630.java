// Stand-in for Minecraft's ModelPart (class_630): only what the mod calls; the stand-in draws no models.
package net.minecraft;

public class class_630 {
}
