// Stand-in for the game (Minecraft): data saved with the world when it is dirty.
package net.minecraft.world.level.saveddata;

public class SavedData {
    private boolean dirty;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
