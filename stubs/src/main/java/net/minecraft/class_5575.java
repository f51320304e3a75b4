// Stand-in for Minecraft's TypeFilter (class_5575): only what the mod calls.
package net.minecraft;

public interface class_5575<B, T extends B> {
    // The object as T when it passes the filter, else null.
    T downcast(B obj);

    Class<? extends B> getBaseClass();
}
