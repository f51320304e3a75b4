// Stand-in for Minecraft's MatrixStack (class_4587): only what the mod calls; it keeps the scale only.
package net.minecraft;

public class class_4587 {
    private float scaleX = 1, scaleY = 1, scaleZ = 1;

    public void method_22905(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
        scaleZ *= z;
    }

    public String describeScale() {
        return scaleX == scaleY && scaleY == scaleZ ? String.valueOf(scaleX) : scaleX + " " + scaleY + " " + scaleZ;
    }
}
