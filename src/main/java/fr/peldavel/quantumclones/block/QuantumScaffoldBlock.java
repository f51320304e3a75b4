/*
 * A block whose drop list is always empty, so breaking it yields no items.
 */
package fr.peldavel.quantumclones.block;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_8567;

/**
 * Gerüst-Block der Quantum-Klone
 */
public class QuantumScaffoldBlock extends class_2248 {
    public QuantumScaffoldBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    // Beim Abbauen soll kein Gerüst-Item droppen, sondern gar nichts
    @Override
    public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
        // The same shared empty list is returned for every state and builder; it can't be
        // modified, so callers must not add to it.
        return Collections.emptyList();
    }
}
