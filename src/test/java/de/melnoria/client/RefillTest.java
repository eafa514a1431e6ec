/*
 * Plays the refill rules through game-mode actions and real client ticks. Each test stocks slots
 * with put, acts with place, useItem, destroyBlock or attack, ticks, then checks the hand. As the
 * assertions show, an action that uses up or nearly breaks the held item leaves a pending swap,
 * and a tick resolves it by moving a chosen stack into the hand: within 8 ticks for blocks, 80 for
 * food. Slot 40 is the offhand. joinWorld resets the shared Minecraft singleton and config before
 * each test, and tests call it again to start clean.
 */
package de.melnoria.client;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test plays through the stand-in game mode, with the mixin's hooks and real client ticks. */
class RefillTest {
    private final Minecraft minecraft = Minecraft.getInstance();
    private final List<SoundEvent> sounds = new ArrayList<>();
    private LocalPlayer player;

    @BeforeEach
    void joinWorld() {
        SnapSwapConfig.save(new SnapSwapConfig(true, true, true, true));
        // A tick with no player drops any pending swap, so one left by an earlier test or loop
        // pass cannot fire in the new world.
        minecraft.player = null;
        minecraft.tick();
        minecraft.level = new ClientLevel() {
            @Override
            public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source,
                                       float volume, float pitch, boolean distanceDelay) {
                sounds.add(sound);
            }
        };
        minecraft.gameMode = new MultiPlayerGameMode();
        minecraft.player = player = new LocalPlayer();
    }

    @Test
    void lastBlockIsRefilled() {
        player.getInventory().setSelectedSlot(2);
        put(2, Items.STONE, 1);
        put(20, Items.STONE, 30);
        place(MAIN_HAND);
        minecraft.tick();
        assertEquals(30, player.getMainHandItem().getCount());
        // The whole 30-stack moves into selected slot 2, emptying slot 20, with exactly one pickup
        // sound.
        assertTrue(player.getInventory().getItem(20).isEmpty());
        assertEquals(List.of(SoundEvents.ITEM_PICKUP), sounds);
    }

    @Test
    void blockRefillTakesTheLargestSameStackLowestSlotFirstAndOffhandOnlyWhenLarger() {
        // Slot 5 is larger but renamed and slot 9 is dirt, so neither counts. Among the stone
        // stacks of 40, 63, 63 and 63 in slots 12, 20, 30 and 40, the tie at 63 goes to the lowest
        // slot, 20, over the offhand.
        put(5, Items.STONE, 64).set(DataComponents.CUSTOM_NAME, Component.translatable("Wall"));
        put(9, Items.DIRT, 64);
        put(12, Items.STONE, 40);
        ItemStack first = put(20, Items.STONE, 63);
        put(30, Items.STONE, 63);
        put(40, Items.STONE, 63);
        put(0, Items.STONE, 1);
        place(MAIN_HAND);
        minecraft.tick();
        assertSame(first, player.getMainHandItem());
        // Now the offhand's 64 beats slot 30's 63, so a strictly larger stack wins; assertSame
        // shows the stack object itself moved.
        ItemStack offhand = put(40, Items.STONE, 64);
        put(0, Items.STONE, 1);
        place(MAIN_HAND);
        minecraft.tick();
        assertSame(offhand, player.getMainHandItem());
    }

    @Test
    void toolAboutToBreakIsReplacedAfterMiningAttackingOrUse() {
        // Each pass rejoins a fresh world and tries one action: mining, attacking, using on a
        // block, or using in the air.
        for (int action = 0; action < 4; action++) {
            joinWorld();
            put(0, Items.IRON_PICKAXE, 1).setDamageValue(249);
            put(10, Items.STONE_PICKAXE, 1);
            switch (action) {
                case 0 -> minecraft.gameMode.destroyBlock(new BlockPos(0, 64, 0));
                case 1 -> minecraft.gameMode.attack(player, new Entity());
                case 2 -> place(MAIN_HAND);
                default -> minecraft.gameMode.useItem(player, MAIN_HAND);
            }
            minecraft.tick();
            assertEquals(Items.STONE_PICKAXE, player.getMainHandItem().getItem(), "action " + action);
        }
    }

    @Test
    void toolReplacementSharesTheTagHasMostDurabilityAndIsNeverBroken() {
        // None of these qualify: the axe is not a pickaxe, the pickaxe at damage 250 has no uses
        // left, and flint and steel is another tool. So the hand stays empty.
        put(9, Items.IRON_AXE, 1);
        put(11, Items.IRON_PICKAXE, 1).setDamageValue(250);
        ItemStack flintAndSteel = put(13, Items.FLINT_AND_STEEL, 1);
        put(0, Items.IRON_PICKAXE, 1).setDamageValue(249);
        minecraft.gameMode.destroyBlock(new BlockPos(0, 64, 0));
        minecraft.tick();
        assertTrue(player.getMainHandItem().isEmpty());
        put(10, Items.IRON_PICKAXE, 1).setDamageValue(200);
        ItemStack best = put(12, Items.STONE_PICKAXE, 1);
        // With no new action, the still-pending swap takes the stone pickaxe with 131 uses left
        // over the iron one at damage 200 with 50.
        minecraft.tick();
        assertSame(best, player.getMainHandItem());
        // At damage 63 of 64, one use breaks the flint and steel, and the untouched one from slot
        // 13 replaces it.
        put(0, Items.FLINT_AND_STEEL, 1).setDamageValue(63);
        minecraft.gameMode.useItem(player, MAIN_HAND);
        minecraft.tick();
        assertSame(flintAndSteel, player.getMainHandItem());
    }

    @Test
    void lastFoodIsRefilledOnceEaten() {
        put(0, Items.BREAD, 1);
        put(9, Items.BREAD, 10);
        minecraft.gameMode.useItem(player, MAIN_HAND);
        // After 31 ticks the bread is still held; the 32nd tick finishes eating and refills in
        // that same tick.
        ticks(31);
        assertEquals(1, player.getMainHandItem().getCount());
        minecraft.tick();
        assertEquals(10, player.getMainHandItem().getCount());
    }

    @Test
    void foodIsRankedBySaturationNutritionCountAndNeverBlacklisted() {
        // With vanilla values, melon and beetroot share 1.2 saturation but melon has more
        // nutrition, and the 5-stack beats the 3-stack on count. The spider eye is blacklisted
        // even though its stack is larger.
        put(9, Items.SPIDER_EYE, 64);
        put(10, Items.BEETROOT, 64);
        put(11, Items.MELON_SLICE, 3);
        ItemStack melon = put(12, Items.MELON_SLICE, 5);
        assertSame(melon, eatLast(Items.BREAD));
        // Golden carrot's 14.4 saturation beats cooked beef's 12.8, so one carrot wins over 64
        // beef.
        put(13, Items.COOKED_BEEF, 64);
        ItemStack carrot = put(14, Items.GOLDEN_CARROT, 1);
        assertSame(carrot, eatLast(Items.BREAD));
        joinWorld();
        Item[] blacklist = {Items.ROTTEN_FLESH, Items.SPIDER_EYE, Items.POISONOUS_POTATO, Items.PUFFERFISH, Items.CHICKEN};
        for (int i = 0; i < blacklist.length; i++) {
            put(9 + i, blacklist[i], 5);
        }
        assertTrue(eatLast(Items.BREAD).isEmpty());
    }

    @Test
    void offhandIsRefilledOnlyWhileEnabled() {
        // Turning the fourth toggle off stops offhand refill, even with stone stocked in slot 10.
        put(40, Items.STONE, 1);
        put(9, Items.STONE, 30);
        place(OFF_HAND);
        minecraft.tick();
        assertEquals(30, player.getOffhandItem().getCount());
        SnapSwapConfig.save(new SnapSwapConfig(true, true, true, false));
        put(40, Items.STONE, 1);
        put(10, Items.STONE, 30);
        place(OFF_HAND);
        minecraft.tick();
        assertTrue(player.getOffhandItem().isEmpty());
    }

    @Test
    void pendingSwapLastsEightTicksAndEightyForFood() {
        // The swap comes on the tick after the idle ones. With 7 idle ticks it lands on the eighth
        // tick since the action and still refills; with 8 it does not. Food allows 80 ticks from
        // the start of eating.
        assertTrue(refillsAfter(7, Items.STONE, () -> place(MAIN_HAND)));
        assertFalse(refillsAfter(8, Items.STONE, () -> place(MAIN_HAND)));
        assertTrue(refillsAfter(79, Items.BREAD, () -> minecraft.gameMode.useItem(player, MAIN_HAND)));
        assertFalse(refillsAfter(80, Items.BREAD, () -> minecraft.gameMode.useItem(player, MAIN_HAND)));
    }

    @Test
    void eachKindFollowsItsToggle() {
        // Only offhand is on, so block, tool and food swaps each fail. The 40 idle ticks cover the
        // 32 of eating.
        SnapSwapConfig.save(new SnapSwapConfig(false, false, false, true));
        assertFalse(refillsAfter(0, Items.STONE, () -> place(MAIN_HAND)));
        assertFalse(refillsAfter(0, Items.FLINT_AND_STEEL, () -> {
            player.getMainHandItem().setDamageValue(63);
            place(MAIN_HAND);
        }));
        assertFalse(refillsAfter(40, Items.BREAD, () -> minecraft.gameMode.useItem(player, MAIN_HAND)));
    }

    @Test
    void pendingSwapWaitsForAnOpenContainerAndEndsWithItsToggleOrTheWorld() {
        put(0, Items.STONE, 1);
        put(9, Items.STONE, 30);
        place(MAIN_HAND);
        // Any menu other than the player's inventory menu defers the swap until a tick after that
        // menu is gone.
        player.containerMenu = new AbstractContainerMenu(1);
        minecraft.tick();
        assertTrue(player.getMainHandItem().isEmpty());
        player.containerMenu = player.inventoryMenu;
        minecraft.tick();
        assertEquals(30, player.getMainHandItem().getCount());

        put(0, Items.STONE, 1);
        put(10, Items.STONE, 30);
        place(MAIN_HAND);
        // Turning block refill off for even one tick drops the pending swap for good.
        SnapSwapConfig.save(new SnapSwapConfig(false, true, true, true));
        minecraft.tick();
        SnapSwapConfig.save(new SnapSwapConfig(true, true, true, true));
        minecraft.tick();
        assertTrue(player.getMainHandItem().isEmpty());

        put(0, Items.STONE, 1);
        place(MAIN_HAND);
        minecraft.player = null;
        minecraft.tick();
        minecraft.player = player;
        minecraft.tick();
        assertTrue(player.getMainHandItem().isEmpty());
    }

    /** Uses up the last item in the main hand, waits, stocks slot 35 and ticks once: is the hand refilled? */
    private boolean refillsAfter(int idleTicks, Item item, Runnable use) {
        // joinWorld turns every toggle on, so the caller's config is saved again after it.
        SnapSwapConfig config = SnapSwapConfig.get();
        joinWorld();
        SnapSwapConfig.save(config);
        put(0, item, 1);
        use.run();
        ticks(idleTicks);
        // The item is stocked only now, so a refill can come only on the tick below; this proves
        // the swap outlived the idle ticks.
        put(35, item, 5);
        minecraft.tick();
        return !player.getMainHandItem().isEmpty();
    }

    private ItemStack eatLast(Item food) {
        put(0, food, 1);
        minecraft.gameMode.useItem(player, MAIN_HAND);
        ticks(32);
        return player.getMainHandItem();
    }

    private ItemStack put(int slot, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.getInventory().setItem(slot, stack);
        return stack;
    }

    private void place(InteractionHand hand) {
        minecraft.gameMode.useItemOn(player, hand, new BlockHitResult(new BlockPos(0, 64, 1)));
    }

    private void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            minecraft.tick();
        }
    }
}
