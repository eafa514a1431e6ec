// Stand-in for Minecraft's Holder (not its code): a registry entry that can be asked for its tags.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    boolean is(TagKey<T> tag);
}
