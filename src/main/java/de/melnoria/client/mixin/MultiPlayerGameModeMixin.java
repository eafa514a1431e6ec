/*
 * Hooks the client's block-use, item-use, attack and block-destroy calls and forwards the player
 * and hand to ClientAutoSwapManager. Each use call is reported twice: once at its start, before
 * the game acts, and again on return with the InteractionResult the game produced. Attacks and
 * block destruction are reported only at their start, always for the main hand.
 */
package de.melnoria.client.mixin;

import de.melnoria.client.ClientAutoSwapManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MultiPlayerGameMode.class)
abstract class MultiPlayerGameModeMixin {
    /**
     * Runs before the game handles the block use, so the manager sees the player and hand before
     * the use happens.
     */
    @Inject(method = "useItemOn", at = @At("HEAD"))
    private void snapswap$captureBlockUse(LocalPlayer player, InteractionHand hand,
                                          BlockHitResult blockHit,
                                          CallbackInfoReturnable<InteractionResult> cir) {
        ClientAutoSwapManager.captureUseItemOn(player, hand);
    }

    /**
     * At RETURN the callback carries the method's return value, so getReturnValue hands the
     * manager the actual result of the block use.
     */
    @Inject(method = "useItemOn", at = @At("RETURN"))
    private void snapswap$trackBlockUseResult(LocalPlayer player, InteractionHand hand,
                                              BlockHitResult blockHit,
                                              CallbackInfoReturnable<InteractionResult> cir) {
        ClientAutoSwapManager.onUseItemOnResult(player, hand, cir.getReturnValue());
    }

    @Inject(method = "useItem", at = @At("HEAD"))
    private void snapswap$captureUseItem(Player player, InteractionHand hand,
                                         CallbackInfoReturnable<InteractionResult> cir) {
        // useItem takes a general Player, so only a LocalPlayer is forwarded and any other player
        // type is ignored.
        if (player instanceof LocalPlayer localPlayer) {
            ClientAutoSwapManager.captureUseItem(localPlayer, hand);
        }
    }

    @Inject(method = "useItem", at = @At("RETURN"))
    private void snapswap$trackUseItemResult(Player player, InteractionHand hand,
                                             CallbackInfoReturnable<InteractionResult> cir) {
        if (player instanceof LocalPlayer localPlayer) {
            ClientAutoSwapManager.onUseItemResult(localPlayer, hand, cir.getReturnValue());
        }
    }

    @Inject(method = "attack", at = @At("HEAD"))
    private void snapswap$trackAttackToolBreak(Player player, Entity entity, CallbackInfo ci) {
        if (player instanceof LocalPlayer localPlayer) {
            // The hand is fixed to MAIN_HAND because attack is given no hand argument.
            ClientAutoSwapManager.capturePotentialBreak(localPlayer, InteractionHand.MAIN_HAND);
        }
    }

    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void snapswap$trackMiningToolBreak(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // destroyBlock gets only a position, so the player is read from the client instance and
        // skipped when it is null.
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            ClientAutoSwapManager.capturePotentialBreak(minecraft.player, InteractionHand.MAIN_HAND);
        }
    }
}
