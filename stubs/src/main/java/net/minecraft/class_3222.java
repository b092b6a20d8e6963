// Stand-in for Minecraft's ServerPlayerEntity (class_3222).
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    public class_3218 method_51469() { // getServerWorld
        return (class_3218) method_37908();
    }

    public void method_43502(class_2561 message, boolean overlay) { // sendMessageToClient
        // This hands the message straight to method_7353, whereas Minecraft's method sends a game
        // message packet to the client.
        method_7353(message, overlay);
    }

    @Override
    public MinecraftServer method_5682() { // getServer
        return server;
    }
}
