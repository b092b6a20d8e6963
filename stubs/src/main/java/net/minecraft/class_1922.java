// Stand-in for Minecraft's BlockView (class_1922); the stand-in worlds have no blocks.
package net.minecraft;

public interface class_1922 {
}
