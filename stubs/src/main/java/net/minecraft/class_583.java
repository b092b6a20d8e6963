// Stand-in for Minecraft's EntityModel (class_583): no model parts.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
}
