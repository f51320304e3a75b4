// Stand-in for Brigadier's CommandSyntaxException: a message plus where in the input it happened.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    public CommandSyntaxException at(String input, int cursor) {
        return this.input != null ? this : new CommandSyntaxException(getMessage(), input, cursor);
    }

    // Up to 10 characters before the error, then the rest of the input: "...nes spawn 0<--[HERE]"; null when unknown.
    public String getContext() {
        if (input == null || cursor < 0) return null;
        int c = Math.min(input.length(), cursor);
        // Unlike Brigadier, the text after the cursor is kept.
        return (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10)) + "<--[HERE]";
    }
}
