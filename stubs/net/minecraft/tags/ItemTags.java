// Stand-in for Minecraft's ItemTags (not its code): the tool tags that the mod matches on.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> AXES = new TagKey<>("minecraft:axes");
    public static final TagKey<Item> PICKAXES = new TagKey<>("minecraft:pickaxes");
    public static final TagKey<Item> SHOVELS = new TagKey<>("minecraft:shovels");
    public static final TagKey<Item> HOES = new TagKey<>("minecraft:hoes");
    public static final TagKey<Item> SWORDS = new TagKey<>("minecraft:swords");
    public static final TagKey<Item> SPEARS = new TagKey<>("minecraft:spears");

    private ItemTags() {
    }
}
