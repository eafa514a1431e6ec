// Stand-in for Minecraft's MultiPlayerGameMode (not its code): what the game does with a player's actions,
// plainly: blocks are placed, food is eaten, damageable items wear out and break, a SWAP click moves items.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult blockHit) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.getItem() instanceof BlockItem && !stack.isEmpty()) {
            stack.shrink(1);
            return InteractionResult.SUCCESS;
        }
        if (stack.isDamageableItem()) {
            stack.hurtAndBreak(1);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (stack.has(DataComponents.FOOD)) {
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        if (stack.isDamageableItem()) {
            stack.hurtAndBreak(1);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    public void attack(Player player, Entity target) {
        player.getMainHandItem().hurtAndBreak(1);
    }

    public boolean destroyBlock(BlockPos pos) {
        Minecraft.getInstance().player.getMainHandItem().hurtAndBreak(1);
        return true;
    }

    /**
     * A SWAP click exchanges the menu slot (36-44 hotbar, 9-35 main, 45 offhand) with the inventory slot that
     * the button names: a hotbar slot, or 40 for the offhand.
     */
    public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, Player player) {
        // Only SWAP is handled here, and containerId and input are ignored. The swap is made
        // locally, where the game sends the click to the server.
        Inventory inventory = player.getInventory();
        int inventorySlot = slot == 45 ? 40 : slot >= 36 ? slot - 36 : slot;
        ItemStack moved = inventory.getItem(inventorySlot);
        inventory.setItem(inventorySlot, inventory.getItem(button));
        inventory.setItem(button, moved);
    }
}
