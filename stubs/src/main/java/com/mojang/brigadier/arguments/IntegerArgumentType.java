// Stand-in for Brigadier's IntegerArgumentType: an int with optional bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private final int max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Only the bounded form exists here; Brigadier also offers integer() and integer(min).
     */
    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String token) throws CommandSyntaxException {
        int end = 0;
        while (end < token.length() && "0123456789.-".indexOf(token.charAt(end)) >= 0) end++;
        String number = token.substring(0, end);
        if (number.isEmpty()) throw new CommandSyntaxException("Expected integer");
        int value;
        try {
            value = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + number + "'");
        }
        if (end < token.length()) throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
        if (value < min) throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + value);
        if (value > max) throw new CommandSyntaxException("Integer must not be more than " + max + ", found " + value);
        return value;
    }
}
