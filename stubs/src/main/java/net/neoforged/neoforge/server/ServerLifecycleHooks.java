// Stand-in for the loader (NeoForge).
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    /**
     * Unlike NeoForge, which sets this itself as a server starts and stops, callers assign it
     * here.
     */
    public static MinecraftServer currentServer;

    private ServerLifecycleHooks() {}

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }
}
