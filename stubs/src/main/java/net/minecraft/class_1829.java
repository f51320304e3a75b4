// Stand-in for Minecraft's SwordItem (class_1829): only what the mod calls.
package net.minecraft;

public class class_1829 extends class_1831 {
    public class_1829(float attackDamage, class_1792.class_1793 settings) {
        // Speed 1 for every block here; Minecraft's sword mines cobwebs at 15.
        super(1.0F, attackDamage, settings);
    }
}
