// Stand-in for Minecraft's BlockHitResult (class_3965): where a block was clicked.
package net.minecraft;

public class class_3965 {
    final class_2350 side;
    final class_2338 blockPos;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this.side = side;
        this.blockPos = blockPos;
    }
}
