// Stand-in for the API mod's TitanLookupService (implemented by the titans mod).
package net.galdelix.api.service;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

public interface TitanLookupService {
    boolean beginScriptedArmoredTransformation(class_1646 villager, String transformationType);

    boolean beginScriptedColossalTransformation(class_1646 villager, String colossalType);

    boolean isTitan(class_1297 entity);

    Optional<class_2960> variant(class_1297 entity);

    boolean hasTitanPower(class_1657 player);

    boolean isCountableTitan(class_1297 entity);
}
