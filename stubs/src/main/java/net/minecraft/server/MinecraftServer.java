// Stand-in for the game (Minecraft): the integrated server of one world: its players and its
// dimensions, the overworld's saved data in world/data, another's in world/dimensions/<ns>/<path>/data.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    public static final Identifier OVERWORLD = Identifier.parse("overworld");

    public final Path worldDir;
    private final PlayerList playerList = new PlayerList();
    private final Map<Identifier, ServerLevel> levels = new LinkedHashMap<>();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return level(OVERWORLD);
    }

    public ServerLevel level(Identifier dimension) {
        // Any dimension asked for is made here on first use, whereas the game's server returns
        // null for one it does not have.
        return levels.computeIfAbsent(dimension, d -> new ServerLevel(d, new DimensionDataStorage((d.equals(OVERWORLD)
                ? worldDir : worldDir.resolve("dimensions").resolve(d.getNamespace()).resolve(d.getPath())).resolve("data"))));
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }
}
