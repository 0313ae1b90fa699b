// Stand-in for the game (Minecraft): a key binding, by GLFW key code.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public record KeyMapping(int key) {

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }
}
