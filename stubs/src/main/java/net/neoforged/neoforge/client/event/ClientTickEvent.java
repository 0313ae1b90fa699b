// Stand-in for the loader (NeoForge).
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {

    /** After each client tick. */
    public static class Post extends ClientTickEvent {}
}
