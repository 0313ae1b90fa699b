// Stand-in for the game (Minecraft): a dimension's saved data, each kind in
// <ns>/<path>.json below its folder, read on first use, made new when there is no file.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = file(type);
            try {
                return Files.exists(file) ? type.codec().decode(Main.readJson(file)) : type.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void saveAll() throws IOException {
        for (Map.Entry<SavedDataType<?>, SavedData> e : cache.entrySet()) {
            if (e.getValue().isDirty()) {
                Main.writeJson(file(e.getKey()), encode(e.getKey(), e.getValue()));
                e.getValue().setDirty(false);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends SavedData> JsonElement encode(SavedDataType<T> type, SavedData data) {
        return type.codec().encode((T) data);
    }

    private Path file(SavedDataType<?> type) {
        return dir.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }
}
