/*
 * Carries the owned titans and the active titan from server to client for the skill-control menu.
 * It is encoded as a string list followed by one string.
 */
package net.galdelix.titans.network;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client mirror of the titan skill-control menu: the owned titans and the active one.
 */
public record SyncTitanSkillsPacket(List<String> ownedTitans, String activeTitan)
        implements class_8710 {

    public static final class_9154<SyncTitanSkillsPacket> TYPE =
        new class_9154<>(class_2960.method_60655("galdelix", "sync_titan_skills"));

    /**
     * The list is written before the active titan, and decoding builds the record through the
     * compact constructor.
     */
    public static final class_9139<class_9129, SyncTitanSkillsPacket> CODEC = class_9139.method_56435(
        class_9135.field_48554.method_56433(class_9135.method_56363()), SyncTitanSkillsPacket::ownedTitans,
        class_9135.field_48554, SyncTitanSkillsPacket::activeTitan,
        SyncTitanSkillsPacket::new
    );

    public SyncTitanSkillsPacket {
        // Stores an unmodifiable copy, so the caller's list can change afterward without affecting
        // the packet. A null list or element throws NullPointerException.
        ownedTitans = List.copyOf(ownedTitans);
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
