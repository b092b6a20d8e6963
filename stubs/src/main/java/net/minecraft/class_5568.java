// Stand-in for Minecraft's EntityLike (class_5568); its members are declared on class_1297.
package net.minecraft;

public interface class_5568 {
}
