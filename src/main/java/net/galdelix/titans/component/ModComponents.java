/*
 * Logs an initialization message and registers nothing else.
 */
package net.galdelix.titans.component;

import net.galdelix.titans.SpringDaoTitansMod;

public class ModComponents {
    public static void init() {
        SpringDaoTitansMod.LOGGER.info("Initializing components");
    }
}
