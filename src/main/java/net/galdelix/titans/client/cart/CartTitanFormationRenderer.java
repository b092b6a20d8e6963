package net.galdelix.titans.client.cart;

import daot.CartShifterTitanEntity;

import net.minecraft.class_5617;
import net.galdelix.titans.entity.GaldeLixEntityRenderer;

/** Draws Danny's Cart Titan with this mod's own texture (galdelix:textures/entity/cart_shifter_titan.png). */
public class CartTitanFormationRenderer extends GaldeLixEntityRenderer<CartShifterTitanEntity> {
    public CartTitanFormationRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
