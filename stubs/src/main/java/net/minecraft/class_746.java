// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.loader.impl.game.Connection;

public class class_746 extends class_742 {
    private boolean field_3936; // lastSneaking

    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    // Stand-in: the held sneak key makes the player sneak, and each change is sent to the server (vanilla's
    // keyboard input, then sendMovementPackets' press/release shift key command).
    @Override
    public void method_5773() { // tick
        super.method_5773();
        method_5660(class_310.method_1551().field_1690.field_1832.method_1434());
        if (method_5715() != field_3936) {
            field_3936 = method_5715();
            Connection.sneak(field_3936);
        }
    }
}
