package net.galdelix.titans.handler;

/**
 * Registered among the shift handlers (SpringDaoTitansMod.registerEventHandlers). The files show nothing
 * more of it, so it registers nothing.
 */
public final class ForceShiftingHandler {
    private ForceShiftingHandler() {
    }

    public static void register() {
    }
}
