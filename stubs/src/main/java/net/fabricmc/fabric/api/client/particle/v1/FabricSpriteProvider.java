// Stand-in for Fabric API's FabricSpriteProvider: the sprites of a registered particle type.
package net.fabricmc.fabric.api.client.particle.v1;

import net.minecraft.class_4002;

public interface FabricSpriteProvider extends class_4002 {
}
