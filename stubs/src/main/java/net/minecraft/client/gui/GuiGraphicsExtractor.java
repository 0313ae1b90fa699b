// Stand-in for the game (Minecraft): records what is drawn, a line each, with positions and
// ARGB colours; nothing is rendered.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format(Locale.ROOT, "fill %d %d %d %d #%08X", x1, y1, x2, y2, color));
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) drawn.add("item " + stack + " " + x + " " + y);
    }

    /** Recorded with its left edge: the text is centred on x. */
    public void centeredText(Font font, String text, int x, int y, int color) {
        drawn.add(String.format(Locale.ROOT, "text \"%s\" %d %d #%08X", text, x - font.width(text) / 2, y, color));
    }
}
