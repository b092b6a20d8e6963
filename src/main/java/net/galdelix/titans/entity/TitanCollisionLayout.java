package net.galdelix.titans.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_243;

/** Where a titan's solid parts are for a pose of the titan, and how a change of pose carries a point along. */
public final class TitanCollisionLayout {
    static final float PART_WIDTH = 2.0F;
    static final float PART_HEIGHT = 0.5F;
    private static final double STANDING_TOLERANCE = 0.2;

    private TitanCollisionLayout() {
    }

    /** A titan's position, body yaw and height at one moment. */
    public record Pose(class_243 position, float yaw, float height) {
    }

    /** The parts a player can stand on: their top centre as left, forward and up shares of the titan's height. */
    public enum Part {
        HEAD(0.0, 0.0, 1.0),
        LEFT_SHOULDER(0.12, 0.0, 0.85),
        RIGHT_SHOULDER(-0.12, 0.0, 0.85);

        private final double left;
        private final double forward;
        private final double up;

        Part(double left, double forward, double up) {
            this.left = left;
            this.forward = forward;
            this.up = up;
        }

        public class_238 box(Pose pose) {
            double yaw = Math.toRadians(pose.yaw());
            double left = this.left * pose.height();
            double forward = this.forward * pose.height();
            class_243 at = pose.position();
            double x = at.field_1352 + Math.cos(yaw) * left - Math.sin(yaw) * forward;
            double z = at.field_1350 + Math.sin(yaw) * left + Math.cos(yaw) * forward;
            double top = at.field_1351 + up * pose.height();
            return new class_238(x - PART_WIDTH / 2, top - PART_HEIGHT, z - PART_WIDTH / 2, x + PART_WIDTH / 2, top, z + PART_WIDTH / 2);
        }
    }

    public static Pose capture(class_1309 owner) {
        return new Pose(owner.method_19538(), owner.field_6283, owner.method_17682());
    }

    /** Feet on the box's top face (within a fifth of a block) and over it. */
    public static boolean isStandingOn(class_1297 entity, class_238 box) {
        class_238 feet = entity.method_5829();
        return Math.abs(feet.minY - box.maxY) <= STANDING_TOLERANCE
                && feet.minX < box.maxX && feet.maxX > box.minX && feet.minZ < box.maxZ && feet.maxZ > box.minZ;
    }

    /** The point moved and turned with the titan from one pose to the next. */
    public static class_243 transformPoint(class_243 point, Pose from, Pose to) {
        double turn = Math.toRadians(to.yaw() - from.yaw());
        double dx = point.field_1352 - from.position().field_1352;
        double dz = point.field_1350 - from.position().field_1350;
        return new class_243(to.position().field_1352 + dx * Math.cos(turn) - dz * Math.sin(turn),
                point.field_1351 - from.position().field_1351 + to.position().field_1351,
                to.position().field_1350 + dx * Math.sin(turn) + dz * Math.cos(turn));
    }
}
