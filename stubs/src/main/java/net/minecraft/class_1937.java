// Stand-in for Minecraft's World (class_1937): holds and ticks entities (no blocks).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1922 {
    private final boolean isClient;
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final class_5819 random = class_5819.create(0);
    private final class_1928 gameRules = new class_1928();
    public long time;
    // Sounds played here, "id x y z", oldest first (at most 100).
    public final List<String> sounds = new ArrayList<>();

    protected class_1937(boolean isClient) {
        this.isClient = isClient;
    }

    public boolean method_8608() { // isClient
        return isClient;
    }

    public long method_8510() { // getTime
        return time;
    }

    public class_5819 method_8409() { // getRandom
        return random;
    }

    public class_1928 method_8450() { // getGameRules
        return gameRules;
    }

    public MinecraftServer method_8503() { // getServer
        return null;
    }

    public class_8109 method_48963() { // getDamageSources
        return new class_8109();
    }

    public class_1266 method_8404(class_2338 pos) { // getLocalDifficulty
        return new class_1266();
    }

    public Collection<class_1297> entities() {
        return Collections.unmodifiableCollection(entities.values());
    }

    public class_1297 method_8469(int id) { // getEntityById
        return entities.get(id);
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) { // getNonSpectatingEntities
        return method_8390(type, box, e -> !e.method_7325());
    }

    // Entities of the class whose box meets the box (any box when null) and that pass the predicate.
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) { // getEntitiesByClass
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities.values()) {
            if (type.isInstance(entity) && (box == null || box.intersects(entity.method_5829())) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) { // addParticle
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) { // playSound
        record(sounds, sound, x, y, z);
    }

    // Adds to the record above.
    private static void record(List<String> list, Object id, double x, double y, double z) {
        list.add(String.format("%s %.2f %.2f %.2f", id, x, y, z));
        if (list.size() > 100) {
            list.removeFirst();
        }
    }

    // Adds the entity unless it is removed or an entity with its id or UUID is already here.
    public boolean method_8649(class_1297 entity) { // spawnEntity
        if (entity.method_31481() || entities.containsKey(entity.method_5628())
                || entities.values().stream().anyMatch(e -> e.method_5667().equals(entity.method_5667()))) {
            return false;
        }
        entities.put(entity.method_5628(), entity);
        return true;
    }

    // Called by class_1297.method_5650 (remove); true if the entity was here.
    protected boolean removeEntity(class_1297 entity) {
        return entities.remove(entity.method_5628(), entity);
    }

    // Ticks each entity that rides nothing, then its passengers, who are then placed on it
    // (vanilla tickEntity/tickPassenger).
    public void tickEntities() {
        for (class_1297 entity : List.copyOf(entities.values())) {
            if (entity.method_5765() && (entity.method_5854().method_31481() || !entity.method_5854().method_5626(entity))) {
                entity.method_5848();
            }
            if (!entity.method_31481() && !entity.method_5765() && entities.containsKey(entity.method_5628())) {
                entity.resetPosition();
                entity.field_6012++;
                entity.method_5773();
                entity.method_5685().forEach(passenger -> tickPassenger(entity, passenger));
            }
        }
    }

    private void tickPassenger(class_1297 vehicle, class_1297 passenger) {
        if (passenger.method_31481() || passenger.method_5854() != vehicle) {
            passenger.method_5848();
            return;
        }
        passenger.resetPosition();
        passenger.field_6012++;
        passenger.method_18799(class_243.field_1353);
        passenger.method_5773();
        if (passenger.method_5854() == vehicle) {
            vehicle.method_5865(passenger, class_1297::method_5814);
        }
        passenger.method_5685().forEach(next -> tickPassenger(passenger, next));
    }
}
