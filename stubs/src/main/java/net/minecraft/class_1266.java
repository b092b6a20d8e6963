// Stand-in for Minecraft's LocalDifficulty (class_1266); the stand-in world has normal difficulty everywhere.
package net.minecraft;

public class class_1266 {
}
