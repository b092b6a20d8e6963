// Stand-in for Minecraft's PlayerEntity (class_1657).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    public boolean creative;
    public int permissionLevel;
    // What the player was sent: chat lines (sendMessage(text, false)) and action-bar lines (true).
    public final List<class_2561> chat = new ArrayList<>();
    public final List<class_2561> actionBar = new ArrayList<>();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    public GameProfile method_7334() { // getGameProfile
        return profile;
    }

    public boolean method_7337() { // isCreative
        return creative;
    }

    public boolean method_21823() { // shouldCancelInteraction
        return method_5715();
    }

    public void method_7353(class_2561 message, boolean overlay) { // sendMessage
        (overlay ? actionBar : chat).add(message);
    }

    @Override
    public void method_43496(class_2561 message) { // sendMessage
        method_7353(message, false);
    }

    @Override
    public class_2561 method_5477() { // getName
        return class_2561.method_43470(profile.getName());
    }

    @Override
    public int getPermissionLevel() {
        return permissionLevel;
    }

    // A melee hit with the bare hand (1 damage), as the player's attack.
    public boolean attack(class_1297 target) {
        return target.method_5643(new class_1282("player", this, this), 1.0F);
    }
}
