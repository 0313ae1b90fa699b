// Stand-in for the game (Minecraft): a dimension on the server, with its saved data.
package net.minecraft.server.level;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public final Identifier dimension;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(Identifier dimension, DimensionDataStorage dataStorage) {
        super(false);
        this.dimension = dimension;
        this.dataStorage = dataStorage;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
