package com.selranor.sustenance;

import com.selranor.sustenance.attachment.SustenanceDataAttachment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.BeforeEach;

/**
 * Boots the mod once per JVM through the stand-in game's own start code; each test then starts on
 * an empty world with default configs.
 */
abstract class GameTest {

    static final Path DIR;

    static {
        try {
            DIR = Files.createTempDirectory("sustenance");
            Main.boot(DIR);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @BeforeEach
    void freshWorld() throws IOException {
        Main.exec("quit");
        for (String dir : new String[] {"world", "config"}) {
            if (!Files.exists(DIR.resolve(dir))) continue;
            try (Stream<Path> files = Files.walk(DIR.resolve(dir))) {
                for (Path f : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
            }
        }
        Main.loadConfigs();
    }

    /** Runs the commands, one a line, and returns what they printed. */
    static String run(String commands) throws IOException {
        StringBuilder out = new StringBuilder();
        for (String line : commands.split("\n")) out.append(Main.exec(line));
        return out.toString();
    }

    /** Writes config/sustenance-{side}.toml and reads the configs again, as at start. */
    static void config(String side, String toml) throws IOException {
        Files.createDirectories(DIR.resolve("config"));
        Files.writeString(DIR.resolve("config/sustenance-" + side + ".toml"), toml);
        Main.loadConfigs();
    }

    static ServerPlayer player(String name) {
        return ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().stream()
                .filter(p -> p.name.equals(name)).findFirst().orElseThrow();
    }

    static Player client() {
        return Minecraft.getInstance().player;
    }

    static SustenanceDataAttachment data(Player player) {
        return player.getData(SustenanceDataAttachment.STOMACH.get());
    }
}
