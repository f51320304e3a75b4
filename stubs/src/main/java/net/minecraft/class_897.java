// Stand-in for Minecraft's EntityRenderer (class_897): only what the mod calls; it renders nothing.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {}

    public abstract class_2960 method_3931(T entity);

    // Takes the erased type, so subclasses may override it with class_1297.
    protected boolean method_3921(class_1297 entity) {
        return entity.hasCustomName() && entity.isCustomNameVisible();
    }

    protected void applyScale(T entity, class_4587 matrices) {}

    // What one frame would use: the scale put on the matrices, the texture and whether the name label shows.
    public String describeRender(T entity) {
        class_4587 matrices = new class_4587();
        applyScale(entity, matrices);
        return "scale " + matrices.describeScale() + ", texture " + method_3931(entity)
                + ", label " + (method_3921(entity) ? "shown" : "hidden");
    }
}
