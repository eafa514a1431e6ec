// Stand-in for Minecraft's Player (not its code): the inventory, the open menu, the hands and eating.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class Player extends Entity {
    /** Vanilla food takes 1.6 seconds to eat. */
    private static final int EAT_TICKS = 32;

    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(0);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    private final Inventory inventory = new Inventory();
    private InteractionHand usingHand;
    private int useItemRemaining;

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.getSelectedSlot());
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(40);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    /**
     * This is always false here, where the game reports the player's actual game mode.
     */
    public boolean isSpectator() {
        return false;
    }

    public void startUsingItem(InteractionHand hand) {
        usingHand = hand;
        useItemRemaining = EAT_TICKS;
    }

    /** Finishes eating once the use time has run out: the food in that hand shrinks by one. */
    @Override
    public void tick() {
        super.tick();
        // Eating only shrinks the stack here; unlike the game, no hunger or saturation is
        // restored.
        if (usingHand != null && --useItemRemaining == 0) {
            getItemInHand(usingHand).shrink(1);
            usingHand = null;
        }
    }
}
