package net.galdelix.titans.handler;

/**
 * Registered among the shift handlers (SpringDaoTitansMod.registerEventHandlers). It has no handlers of
 * its own, so it registers nothing.
 */
public final class ForceShiftingHandler {
    private ForceShiftingHandler() {
    }

    public static void register() {
    }
}
