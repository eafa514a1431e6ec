/*
 * Refills a hand on the client when its last block is placed, its last food item is eaten or its
 * tool is about to break. Hook methods snapshot the hand stack before a use and, given the use's
 * result, record at most one pending swap in static fields: kind, hand, a copy of the stack, an
 * expiry tick and the player. onClientTick waits until the hand has emptied, picks the best
 * replacement slot for that kind and sends one swap click through the game mode. Clearing resets
 * both the pending swap and the snapshot.
 */
package de.melnoria.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ClientAutoSwapManager {
    /**
     * Ticks a block or tool swap stays pending: recorded at player tick 100, it expires at 108, is
     * still tried at tick 108 and is dropped at 109.
     */
    private static final int PENDING_SWAP_TICKS = 8;
    /**
     * Food gets ten times the window of blocks and tools before its pending swap expires.
     */
    private static final int PENDING_FOOD_SWAP_TICKS = 80;

    /**
     * NONE means nothing is pending; the other pending fields only matter while a real kind is
     * set.
     */
    private static PendingSwapKind pendingKind = PendingSwapKind.NONE;
    private static ItemStack pendingStack = ItemStack.EMPTY;
    private static InteractionHand pendingHand = InteractionHand.MAIN_HAND;
    private static int pendingExpiresAt;
    /**
     * Player the swap was recorded for; onClientTick drops the swap when the current player object
     * is a different one.
     */
    private static LocalPlayer pendingPlayer;

    /**
     * Copy of the hand stack taken just before a use, read by the matching result hook and then
     * cleared.
     */
    private static ItemStack capturedUseStack = ItemStack.EMPTY;
    private static InteractionHand capturedUseHand = InteractionHand.MAIN_HAND;

    private ClientAutoSwapManager() {
    }

    /**
     * Must run before the block-targeted use so onUseItemOnResult sees the stack as it was; copy()
     * keeps the snapshot from changing when the use shrinks or empties the real stack.
     */
    public static void captureUseItemOn(LocalPlayer player, InteractionHand hand) {
        if (!isHandEnabled(hand)) {
            clearCapturedUse();
            return;
        }

        capturedUseHand = hand;
        capturedUseStack = getHandStack(player, hand).copy();
    }

    public static void onUseItemOnResult(LocalPlayer player, InteractionHand hand, InteractionResult result) {
        if (!isHandEnabled(hand)) {
            clearCapturedUse();
            return;
        }

        // Only a consumed action for the captured hand counts. A single remaining block item means
        // the placement empties the hand; otherwise a tool one damage from breaking is recorded.
        if (hand == capturedUseHand && result.consumesAction()) {
            if (capturedUseStack.getCount() == 1 && capturedUseStack.getItem() instanceof BlockItem) {
                recordPendingSwap(PendingSwapKind.BLOCK, hand, capturedUseStack, player.tickCount + PENDING_SWAP_TICKS);
            } else if (isDamageableCandidate(capturedUseStack) && capturedUseStack.nextDamageWillBreak()) {
                recordPendingSwap(PendingSwapKind.DAMAGEABLE, hand, capturedUseStack, player.tickCount + PENDING_SWAP_TICKS);
            }
        }

        // Cleared on every path so a stale snapshot is never paired with a later result.
        clearCapturedUse();
    }

    /**
     * Reads the live hand stack instead of a snapshot, so it needs no earlier capture;
     * recordPendingSwap copies the stack before keeping it.
     */
    public static void capturePotentialBreak(LocalPlayer player, InteractionHand hand) {
        if (!isHandEnabled(hand) || !SnapSwapConfig.get().damageableSwapEnabled()) {
            return;
        }

        ItemStack handStack = getHandStack(player, hand);
        if (isDamageableCandidate(handStack) && handStack.nextDamageWillBreak()) {
            recordPendingSwap(PendingSwapKind.DAMAGEABLE, hand, handStack, player.tickCount + PENDING_SWAP_TICKS);
        }
    }

    /**
     * Same snapshot as captureUseItemOn, but paired with onUseItemResult for uses that target no
     * block.
     */
    public static void captureUseItem(LocalPlayer player, InteractionHand hand) {
        if (!isHandEnabled(hand)) {
            clearCapturedUse();
            return;
        }

        capturedUseHand = hand;
        capturedUseStack = getHandStack(player, hand).copy();
    }

    public static void onUseItemResult(LocalPlayer player, InteractionHand hand, InteractionResult result) {
        if (!isHandEnabled(hand)) {
            clearCapturedUse();
            return;
        }

        if (hand == capturedUseHand && result.consumesAction()) {
            // The last food item in the stack takes the long food window; a tool one damage from
            // breaking takes the short window.
            if (isFoodCandidate(capturedUseStack) && capturedUseStack.getCount() == 1) {
                recordPendingSwap(PendingSwapKind.FOOD, hand, capturedUseStack, player.tickCount + PENDING_FOOD_SWAP_TICKS);
            } else if (isDamageableCandidate(capturedUseStack) && capturedUseStack.nextDamageWillBreak()) {
                recordPendingSwap(PendingSwapKind.DAMAGEABLE, hand, capturedUseStack, player.tickCount + PENDING_SWAP_TICKS);
            }
        }

        clearCapturedUse();
    }

    public static void onClientTick(Minecraft minecraft) {
        // Without a player, game mode or level there is nothing to swap into, so any pending swap
        // is dropped.
        if (minecraft.player == null || minecraft.gameMode == null || minecraft.level == null) {
            clearPendingSwap();
            return;
        }

        LocalPlayer player = minecraft.player;
        if (pendingKind == PendingSwapKind.NONE) {
            return;
        }

        // Checked again on each tick because saving from the settings screen can turn a kind or
        // the offhand off while a swap waits.
        if (!isSwapEnabled(pendingKind, pendingHand)) {
            clearPendingSwap();
            return;
        }

        // A respawn or dimension change brings a new player whose tick counter starts again, so a
        // swap recorded for the old player is dropped rather than timed against the new counter.
        if (player != pendingPlayer || player.tickCount > pendingExpiresAt) {
            clearPendingSwap();
            return;
        }

        // Waits, without clearing, while spectating or while another container is open: the click
        // goes to the open menu, but toMenuSlot numbers follow the player inventory menu's layout.
        if (player.isSpectator() || player.containerMenu != player.inventoryMenu) {
            return;
        }

        // Holds off until the hand has really emptied (or, for food, no longer holds food), so
        // nothing is swapped while the item is still in use.
        if (!shouldAttemptPendingSwap(player)) {
            return;
        }

        int sourceSlot = switch (pendingKind) {
            case NONE -> -1;
            case BLOCK -> findLargestMatchingBlockSlot(player.getInventory(), pendingHand, pendingStack);
            case DAMAGEABLE -> findBestMatchingDamageableSlot(player.getInventory(), pendingHand, pendingStack);
            case FOOD -> findBestFoodSlot(player.getInventory(), pendingHand);
        };

        // No replacement yet: the swap stays pending until it expires, so an item picked up within
        // the window can still be used.
        if (sourceSlot < 0) {
            return;
        }

        // Cleared only after a click was sent; an index with no menu slot leaves the swap pending.
        if (swapIntoHand(minecraft, sourceSlot, pendingHand)) {
            playSwapSound(minecraft, player);
            clearPendingSwap();
        }
    }

    /**
     * Drops the request if that kind or hand is disabled; otherwise overwrites any earlier pending
     * swap, so at most one is kept.
     */
    private static void recordPendingSwap(PendingSwapKind kind, InteractionHand hand, ItemStack sourceStack, int expiresAt) {
        if (!isSwapEnabled(kind, hand)) {
            return;
        }

        pendingKind = kind;
        pendingHand = hand;
        pendingStack = sourceStack.copy();
        pendingExpiresAt = expiresAt;
        pendingPlayer = Minecraft.getInstance().player;
    }

    private static void clearPendingSwap() {
        pendingKind = PendingSwapKind.NONE;
        pendingHand = InteractionHand.MAIN_HAND;
        pendingStack = ItemStack.EMPTY;
        pendingExpiresAt = 0;
        pendingPlayer = null;
        clearCapturedUse();
    }

    private static void clearCapturedUse() {
        capturedUseStack = ItemStack.EMPTY;
        capturedUseHand = InteractionHand.MAIN_HAND;
    }

    /**
     * Sends one SWAP container click exchanging the source slot's stack with the hand's slot
     * through the game mode; returns false when the inventory index has no menu slot.
     */
    private static boolean swapIntoHand(Minecraft minecraft, int sourceInventorySlot, InteractionHand hand) {
        LocalPlayer player = minecraft.player;
        MultiPlayerGameMode gameMode = minecraft.gameMode;
        int menuSlot = toMenuSlot(sourceInventorySlot);
        int swapButton = toSwapButton(player.getInventory(), hand);
        if (menuSlot < 0) {
            return false;
        }

        gameMode.handleContainerInput(
                player.containerMenu.containerId,
                menuSlot,
                swapButton,
                ContainerInput.SWAP,
                player
        );
        return true;
    }

    // Hotbar index for the main hand, 40 for the offhand swap button.
    private static int toSwapButton(Inventory inventory, InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : 40;
    }

    // Maps a player inventory index to the corresponding slot in the inventory menu.
    private static int toMenuSlot(int inventorySlot) {
        // Hotbar index 3 becomes menu slot 39; main inventory 9 to 35 keeps its number; offhand 40
        // becomes 45; any other index, such as 36 to 39, gives -1.
        if (inventorySlot >= 0 && inventorySlot < 9) {
            return 36 + inventorySlot;
        }
        if (inventorySlot >= 9 && inventorySlot < 36) {
            return inventorySlot;
        }
        if (inventorySlot == 40) {
            return 45;
        }
        return -1;
    }

    /**
     * Looks for a stack with the same item and components as the used-up block, preferring the
     * largest count; the hand's own slot is skipped.
     */
    private static int findLargestMatchingBlockSlot(Inventory inventory, InteractionHand hand, ItemStack consumedStack) {
        int bestSlot = -1;
        int bestCount = -1;
        int targetSlot = getTargetInventorySlot(inventory, hand);

        for (int slot = 0; slot < 36; slot++) {
            if (slot == targetSlot) {
                continue;
            }

            ItemStack candidate = inventory.getItem(slot);
            if (candidate.isEmpty() || !ItemStack.isSameItemSameComponents(candidate, consumedStack)) {
                continue;
            }

            // Strict comparison keeps the first slot on ties: with 64 in both slot 2 and slot 7,
            // slot 2 wins.
            if (candidate.getCount() > bestCount) {
                bestCount = candidate.getCount();
                bestSlot = slot;
            }
        }

        // The offhand is checked last and wins only with a strictly larger count.
        if (40 != targetSlot) {
            ItemStack offhandCandidate = inventory.getItem(40);
            if (!offhandCandidate.isEmpty() && ItemStack.isSameItemSameComponents(offhandCandidate, consumedStack) && offhandCandidate.getCount() > bestCount) {
                bestSlot = 40;
            }
        }

        return bestSlot;
    }

    /**
     * Picks a same-kind tool with the most uses left, remaining durability being maximum damage
     * minus current damage: maximum 250 with damage 50 leaves 200 and beats a candidate with 120
     * left.
     */
    private static int findBestMatchingDamageableSlot(Inventory inventory, InteractionHand hand, ItemStack brokenStack) {
        int bestSlot = -1;
        int bestRemainingDurability = -1;
        int targetSlot = getTargetInventorySlot(inventory, hand);

        for (int slot = 0; slot < 36; slot++) {
            if (slot == targetSlot) {
                continue;
            }

            ItemStack candidate = inventory.getItem(slot);
            if (!matchesDamageableKind(brokenStack, candidate)) {
                continue;
            }

            int remainingDurability = candidate.getMaxDamage() - candidate.getDamageValue();
            if (remainingDurability > bestRemainingDurability) {
                bestRemainingDurability = remainingDurability;
                bestSlot = slot;
            }
        }

        if (40 != targetSlot) {
            ItemStack offhandCandidate = inventory.getItem(40);
            if (matchesDamageableKind(brokenStack, offhandCandidate)) {
                int remainingDurability = offhandCandidate.getMaxDamage() - offhandCandidate.getDamageValue();
                if (remainingDurability > bestRemainingDurability) {
                    bestSlot = 40;
                }
            }
        }

        return bestSlot;
    }

    /**
     * Ranks edible stacks by saturation, then nutrition, then count, skipping excluded foods and
     * the hand's own slot. Saturation 6 with nutrition 4 beats saturation 5 with nutrition 8.
     */
    private static int findBestFoodSlot(Inventory inventory, InteractionHand hand) {
        int bestSlot = -1;
        float bestSaturation = -1.0F;
        int bestNutrition = -1;
        int bestCount = -1;
        int targetSlot = getTargetInventorySlot(inventory, hand);

        for (int slot = 0; slot < 36; slot++) {
            if (slot == targetSlot) {
                continue;
            }

            ItemStack candidate = inventory.getItem(slot);
            FoodProperties food = candidate.get(DataComponents.FOOD);
            if (candidate.isEmpty() || food == null || isBlacklistedFood(candidate)) {
                continue;
            }

            float saturation = food.saturation();
            if (saturation > bestSaturation
                    || (saturation == bestSaturation && food.nutrition() > bestNutrition)
                    || (saturation == bestSaturation && food.nutrition() == bestNutrition && candidate.getCount() > bestCount)) {
                bestSlot = slot;
                bestSaturation = saturation;
                bestNutrition = food.nutrition();
                bestCount = candidate.getCount();
            }
        }

        // The offhand is checked last and replaces the earlier choice only when it ranks strictly
        // higher.
        if (40 != targetSlot) {
            ItemStack offhandCandidate = inventory.getItem(40);
            FoodProperties food = offhandCandidate.get(DataComponents.FOOD);
            if (!offhandCandidate.isEmpty() && food != null && !isBlacklistedFood(offhandCandidate)) {
                float saturation = food.saturation();
                if (saturation > bestSaturation
                        || (saturation == bestSaturation && food.nutrition() > bestNutrition)
                        || (saturation == bestSaturation && food.nutrition() == bestNutrition && offhandCandidate.getCount() > bestCount)) {
                    bestSlot = 40;
                }
            }
        }

        return bestSlot;
    }

    /**
     * A candidate must be non-empty, damageable and unbroken. Sharing one of the listed tool tags
     * with the broken stack is enough, so any pickaxe can replace a pickaxe; other damageable
     * items need the exact same item.
     */
    private static boolean matchesDamageableKind(ItemStack referenceStack, ItemStack candidate) {
        if (candidate.isEmpty() || !candidate.isDamageableItem() || candidate.isBroken()) {
            return false;
        }

        if (matchesTagCategory(referenceStack, candidate, ItemTags.AXES)) {
            return true;
        }
        if (matchesTagCategory(referenceStack, candidate, ItemTags.PICKAXES)) {
            return true;
        }
        if (matchesTagCategory(referenceStack, candidate, ItemTags.SHOVELS)) {
            return true;
        }
        if (matchesTagCategory(referenceStack, candidate, ItemTags.HOES)) {
            return true;
        }
        if (matchesTagCategory(referenceStack, candidate, ItemTags.SWORDS)) {
            return true;
        }
        if (matchesTagCategory(referenceStack, candidate, ItemTags.SPEARS)) {
            return true;
        }

        return candidate.getItem() == referenceStack.getItem();
    }

    private static boolean matchesTagCategory(ItemStack referenceStack, ItemStack candidate, TagKey<Item> tag) {
        // True only when both stacks are in the tag.
        return referenceStack.is(holder -> holder.is(tag)) && candidate.is(holder -> holder.is(tag));
    }

    private static boolean isDamageableCandidate(ItemStack stack) {
        return !stack.isEmpty() && stack.isDamageableItem() && !stack.isBroken();
    }

    private static boolean isFoodCandidate(ItemStack stack) {
        return !stack.isEmpty() && stack.has(DataComponents.FOOD);
    }

    /**
     * The main hand is always enabled; the offhand follows the offhand setting.
     */
    private static boolean isHandEnabled(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND || SnapSwapConfig.get().offhandSwapEnabled();
    }

    private static boolean isSwapEnabled(PendingSwapKind kind, InteractionHand hand) {
        SnapSwapConfig config = SnapSwapConfig.get();
        if (hand == InteractionHand.OFF_HAND && !config.offhandSwapEnabled()) {
            return false;
        }

        return switch (kind) {
            case NONE -> false;
            case BLOCK -> config.blockSwapEnabled();
            case DAMAGEABLE -> config.damageableSwapEnabled();
            case FOOD -> config.foodSwapEnabled();
        };
    }

    /**
     * Foods never picked as replacements, even when they rank highest.
     */
    private static boolean isBlacklistedFood(ItemStack stack) {
        return stack.is(Items.ROTTEN_FLESH)
                || stack.is(Items.SPIDER_EYE)
                || stack.is(Items.POISONOUS_POTATO)
                || stack.is(Items.PUFFERFISH)
                || stack.is(Items.CHICKEN);
    }

    private static ItemStack getHandStack(LocalPlayer player, InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? player.getMainHandItem() : player.getOffhandItem();
    }

    /**
     * Inventory index that receives the swap, matching toSwapButton; the scans skip it so the hand
     * is never swapped with itself.
     */
    private static int getTargetInventorySlot(Inventory inventory, InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : 40;
    }

    /**
     * Block and tool swaps wait for an empty hand; a food swap also goes ahead when the hand holds
     * something that is not food, but holds back while any food is in hand.
     */
    private static boolean shouldAttemptPendingSwap(LocalPlayer player) {
        ItemStack handStack = getHandStack(player, pendingHand);

        return switch (pendingKind) {
            case NONE -> false;
            case BLOCK, DAMAGEABLE -> handStack.isEmpty();
            case FOOD -> handStack.isEmpty() || !isFoodCandidate(handStack);
        };
    }

    /**
     * Quiet, high-pitched pickup sound played only on this client's level.
     */
    private static void playSwapSound(Minecraft minecraft, LocalPlayer player) {
        minecraft.level.playLocalSound(
                player.getX(),
                player.getY(),
                player.getZ(),
                SoundEvents.ITEM_PICKUP,
                SoundSource.PLAYERS,
                0.18F,
                1.8F,
                false
        );
    }

    /**
     * Kind of swap waiting in the static pending fields.
     */
    private enum PendingSwapKind {
        NONE,
        BLOCK,
        DAMAGEABLE,
        FOOD
    }
}
