// Stand-in for the game (Minecraft): the HUD, drawn as layers (vanilla first, then those mods
// register). Each layer is drawn unless its RenderGuiLayerEvent.Pre is cancelled.
package net.minecraft.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Holds only two vanilla layers, the hotbar and the food bar, drawn as plain boxes and hotbar
 * items; the game registers many textured vanilla layers.
 */
public class Gui {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;

    public final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

    public Gui() {
        layers.put(VanillaGuiLayers.HOTBAR, (gui, delta) -> {
            gui.fill(WIDTH / 2 - 91, HEIGHT - 22, WIDTH / 2 + 91, HEIGHT, 0x80000000);
            var items = Minecraft.getInstance().player.inventory.items;
            for (int i = 0; i < 9; i++) gui.item(items.get(i), WIDTH / 2 - 88 + i * 20, HEIGHT - 19);
        });
        layers.put(VanillaGuiLayers.FOOD_LEVEL, (gui, delta) -> gui.fill(WIDTH / 2 + 10, HEIGHT - 39, WIDTH / 2 + 91, HEIGHT - 30, 0xFF8B5A2B));
    }

    public void render(GuiGraphicsExtractor gui, DeltaTracker delta) {
        layers.forEach((name, layer) -> {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(name)).isCanceled()) return;
            gui.drawn.add("layer " + name);
            layer.render(gui, delta);
        });
    }
}
