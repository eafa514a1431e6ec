/*
 * Client entry point: loads the SnapSwap settings first, then registers
 * ClientAutoSwapManager.onClientTick to run at the end of every client tick.
 */
package de.melnoria.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MelnoRiaClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("snapswap");

    @Override
    public void onInitializeClient() {
        SnapSwapConfig.load();
        ClientTickEvents.END_CLIENT_TICK.register(ClientAutoSwapManager::onClientTick);
        LOGGER.info("SnapSwap client loaded");
    }
}
