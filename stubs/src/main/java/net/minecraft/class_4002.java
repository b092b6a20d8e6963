// Stand-in for Minecraft's SpriteProvider (class_4002): what a sprite-based particle factory is built with.
package net.minecraft;

public interface class_4002 {
}
