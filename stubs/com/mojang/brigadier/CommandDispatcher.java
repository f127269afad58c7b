// Stand-in for Brigadier's CommandDispatcher, not the library's class.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    /**
     * The library returns a built LiteralCommandNode, not the builder.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) { root.then(command); return command; }

    /** Walks the words of the input through the tree and runs the command of the node it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> args = new HashMap<>();
        // Each argument is one space-split word, and the first matching child wins; the library
        // prefers a matching literal.
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (!child.requirement.test(source)) continue;
                if (child instanceof LiteralArgumentBuilder<?> l) {
                    if (l.literal.equals(word)) { next = child; break; }
                } else if (child instanceof RequiredArgumentBuilder<?, ?> r) {
                    try { args.put(r.name, r.type.parse(word)); next = child; break; } catch (CommandSyntaxException e) { error = e; }
                }
            }
            if (error != null && next == null) throw error;
            if (next == null) throw new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument for command: ") + word);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, args));
    }
}
