// Stand-in for Minecraft's Item (not its code): an id, the components a new stack starts with, and its tags.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

public class Item {
    final Map<DataComponentType<?>, Object> components;
    private final String id;
    private final Set<TagKey<Item>> tags;

    public Item(String id, Map<DataComponentType<?>, Object> components, Set<TagKey<Item>> tags) {
        this.id = id;
        this.components = components;
        this.tags = tags;
    }

    public Holder<Item> builtInRegistryHolder() {
        return tags::contains;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
