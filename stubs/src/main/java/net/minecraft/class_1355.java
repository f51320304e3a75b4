// Stand-in for Minecraft's GoalSelector (class_1355): only what the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private final List<Entry> entries = new ArrayList<>();
    private final Map<class_1352.class_4134, Entry> holders = new EnumMap<>(class_1352.class_4134.class);

    public void method_6277(int priority, class_1352 goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    // Stop what can't continue, start idle goals by priority (taking controls from higher numbers), then tick the running ones.
    public void tick() {
        for (Entry e : entries) if (e.running && !e.goal.method_6266()) stop(e);
        for (Entry e : entries) {
            if (e.running || !controlsFree(e) || !e.goal.method_6264()) continue;
            for (class_1352.class_4134 control : e.goal.getControls()) {
                Entry holder = holders.get(control);
                if (holder != null) stop(holder);
                holders.put(control, e);
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : entries) if (e.running) e.goal.method_6268();
    }

    /**
     * A lower number wins and a tie keeps the holder; unlike Minecraft's GoalSelector, the
     * holder's canStop is never consulted.
     */
    private boolean controlsFree(Entry e) {
        for (class_1352.class_4134 control : e.goal.getControls()) {
            Entry holder = holders.get(control);
            if (holder != null && holder.priority <= e.priority) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        holders.values().removeIf(h -> h == e);
        e.goal.method_6270();
    }

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
