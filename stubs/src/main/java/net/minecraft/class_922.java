// Stand-in for Minecraft's LivingEntityRenderer (class_922): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M> extends class_897<T> {
    protected final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
    }

    protected final boolean method_4046(class_3887<T, M> feature) { return features.add(feature); }

    protected void method_4042(T entity, class_4587 matrices, float amount) {}

    @Override
    protected void applyScale(T entity, class_4587 matrices) { method_4042(entity, matrices, 0); }

    // Erased type, so the mod's override with class_1309 compiles; calls the parent rule without virtual dispatch.
    protected boolean method_4055(class_1309 entity) { return super.method_3921(entity); }
}
