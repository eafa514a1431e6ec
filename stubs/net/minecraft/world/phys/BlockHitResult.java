// Stand-in for Minecraft's BlockHitResult (not its code): the block that a use is aimed at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos blockPos) {
}
