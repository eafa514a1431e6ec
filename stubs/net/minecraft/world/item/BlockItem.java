// Stand-in for Minecraft's BlockItem (not its code): an item that places a block.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Set;

public class BlockItem extends Item {
    public BlockItem(String id) {
        super(id, Map.of(), Set.of());
    }
}
