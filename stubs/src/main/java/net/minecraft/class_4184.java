// Stand-in for Minecraft's Camera (class_4184).
package net.minecraft;

public class class_4184 {
    private class_243 pos = new class_243(0.0, 0.0, 0.0);
    private float yaw;
    private float pitch;
    private boolean thirdPerson;

    // At the focused entity's eyes; third person: 4 blocks back along the view (no clipping).
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) { // update
        this.thirdPerson = thirdPerson;
        // Yaw and pitch are read without tickDelta, whereas Minecraft's camera interpolates them
        // between ticks.
        this.yaw = focusedEntity.method_36454();
        this.pitch = focusedEntity.method_36455();
        class_243 eyes = focusedEntity.method_5836(tickDelta);
        method_19327(eyes.field_1352, eyes.field_1351, eyes.field_1350);
        if (thirdPerson) {
            if (inverseView) {
                this.yaw += 180.0F;
                this.pitch = -this.pitch;
            }
            class_243 back = eyes.method_1020(class_243.method_1030(pitch, yaw).method_1021(4.0));
            method_19327(back.field_1352, back.field_1351, back.field_1350);
        }
    }

    protected void method_19327(double x, double y, double z) { // setPos
        this.pos = new class_243(x, y, z);
    }

    public class_243 method_19326() { // getPos
        return pos;
    }

    public float method_19329() { // getPitch
        return pitch;
    }

    public float method_19330() { // getYaw
        return yaw;
    }

    public boolean method_19333() { // isThirdPerson
        return thirdPerson;
    }
}
