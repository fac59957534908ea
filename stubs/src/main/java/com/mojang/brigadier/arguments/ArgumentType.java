// Stand-in for Brigadier's ArgumentType: parses one argument from the input's next tokens.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Scanner;

public interface ArgumentType<T> {
    T parse(Scanner reader) throws CommandSyntaxException;
}
