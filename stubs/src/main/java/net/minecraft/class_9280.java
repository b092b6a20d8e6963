// Stand-in for Minecraft's CustomModelDataComponent (class_9280): the number that picks an item's model/texture.
package net.minecraft;

public record class_9280(int comp_2382) { // value
}
