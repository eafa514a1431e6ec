/*
 * Checks three things: boot left this test loaded through GameHost, the config file holds all four
 * toggles enabled, and the mixin added exactly its six hooks to MultiPlayerGameMode.
 */
package de.melnoria.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.host.GameHost;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;

import org.junit.jupiter.api.Test;

class HostStartTest {
    @Test
    void hostStartsTheModWithItsMixinApplied() throws Exception {
        assertTrue(getClass().getClassLoader() instanceof GameHost);
        Path config = FabricLoader.getInstance().getConfigDir().resolve("snapswap.properties");
        assertTrue(Files.readString(config).contains("block_swap_enabled=true\ndamageable_swap_enabled=true\n"
                + "food_swap_enabled=true\noffhand_swap_enabled=true\n"));
        // Mixin gives injected handlers names joined with '$', so stripping up to the last '$'
        // leaves the handler's own name. Sorting makes the list comparable with the fixed list
        // below.
        List<String> hooks = Arrays.stream(MultiPlayerGameMode.class.getDeclaredMethods())
                .map(method -> method.getName().replaceAll(".*\\$", "")).filter(name -> name.startsWith("capture")
                        || name.startsWith("track")).sorted().toList();
        assertEquals(List.of("captureBlockUse", "captureUseItem", "trackAttackToolBreak", "trackBlockUseResult",
                "trackMiningToolBreak", "trackUseItemResult"), hooks);
    }
}
