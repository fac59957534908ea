// Stand-in for Brigadier's CommandDispatcher: keeps the registered command trees and dispatches input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

public class CommandDispatcher<S> {

    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /** A second registration of the same literal replaces the first. */
    public void register(LiteralArgumentBuilder<S> command) {
        // Brigadier instead merges a same-named registration's children into the existing node.
        roots.put(command.literal, command);
    }

    /** A node whose requirement the source fails reads as unknown. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Scanner reader = new Scanner(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = null;
        Iterator<? extends ArgumentBuilder<S, ?>> children = roots.values().iterator();
        while (reader.hasNext() && children.hasNext()) {
            ArgumentBuilder<S, ?> child = children.next();
            if (child.requirement.test(source) && child.accept(reader, arguments)) {
                node = child;
                children = child.arguments.iterator();
            }
        }
        if (reader.hasNext() || node == null || node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
