/*
 * Sets a level, game mode and player on the Minecraft singleton, then plays three refill cases:
 * placing the last stone, breaking a worn iron pickaxe by mining, and eating the last bread. It
 * prints the main hand after each case. Every case stocks its slots, acts, then ticks, since the
 * swap lands on a client tick and not during the action itself. Finally it opens the config screen
 * through ModMenu, turns offhand refill off, saves, and prints the saved file.
 */
import java.nio.file.Files;

import com.terraformersmc.modmenu.ModMenu;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;

/** The session that the README's start command runs in the stand-in host. */
public final class SnapSwapExample {
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel();
        minecraft.gameMode = new MultiPlayerGameMode();
        LocalPlayer player = minecraft.player = new LocalPlayer();
        Inventory inventory = player.getInventory();

        inventory.setItem(0, new ItemStack(Items.STONE, 1));
        inventory.setItem(12, new ItemStack(Items.STONE, 40));
        inventory.setItem(20, new ItemStack(Items.STONE, 64));
        minecraft.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, new BlockHitResult(new BlockPos(0, 64, 1)));
        minecraft.tick();
        System.out.println("Placed the last stone; main hand: " + player.getMainHandItem());

        inventory.setItem(0, new ItemStack(Items.IRON_PICKAXE, 1));
        // Iron pickaxes have 250 durability, so damage 249 leaves one use and mining breaks it.
        inventory.getItem(0).setDamageValue(249);
        inventory.setItem(21, new ItemStack(Items.STONE_PICKAXE, 1));
        minecraft.gameMode.destroyBlock(new BlockPos(0, 64, 1));
        minecraft.tick();
        System.out.println("Broke an iron pickaxe by mining; main hand: " + player.getMainHandItem());

        inventory.setItem(0, new ItemStack(Items.BREAD, 1));
        // Rotten flesh is blacklisted, so only the cooked beef can replace the bread.
        inventory.setItem(22, new ItemStack(Items.ROTTEN_FLESH, 30));
        inventory.setItem(23, new ItemStack(Items.COOKED_BEEF, 5));
        minecraft.gameMode.useItem(player, InteractionHand.MAIN_HAND);
        // Bread takes 32 ticks to eat; the refill lands on the last of them.
        for (int tick = 0; tick < 32; tick++) {
            minecraft.tick();
        }
        System.out.println("Ate the last bread; main hand: " + player.getMainHandItem());

        ModMenu.openConfigScreen(minecraft);
        minecraft.screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0.0F);
        // The buttons run block, tool, food, offhand, Save, Cancel: index 3 turns offhand refill
        // off, and index 4 saves.
        minecraft.screen.children().get(3).onPress();
        System.out.println("Clicked: " + minecraft.screen.children().get(3).getMessage().getString());
        minecraft.screen.children().get(4).onPress();
        System.out.print("Saved:\n" + Files.readString(FabricLoader.getInstance().getConfigDir().resolve("snapswap.properties")));
    }
}
