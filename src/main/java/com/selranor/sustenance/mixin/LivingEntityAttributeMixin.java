package com.selranor.sustenance.mixin;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class LivingEntityAttributeMixin {

	/**
	 * Suppresses the vanilla max-health clamp on MAX_HEALTH updates while a server
	 * player's health is above maxHealth (our HP model).
	 */
	@Inject(method = "onAttributeUpdated", at = @At("HEAD"), cancellable = true)
	private void sustenance$suppressMaxHealthClamp(Holder<Attribute> attribute, CallbackInfo ci) {
		// The MAX_HEALTH key is looked up on every attribute update; orElseThrow fails only if
		// that attribute has no registry key.
		if ((Object) this instanceof ServerPlayer player
				&& attribute.is(Attributes.MAX_HEALTH.unwrapKey().orElseThrow())
				&& player.getHealth() > player.getMaxHealth()) {
			ci.cancel();
		}
	}

	/**
	 * Prevents vanilla heal(float) from clamping health to maxHealth when a server
	 * player's health is already above maxHealth (our HP model).
	 */
	@Inject(method = "heal", at = @At("HEAD"), cancellable = true)
	private void sustenance$preventSnapDown(float amount, CallbackInfo ci) {
		// Cancelling at HEAD skips the whole heal, so a player above max health gains nothing from
		// heal(); at or below max, vanilla healing and clamping run.
		if ((Object) this instanceof ServerPlayer sp && sp.getHealth() > sp.getMaxHealth()) {
			ci.cancel();
		}
	}
}
