// Stand-in for Brigadier's dispatcher: a small working command tree (the library is not served here).
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Runs a typed line (without the slash) for the source. An unknown or incomplete line, or a
     * word an argument cannot read, throws.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+");
        Map<String, Object> arguments = new HashMap<>();
        List<CommandSyntaxException> errors = new ArrayList<>();
        Command<S> command = ArgumentBuilder.find(roots, words, 0, source, arguments, errors);
        if (command != null) return command.run(new CommandContext<>(source, arguments));
        if (!errors.isEmpty()) throw errors.get(errors.size() - 1);
        throw new CommandSyntaxException("Unbekannter oder unvollständiger Befehl: /" + input.trim());
    }
}
