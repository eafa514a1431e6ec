// Stand-in for Minecraft's Items (not its code): a few blocks, tools and foods with their vanilla figures.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;

public final class Items {
    public static final Item STONE = new BlockItem("stone");
    public static final Item DIRT = new BlockItem("dirt");

    public static final Item STONE_AXE = tool("stone_axe", 131, ItemTags.AXES);
    public static final Item IRON_AXE = tool("iron_axe", 250, ItemTags.AXES);
    public static final Item STONE_PICKAXE = tool("stone_pickaxe", 131, ItemTags.PICKAXES);
    public static final Item IRON_PICKAXE = tool("iron_pickaxe", 250, ItemTags.PICKAXES);
    public static final Item STONE_SHOVEL = tool("stone_shovel", 131, ItemTags.SHOVELS);
    public static final Item IRON_SHOVEL = tool("iron_shovel", 250, ItemTags.SHOVELS);
    public static final Item STONE_HOE = tool("stone_hoe", 131, ItemTags.HOES);
    public static final Item IRON_HOE = tool("iron_hoe", 250, ItemTags.HOES);
    public static final Item STONE_SWORD = tool("stone_sword", 131, ItemTags.SWORDS);
    public static final Item IRON_SWORD = tool("iron_sword", 250, ItemTags.SWORDS);
    public static final Item STONE_SPEAR = tool("stone_spear", 131, ItemTags.SPEARS);
    public static final Item IRON_SPEAR = tool("iron_spear", 250, ItemTags.SPEARS);
    public static final Item FLINT_AND_STEEL = tool("flint_and_steel", 64);

    public static final Item BREAD = food("bread", 5, 6.0F);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 12.8F);
    public static final Item GOLDEN_CARROT = food("golden_carrot", 6, 14.4F);
    public static final Item APPLE = food("apple", 4, 2.4F);
    public static final Item MELON_SLICE = food("melon_slice", 2, 1.2F);
    public static final Item BEETROOT = food("beetroot", 1, 1.2F);
    /**
     * Foods keep only nutrition and saturation, without the hunger, poison and other effects that
     * the game gives rotten flesh, spider eyes, poisonous potatoes, pufferfish and raw chicken.
     */
    public static final Item ROTTEN_FLESH = food("rotten_flesh", 4, 0.8F);
    public static final Item SPIDER_EYE = food("spider_eye", 2, 3.2F);
    public static final Item POISONOUS_POTATO = food("poisonous_potato", 2, 1.2F);
    public static final Item PUFFERFISH = food("pufferfish", 1, 0.2F);
    public static final Item CHICKEN = food("chicken", 2, 1.2F);

    private Items() {
    }

    @SafeVarargs
    private static Item tool(String id, int durability, TagKey<Item>... tags) {
        // Only durability, a starting damage of 0 and the tag are set; the game's tools also carry
        // tool and attribute components.
        return new Item(id, Map.of(DataComponents.MAX_DAMAGE, durability, DataComponents.DAMAGE, 0), Set.of(tags));
    }

    private static Item food(String id, int nutrition, float saturation) {
        return new Item(id, Map.of(DataComponents.FOOD, new FoodProperties(nutrition, saturation)), Set.of());
    }
}
