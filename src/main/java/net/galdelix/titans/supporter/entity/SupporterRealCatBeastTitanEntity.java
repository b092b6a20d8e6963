/*
 * A cat-beast variant that reuses the supporter beast's guest seats. It picks crouch, run, walk or
 * idle animation from the titan's own state on each frame. Its back anchor sits a fixed 7.1 blocks
 * above the feet, and its crouch flag is cleared whenever the shifter is no longer riding.
 */
package net.galdelix.titans.supporter.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_243;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public final class SupporterRealCatBeastTitanEntity extends SupporterBeastTitanEntity {
	private static final RawAnimation CROUCH = RawAnimation.begin().thenLoop("crouch");
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
	private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
	private static final RawAnimation RUN = RawAnimation.begin().thenLoop("run");

	public SupporterRealCatBeastTitanEntity(class_1299<? extends class_1308> entityType, class_1937 level) {
		super(entityType, level);
	}

	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// The 6 is the transition length, in ticks, when the controller switches between
		// animations.
		controllers.add(new AnimationController(this, "real_cat_movement", 6, this::movementPredicate));
	}

	private PlayState movementPredicate(AnimationState<SupporterRealCatBeastTitanEntity> state) {
		// The speed is reset on every call, so a speed set elsewhere on this controller does not
		// carry over.
		state.getController().setAnimationSpeed(1.0D);
		// Crouch takes priority over movement, and running is checked only while the titan is
		// moving.
		if (this.method_5715()) {
			return state.setAndContinue(CROUCH);
		}
		if (this.isMoving()) {
			return state.setAndContinue(this.method_5624() ? RUN : WALK);
		}
		return state.setAndContinue(IDLE);
	}

	public void method_5773() {
		super.method_5773();
		// Drop crouch state once the shifter is no longer riding.
		if (!this.method_37908().method_8608() && this.method_5715() && this.method_5685().stream().noneMatch(this::isShifterPassenger)) {
			this.method_5660(false);
		}
	}

	protected class_243 getBackAnchor() {
		// The nape lookup used by the parent class is skipped.
		return this.method_19538().method_1031(0.0D, 7.1D, 0.0D);
	}
}
