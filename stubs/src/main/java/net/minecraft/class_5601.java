// Stand-in for Minecraft's EntityModelLayer (class_5601): only what the mod calls.
package net.minecraft;

public class class_5601 {
    /**
     * Keeps neither argument; Minecraft's layer stores the id and name.
     */
    public class_5601(class_2960 id, String name) {}
}
