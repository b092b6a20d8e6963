// Stand-in for Minecraft's CommandRegistryAccess (class_7157); the stand-in commands need no registry lookups.
package net.minecraft;

public interface class_7157 {
}
