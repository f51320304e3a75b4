// Stand-in for Minecraft's CommandManager (class_2170): only what the mod calls, plus running a command line.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private class_2170() {
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    // Runs one command line (a leading '/' is dropped); errors go to the source as error messages.
    public static int execute(class_2168 source, String command) {
        if (command.startsWith("/")) command = command.substring(1);
        try {
            return source.getServer().getCommandDispatcher().execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            if (e.getContext() != null) source.method_9213(class_2561.method_43470(e.getContext()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }

    public enum RegistrationEnvironment { ALL, DEDICATED, INTEGRATED }

    // Stands in for the registry access handed to command callbacks; the mod does not use it.
    public static final class RegistryAccess {
    }
}
