// Stand-in for Fabric API's CommandRegistrationCallback: fired when the server builds its dispatcher.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;
import net.minecraft.class_2170;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(list -> (d, a, e) -> list.forEach(l -> l.register(d, a, e)));

    void register(CommandDispatcher<class_2168> dispatcher, class_2170.RegistryAccess registryAccess, class_2170.RegistrationEnvironment environment);
}
