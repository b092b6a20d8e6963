// Stand-in for the API mod's CombatRecordService (a kill record kept by another mod; absent unless registered).
package net.galdelix.api.service;

import net.minecraft.class_1657;

public interface CombatRecordService {
    int titanKills(class_1657 player);
}
