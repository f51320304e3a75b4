// Stand-in for Brigadier's StringArgumentType: only the single-word kind.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {
    }

    /**
     * Only word() exists here; Brigadier also offers string() and greedyString().
     */
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String token) throws CommandSyntaxException {
        for (char c : token.toCharArray()) {
            boolean allowed = c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || "_-.+".indexOf(c) >= 0;
            if (!allowed) throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
        }
        return token;
    }
}
