// Stand-in for the game (Minecraft).
package net.minecraft.client.renderer;

/**
 * Unlike the game's renderer, it draws nothing.
 */
public class GameRenderer {
    private final GameRenderState state = new GameRenderState();

    public GameRenderState gameRenderState() {
        return state;
    }

    public static class GameRenderState {
        public final GuiRenderState guiRenderState = new GuiRenderState();
    }

    public static class GuiRenderState {
        public boolean isHudHidden;
    }
}
