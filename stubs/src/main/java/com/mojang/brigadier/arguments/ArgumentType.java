// Stand-in for Brigadier's argument type (the library is not served here).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /** Reads one word of the typed line. */
    T parse(String word) throws CommandSyntaxException;
}
