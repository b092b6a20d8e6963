// Stand-in for brigadier's Message.
package com.mojang.brigadier;

@FunctionalInterface
public interface Message {
    String getString();
}
