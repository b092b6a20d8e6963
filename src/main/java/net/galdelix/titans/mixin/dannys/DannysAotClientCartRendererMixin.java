/*
 * Hooks the return of the titan mod's client initializer and registers CartTitanFormationRenderer
 * as the renderer factory for the mod's Cart shifter titan entity type.
 */
package net.galdelix.titans.mixin.dannys;

import daot.DannysAot;
import daot.DannysAotClient;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.galdelix.titans.client.cart.CartTitanFormationRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers the Cart Titan formation renderer after the client mod has
 * initialized.
 */
@Mixin(DannysAotClient.class)
public abstract class DannysAotClientCartRendererMixin {
    /**
     * Injecting at RETURN places this registration after every registration made in the
     * initializer body, including any for the same entity type.
     */
    @Inject(method = "onInitializeClient", at = @At("RETURN"))
    private void galdelix$registerCartFormationRenderer(CallbackInfo ci) {
        EntityRendererRegistry.register(DannysAot.CART_SHIFTER_TITAN, CartTitanFormationRenderer::new);
    }
}
