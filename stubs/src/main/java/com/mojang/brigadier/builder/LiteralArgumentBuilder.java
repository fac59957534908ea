// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by one fixed word.
package com.mojang.brigadier.builder;

import java.util.Map;
import java.util.Scanner;
import java.util.regex.Pattern;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    public final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public boolean accept(Scanner reader, Map<String, Object> arguments) {
        return reader.hasNext(Pattern.quote(literal)) && reader.next() != null;
    }
}
