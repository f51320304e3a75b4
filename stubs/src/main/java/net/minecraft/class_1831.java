// Stand-in for Minecraft's ToolItem (class_1831): only what the mod calls.
package net.minecraft;

public class class_1831 extends class_1792 {
    private final float miningSpeed;
    private final float attackDamage;

    public class_1831(float miningSpeed, float attackDamage, class_1792.class_1793 settings) {
        super(settings);
        this.miningSpeed = miningSpeed;
        this.attackDamage = attackDamage;
    }

    /**
     * Ignores the block state, whereas Minecraft's mining tools slow down on unsuitable blocks.
     */
    @Override public float getMiningSpeed(class_2680 state) { return miningSpeed; }
    @Override public float getAttackDamage() { return attackDamage; }
}
