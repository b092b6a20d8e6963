// Stand-in for Minecraft's ItemUsageContext (class_1838): a player using the held stack on a block side.
package net.minecraft;

public class class_1838 {
    private final class_1657 player;
    private final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this.player = player;
        this.hit = hit;
    }

    public class_1657 method_8036() { // getPlayer
        return player;
    }

    public class_1937 method_8045() { // getWorld
        return player.method_37908();
    }

    public class_1799 method_8041() { // getStack
        return player.method_6047();
    }

    public class_2338 method_8037() { // getBlockPos
        return hit.blockPos;
    }

    public class_2350 method_8038() { // getSide
        return hit.side;
    }

    public float method_8044() { // getPlayerYaw
        return player.method_36454();
    }
}
