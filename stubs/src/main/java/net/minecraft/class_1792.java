// Stand-in for Minecraft's Item (class_1792): only what the mod calls.
package net.minecraft;

public class class_1792 {
    private final int maxCount;
    private final class_4174 food;
    private final class_1304 equipmentSlot;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.food = settings.food;
        this.equipmentSlot = settings.equipmentSlot;
    }

    public int getMaxCount() { return maxCount; }
    public boolean method_19263() { return food != null; }
    public class_4174 method_19264() { return food; }
    public class_1304 getEquipmentSlot() { return equipmentSlot; }
    public float getMiningSpeed(class_2680 state) { return 1.0F; }
    public float getAttackDamage() { return 0.0F; }

    /**
     * Always passes, even for food; Minecraft's Item.use starts eating a food item the player can
     * eat.
     */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.pass(user.method_5998(hand));
    }

    @Override public String toString() { return String.valueOf(class_7923.field_41178.getId(this)); }

    public static class class_1793 {
        private int maxCount = 64;
        private class_4174 food;
        private class_1304 equipmentSlot;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 food(class_4174 food) {
            this.food = food;
            return this;
        }

        public class_1793 equipmentSlot(class_1304 slot) {
            this.equipmentSlot = slot;
            return this;
        }
    }
}
