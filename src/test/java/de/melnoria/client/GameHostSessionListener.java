package de.melnoria.client;

import java.nio.file.Files;

import net.fabricmc.loader.host.GameHost;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/**
 * Boots the stand-in host on a temporary game dir before any test class loads, so the tests run through the
 * host's class loader with the mixin applied and the mod started.
 */
public final class GameHostSessionListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // boot skips setting the context loader once the host exists, so it is set here on
            // every session.
            Thread.currentThread().setContextClassLoader(GameHost.boot(Files.createTempDirectory("snapswap")));
        } catch (Exception exception) {
            throw new IllegalStateException("The game host did not boot", exception);
        }
    }
}
