// Stand-in for Minecraft's InteractionResult (not its code): only whether an action was consumed.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS;

    public boolean consumesAction() {
        return this != PASS;
    }
}
