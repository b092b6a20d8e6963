// Stand-in for brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(Message message) {
        // Stack traces are always off here, while brigadier enables them by default.
        super(message.getString(), null, false, false);
    }
}
