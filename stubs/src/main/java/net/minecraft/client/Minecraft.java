// Stand-in for the game (Minecraft): the client, its player (the current player's copy), HUD and screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Player player;
    public final Gui gui = new Gui();
    public Screen screen;
    public final Font font = new Font();
    public final Options options = new Options();
    public final GameRenderer gameRenderer = new GameRenderer();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(Gui.WIDTH, Gui.HEIGHT);
    }

    /** A single-player game pauses under a screen that asks for it. */
    public boolean isPaused() {
        return screen != null && screen.isPauseScreen();
    }
}
