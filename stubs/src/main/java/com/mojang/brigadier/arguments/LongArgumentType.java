// Stand-in for Brigadier's long argument with a minimum (the library is not served here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LongArgumentType implements ArgumentType<Long> {
    private final long minimum;

    private LongArgumentType(long minimum) {
        this.minimum = minimum;
    }

    /**
     * Brigadier also offers longArg() and longArg(min, max); only the minimum form is here, so the
     * highest accepted value is always Long.MAX_VALUE.
     */
    public static LongArgumentType longArg(long min) {
        return new LongArgumentType(min);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(String word) throws CommandSyntaxException {
        return parseAtLeast(word, minimum, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    /** A whole number within [lowest, highest] that is not below minimum. */
    static long parseAtLeast(String word, long minimum, long lowest, long highest) throws CommandSyntaxException {
        long value;
        try {
            value = Long.parseLong(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Ganzzahl erwartet, gefunden: " + word);
        }
        if (value < lowest || value > highest) throw new CommandSyntaxException("Zahl zu groß: " + word);
        if (value < minimum) {
            throw new CommandSyntaxException("Die Zahl darf nicht kleiner als " + minimum + " sein, gefunden: " + value);
        }
        return value;
    }
}
