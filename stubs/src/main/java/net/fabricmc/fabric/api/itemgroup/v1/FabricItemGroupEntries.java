// Stand-in for Fabric API's FabricItemGroupEntries: an item group's entries. The stand-in has no creative
// inventory, so no group collects entries and none is ever made.
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;

public abstract class FabricItemGroupEntries implements class_1761.class_7704 {
}
