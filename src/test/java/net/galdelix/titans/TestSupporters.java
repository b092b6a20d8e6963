package net.galdelix.titans;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** Test code only: the players SupporterAccess counts as supporters (see testmixin.SupporterAccessTestMixin). */
public final class TestSupporters {
    public static final Set<UUID> PLAYERS = new HashSet<>();

    private TestSupporters() {
    }
}
