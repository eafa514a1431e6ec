// Stand-in for Minecraft's Component (not its code): a translatable text, read from the language files that the
// host loaded; an unknown key shows as itself, as in the game.
package net.minecraft.network.chat;

import java.util.List;

import net.fabricmc.loader.host.GameHost;

public record Component(String key, List<Object> args) {
    public static Component translatable(String key, Object... args) {
        return new Component(key, List.of(args));
    }

    public String getString() {
        Object[] texts = args.stream().map(arg -> arg instanceof Component text ? text.getString() : arg).toArray();
        return String.format(GameHost.translation(key), texts);
    }
}
