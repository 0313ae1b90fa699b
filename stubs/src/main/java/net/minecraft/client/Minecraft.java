// Stand-in for the game (Minecraft): the client, its player (the current player's copy), HUD and screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** A single-player game pauses under a screen that asks for it. */
    public boolean isPaused() {
        return gui.screen != null && gui.screen.isPauseScreen();
    }
}
