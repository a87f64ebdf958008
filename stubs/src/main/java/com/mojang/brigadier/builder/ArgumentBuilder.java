// Stand-in for Brigadier's node builder; here the builder is itself the node of the command tree (the library is not served here).
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = s -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    /** The literal's name, or null for an argument. */
    abstract String literalName();

    /** Reads one word into arguments. */
    abstract void parse(String word, Map<String, Object> arguments) throws CommandSyntaxException;

    /**
     * Finds the command for words[index..] below the given nodes, filling arguments. Nodes whose
     * requirement fails are unseen. A matching literal goes before the arguments. The error of a
     * word no argument could read is kept in errors.
     */
    public static <S> Command<S> find(List<ArgumentBuilder<S, ?>> nodes, String[] words, int index, S source,
                                      Map<String, Object> arguments, List<CommandSyntaxException> errors) {
        List<ArgumentBuilder<S, ?>> visible = nodes.stream().filter(n -> n.requirement.test(source)).toList();
        List<ArgumentBuilder<S, ?>> candidates = visible.stream()
            .filter(n -> words[index].equals(n.literalName())).toList();
        if (candidates.isEmpty()) candidates = visible.stream().filter(n -> n.literalName() == null).toList();
        for (ArgumentBuilder<S, ?> node : candidates) {
            try {
                node.parse(words[index], arguments);
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            Command<S> found = index + 1 == words.length ? node.command
                : find(node.children, words, index + 1, source, arguments, errors);
            if (found != null) return found;
        }
        return null;
    }
}
