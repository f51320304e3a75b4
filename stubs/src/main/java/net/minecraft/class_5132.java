// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): only what the mod calls.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_1320, Double> bases;

    private class_5132(Map<class_1320, Double> bases) { this.bases = Collections.unmodifiableMap(new LinkedHashMap<>(bases)); }

    public Map<class_1320, Double> getBaseValues() { return bases; }

    public static class class_5133 {
        private final Map<class_1320, Double> bases = new LinkedHashMap<>();

        public class_5133 method_26868(class_1320 attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        public class_5133 add(class_1320 attribute) { return method_26868(attribute, attribute.getDefaultValue()); }

        public class_5132 build() { return new class_5132(bases); }
    }
}
