// Stand-in for daot.network.ModNetworking (host titan mod): its payloads, shifting, titan abilities and shifter stamina.
package daot.network;

import daot.ArmoredTitanEntity;
import daot.BeastTitanEntity;
import daot.ColossalTitanEntity;
import daot.DannysAot;
import daot.PowerAuthority;
import daot.ShifterTitanEntity;
import daot.TitanEntity;
import daot.TitanPartEntity;
import daot.TitanPowerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class ModNetworking {
    private static final float DEFAULT_MAX_STAMINA = 2000.0F;
    private static final float ABILITY_COST = 10.0F;
    private static final int SPAWN_DELAY_TICKS = 10;
    private static Map<UUID, Float> playerStamina = new HashMap<>();
    private static Map<UUID, Float> playerMaxStamina = new HashMap<>();
    private static final Map<UUID, PendingBite> pendingBites = new HashMap<>();
    private static final Map<UUID, QueuedSpawn> queuedSpawns = new HashMap<>();
    /** Pure titans each Beast shifter has awakened, and the Beast shifters whose titans are pursuing a target. */
    private static final Map<UUID, List<TitanEntity>> awakenedTitans = new HashMap<>();
    private static final Set<UUID> pursuing = new HashSet<>();
    private static MinecraftServer server;
    private static int syncTimer;

    /** A shifter who bit their hand; the next shift key press transforms. */
    private record PendingBite(TitanPowerType shifterType) {
    }

    private record QueuedSpawn(TitanPowerType shifterType, int ticks) {
    }

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ShifterKeyPayload.ID, ShifterKeyPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PlayBitePayload.ID, PlayBitePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(TitanSpawnPayload.ID, TitanSpawnPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(StaminaSyncPayload.ID, StaminaSyncPayload.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(ShifterKeyPayload.ID, ModNetworking::lambda$register$73);
        ServerLifecycleEvents.SERVER_STARTED.register(started -> server = started);
        ServerTickEvents.END_SERVER_TICK.register(ticked -> {
            tickShifterStamina(ticked);
            tickAwakenStamina(ticked);
            tickQueuedSpawns(ticked);
        });
    }

    /** Receiver of the shifter keys: only a shifter may shift; ability keys go to the ridden titan. */
    private static void lambda$register$73(ShifterKeyPayload payload, ServerPlayNetworking.Context context) {
        class_3222 player = context.player();
        if (payload.key() > 0) {
            handleTitanAbility(player, payload.key());
            return;
        }
        Set<String> tags = player.method_5752();
        boolean shifter = false;
        for (TitanPowerType type : TitanPowerType.values()) {
            if (tags.contains(type.getTagName())) shifter = true;
        }
        if (!shifter) {
            player.method_7353(class_2561.method_43470("You are not a shifter."), true);
        } else if (payload.key() == 0) {
            handleTitanShift(player, player.method_51469());
        } else {
            handleTeaseShift(player, player.method_51469());
        }
    }

    /**
     * The shift key. On the own titan it starts (or calls off) leaving it. Otherwise the first press bites
     * the hand (at least half the stamina bar needed; a fifth, two fifths for the Colossal, is paid), and
     * the next press transforms.
     */
    public static void handleTitanShift(class_3222 player, class_3218 world) {
        UUID id = player.method_5667();
        if (player.method_5854() instanceof ShifterTitanEntity titan && id.equals(titan.getShifterUUID())) {
            if (titan.isDismounting()) titan.cancelDismounting(player);
            else titan.startDismounting(player);
            return;
        }
        PendingBite bite = pendingBites.remove(id);
        if (bite != null) {
            firePreshiftAndQueueSpawn(player, bite.shifterType());
            return;
        }
        TitanPowerType type = null;
        for (TitanPowerType held : TitanPowerType.values()) {
            if (type == null && PowerAuthority.hasShifter(player, held)) type = held;
        }
        if (type == null || !player.method_5752().contains(type.getTagName())) return;
        float max = getMaxStaminaForPlayer(player);
        float stamina = playerStamina.getOrDefault(id, max);
        if (stamina < max * 0.5f) {
            player.method_7353(class_2561.method_43470("Not enough stamina to shift."), true);
            return;
        }
        playerMaxStamina.put(id, max);
        playerStamina.put(id, stamina - max * (type == TitanPowerType.COLOSSAL ? 0.4f : 0.2f));
        broadcastBiteAnimation(player);
        pendingBites.put(id, new PendingBite(type));
    }

    /** A feint: a quarter of the stamina bar needed, a tenth (a fifth for the Colossal) paid, the lightning strikes, no titan comes. */
    public static void handleTeaseShift(class_3222 player, class_3218 world) {
        TitanPowerType type = null;
        for (TitanPowerType held : TitanPowerType.values()) {
            if (type == null && PowerAuthority.hasShifter(player, held)) type = held;
        }
        if (type == null || !player.method_5752().contains(type.getTagName()) || player.method_5854() != null) return;
        UUID id = player.method_5667();
        float max = getMaxStaminaForPlayer(player);
        float stamina = playerStamina.getOrDefault(id, max);
        if (stamina < max * 0.25f) {
            player.method_7353(class_2561.method_43470("Not enough stamina to shift."), true);
            return;
        }
        playerStamina.put(id, stamina - max * (type == TitanPowerType.COLOSSAL ? 0.2f : 0.1f));
        spawnShiftLightning(world, player.method_23317(), player.method_23318(), player.method_23321());
    }

    /** The shifter bites their hand, in everyone's sight. */
    private static void broadcastBiteAnimation(class_3222 player) {
        PlayBitePayload payload = new PlayBitePayload(player.method_5628());
        for (class_3222 viewer : player.method_51469().method_18456()) ServerPlayNetworking.send(viewer, payload);
        player.method_7353(class_2561.method_43470("You bite your hand. Shift again to transform."), true);
    }

    /** The transformation begins; the titan comes a moment later. */
    private static void firePreshiftAndQueueSpawn(class_3222 player, TitanPowerType shifterType) {
        queuedSpawns.put(player.method_5667(), new QueuedSpawn(shifterType, SPAWN_DELAY_TICKS));
        player.method_7353(class_2561.method_43470("The transformation begins."), true);
    }

    private static void tickQueuedSpawns(MinecraftServer server) {
        for (Iterator<Map.Entry<UUID, QueuedSpawn>> it = queuedSpawns.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<UUID, QueuedSpawn> entry = it.next();
            if (entry.getValue().ticks() > 1) {
                entry.setValue(new QueuedSpawn(entry.getValue().shifterType(), entry.getValue().ticks() - 1));
                continue;
            }
            it.remove();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null || !player.method_5805()) continue;
            class_3218 world = player.method_51469();
            double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
            float yaw = player.method_36454();
            switch (entry.getValue().shifterType()) {
                case ATTACK -> spawnAttackTitan(player, world, x, y, z, yaw);
                case COLOSSAL -> spawnColossalTitan(player, world, x, y, z, yaw);
                default -> spawnShifterTitan(player, world, x, y, z, yaw, entry.getValue().shifterType());
            }
        }
    }

    private static void spawnAttackTitan(class_3222 player, class_3218 world, double x, double y, double z, float yaw) {
        killEatingTitan(player);
        placeShifterTitan(player, world, (ShifterTitanEntity) DannysAot.ATTACK_TITAN.method_5883(world), x, y, z, yaw, 80, 1);
    }

    private static void spawnColossalTitan(class_3222 player, class_3218 world, double x, double y, double z, float yaw) {
        killEatingTitan(player);
        placeShifterTitan(player, world, new ColossalTitanEntity(DannysAot.COLOSSAL_TITAN, world), x, y, z, yaw, 95, 6);
    }

    private static void spawnShifterTitan(class_3222 player, class_3218 world, double x, double y, double z, float yaw, TitanPowerType type) {
        killEatingTitan(player);
        placeShifterTitan(player, world, (ShifterTitanEntity) DannysAot.titanType(type).method_5883(world), x, y, z, yaw, 80, 1);
    }

    /** The titan stands where the shifter stood, the blast goes off, and the shifter rides it, unseen. */
    private static void placeShifterTitan(class_3222 player, class_3218 world, ShifterTitanEntity titan,
                                          double x, double y, double z, float yaw, int transformationTicks, int soundType) {
        spawnShiftLightning(world, x, y, z);
        titan.method_5808(x, y, z, yaw, player.method_36455());
        titan.field_6283 = yaw;
        titan.method_5847(yaw);
        titan.setTransformationTicks(transformationTicks);
        titan.method_5875(true);
        titan.setShifterUUID(player.method_5667());
        world.method_8649(titan);
        titan.spawnHitboxes();
        triggerTransformationExplosion(world, x, y, z, player, 10.0, 20.0F, 2.0);
        TitanSpawnPayload payload = new TitanSpawnPayload(x, y, z, titan.method_5628(), soundType);
        for (class_3222 viewer : world.method_18456()) ServerPlayNetworking.send(viewer, payload);
        player.method_5648(true);
        player.method_6092(new class_1293(class_1294.field_5905, 100, 4, false, false));
        titan.onPlayerShift(player);
    }

    /** Living beings within the radius, but for the shifter and titans (and their parts), take the damage and are thrown back. */
    private static void triggerTransformationExplosion(class_3218 world, double x, double y, double z, class_3222 shifter,
                                                       double radius, float damage, double knockbackStrength) {
        class_243 center = new class_243(x, y, z);
        for (class_1309 entity : world.method_8390(class_1309.class, shifter.method_5829().method_1014(radius),
                e -> e != shifter && !(e instanceof TitanEntity) && !(e instanceof TitanPartEntity<?>)
                        && e.method_19538().method_1025(center) <= radius * radius)) {
            entity.method_5643(new class_1282("explosion", null, shifter), damage);
            class_243 away = entity.method_19538().method_1020(center);
            entity.method_18799(away.method_1021(knockbackStrength / Math.max(1.0, Math.sqrt(away.method_1025(class_243.field_1353)))));
        }
    }

    /** The transformation lightning strikes what stands at the spot, but for players and titans. */
    public static void spawnShiftLightning(class_3218 world, double x, double y, double z) {
        class_243 spot = new class_243(x, y, z);
        for (class_1309 entity : world.method_8390(class_1309.class, null, e -> !(e instanceof class_3222)
                && !(e instanceof TitanEntity) && !(e instanceof TitanPartEntity<?>) && e.method_19538().method_1025(spot) <= 2.25)) {
            entity.method_5643(new class_1282("lightningBolt", null, null), 5.0F);
        }
    }

    /** Shifting inside a titan's mouth kills that titan. */
    private static void killEatingTitan(class_3222 player) {
        for (TitanEntity titan : player.method_51469().method_8390(TitanEntity.class, null, t -> t.getEatingTarget() == player)) {
            titan.method_5768();
        }
    }

    private static void handleTitanAbility(class_3222 player, int abilityNumber) {
        if (!(player.method_5854() instanceof ShifterTitanEntity titan) || !player.method_5667().equals(titan.getShifterUUID())
                || titan.isTransforming() || titan.isDismounting() || titan.isDefeated()) {
            return;
        }
        if (titan instanceof BeastTitanEntity && (abilityNumber == 4 || abilityNumber == 5)) {
            handleTitanRoar(player, player.method_51469());
        } else if (titan instanceof BeastTitanEntity && abilityNumber >= 6) {
            dispatchBeastRoyalAbility(player, abilityNumber);
        } else {
            titan.useAbility(abilityNumber);
        }
        drainStamina(player.method_5667(), ABILITY_COST);
    }

    /** The Beast's roar awakens the pure titans around it: a fifth of the bar, and a fortieth more per titan. */
    public static int handleTitanRoar(class_3222 player, class_3218 world) {
        UUID id = player.method_5667();
        float max = getMaxStaminaForPlayer(player);
        float stamina = playerStamina.getOrDefault(id, max);
        List<TitanEntity> titans = world.method_8390(TitanEntity.class, player.method_5829().method_1014(32.0),
                t -> !(t instanceof ShifterTitanEntity) && t.method_5805());
        float cost = max * (0.2f + 0.025f * titans.size());
        if (titans.isEmpty() || stamina < cost) return 0;
        playerStamina.put(id, stamina - cost);
        awakenedTitans.computeIfAbsent(id, k -> new ArrayList<>()).addAll(titans);
        player.method_7353(class_2561.method_43470("Awakened " + titans.size() + " pure titans."), true);
        return titans.size();
    }

    /** Orders to the awakened titans: 6 stop, 7 continue and 9 pursue the target, 8 regroup at the Beast. */
    private static void dispatchBeastRoyalAbility(class_3222 player, int abilityNumber) {
        UUID id = player.method_5667();
        switch (abilityNumber) {
            case 6 -> pursuing.remove(id);
            case 7, 9 -> pursuing.add(id);
            case 8 -> awakenedTitans.getOrDefault(id, List.of()).forEach(t ->
                    t.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), t.method_36454(), 0.0F));
            default -> {
            }
        }
    }

    /** Keeping titans awake costs the Beast shifter a share of its bar per second, more while they pursue. */
    private static void tickAwakenStamina(MinecraftServer server) {
        for (Iterator<Map.Entry<UUID, List<TitanEntity>>> it = awakenedTitans.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<UUID, List<TitanEntity>> entry = it.next();
            UUID id = entry.getKey();
            entry.getValue().removeIf(t -> !t.method_5805());
            class_3222 player = server.method_3760().method_14602(id);
            if (entry.getValue().isEmpty() || player == null) {
                it.remove();
                pursuing.remove(id);
                continue;
            }
            if (isBeastStaminaImmune(id)) continue;
            int count = entry.getValue().size();
            float rate = 0.001f + 0.00125f * count + (pursuing.contains(id) ? 0.001875f * count : 0.0F);
            float max = playerMaxStamina.getOrDefault(id, DEFAULT_MAX_STAMINA);
            float stamina = Math.max(0.0F, playerStamina.getOrDefault(id, max) - max * rate / 20.0F);
            playerStamina.put(id, stamina);
            if (stamina <= 0.0F) {
                it.remove();
                pursuing.remove(id);
            }
        }
    }

    /** Creative players spend no stamina. */
    public static boolean isBeastStaminaImmune(UUID playerUUID) {
        class_3222 player = server == null ? null : server.method_3760().method_14602(playerUUID);
        return player != null && player.method_7337();
    }

    /** 3000 for a Colossal shifter, 2000 for the others. */
    public static float getMaxStaminaForPlayer(class_3222 player) {
        return player.method_5752().contains("colossal") ? 3000.0F : DEFAULT_MAX_STAMINA;
    }

    /**
     * Every tick, for each shifter: a shifted one pays upkeep (much more for an Armored Titan's charging
     * attack) and is thrown out at zero; a human one heals at a stamina cost, then regains stamina (three
     * times as fast for the Beast). Synced to the shifter once a second.
     */
    private static void tickShifterStamina(MinecraftServer server) {
        boolean sync = ++syncTimer % 20 == 0;
        for (class_3222 player : server.method_3760().method_14571()) {
            float max = getMaxStaminaForPlayer(player);
            Set<String> tags = player.method_5752();
            boolean shifter = false;
            for (TitanPowerType type : TitanPowerType.values()) {
                if (tags.contains(type.getTagName())) shifter = true;
            }
            if (!shifter) continue;
            UUID id = player.method_5667();
            float stamina = playerStamina.getOrDefault(id, max);
            if (player.method_5854() instanceof ShifterTitanEntity titan && id.equals(titan.getShifterUUID())) {
                boolean breach = tags.contains("armored") && titan instanceof ArmoredTitanEntity && titan.isMoving();
                stamina -= breach ? 0.75f : 0.119f;
                if (stamina <= 0.0F && !titan.isDismounting()) titan.startDismounting(player);
            } else {
                if (player.method_6032() < player.method_6063() && stamina >= 0.120f) {
                    player.method_6033(player.method_6032() + 0.05F);
                    stamina -= 0.120f;
                }
                stamina += tags.contains("beast") ? 0.714f : 0.238f;
            }
            stamina = Math.max(0.0F, Math.min(max, stamina));
            playerMaxStamina.put(id, max);
            playerStamina.put(id, stamina);
            if (sync) ServerPlayNetworking.send(player, new StaminaSyncPayload(stamina, max));
        }
    }

    public static void drainStamina(UUID playerUUID, float amount) {
        if (isBeastStaminaImmune(playerUUID)) return;
        float max = playerMaxStamina.getOrDefault(playerUUID, DEFAULT_MAX_STAMINA);
        playerStamina.put(playerUUID, Math.max(0.0F, playerStamina.getOrDefault(playerUUID, max) - amount));
    }

    public static void fillStamina(UUID playerUUID) {
        playerStamina.put(playerUUID, playerMaxStamina.getOrDefault(playerUUID, DEFAULT_MAX_STAMINA));
    }
}
