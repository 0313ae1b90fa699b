// Stand-in for the game (Minecraft) and its loader (FML): boots the mods found beside
// META-INF/neoforge.mods.toml, runs one world and plays a player's part from commands, one a line,
// printing what the player would see. No rendering, no window. Commands are listed in the README.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CakeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.MixinWeaver;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Unlike the game's client entry point, which opens a window and runs its own loop, this class
 * drives one server and the client copies of its players from text commands on standard input, and
 * game time passes only when a tick command asks for it.
 */
public final class Main {
    private static final StringBuilder OUT = new StringBuilder();
    private static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final Level CLIENT_LEVEL = new Level(true);
    private static Path gameDir;
    private static MinecraftServer server;
    private static ServerPlayer current;
    private static int mouseX;
    private static int mouseY;

    private Main() {}

    /**
     * Arguments: [--gameDir DIR], the folder holding config/ and world/ (by default the working one).
     * First starts Mixin with the mods' mixin configs and runs again in the class loader that weaves.
     */
    public static void main(String[] args) throws Exception {
        if (!MixinWeaver.woven(Main.class)) {
            MixinWeaver.launch(mixinConfigs(), Main.class, args);
            return;
        }
        // Only a lone --gameDir pair is read and any other arguments are ignored, while the game's
        // client accepts many launch options.
        boot(Path.of(args.length == 2 && args[0].equals("--gameDir") ? args[1] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                System.out.print(exec(line));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        System.out.print(exec("quit"));
    }

    /**
     * Constructs each @Mod class with the mod bus and its ModContainer (common ones first), posts the
     * register events, reads the config files and starts the server of the world.
     */
    public static void boot(Path dir) throws Exception {
        gameDir = dir;
        IEventBus modBus = BusBuilder.builder().build();
        Path root = Path.of(Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<String> mixinPackages = new ArrayList<>();
        for (String config : mixinConfigs()) readResources(config, json -> mixinPackages.add(json.get("package").getAsString() + "."));
        List<Class<?>> mods = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (mixinPackages.stream().anyMatch(name::startsWith)) continue;
                Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader());
                if (c.isAnnotationPresent(Mod.class)) mods.add(c);
            }
        }
        // Mods whose dist lists exactly one side sort after the rest, since false orders before
        // true, whereas the loader orders mods by their declared dependencies.
        mods.sort(Comparator.comparing(c -> c.getAnnotation(Mod.class).dist().length == 1));
        for (Class<?> c : mods) {
            ModContainer container = MODS.computeIfAbsent(c.getAnnotation(Mod.class).value(), ModContainer::new);
            c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, NeoForgeRegistries.ATTACHMENT_TYPES));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterGuiLayersEvent(Minecraft.getInstance().gui.layers));
        loadConfigs();
        startServer();
    }

    /** The mixin configs that the mods' neoforge.mods.toml files name under [[mixins]]. */
    private static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                new TomlParser().parse(in).<List<Config>>getOrElse("mixins", List.of()).forEach(m -> configs.add(m.get("config")));
            }
        }
        return configs;
    }

    /** Reads config/<modid>-<type>.toml into each registered config; what a file lacks takes its default. */
    public static void loadConfigs() throws IOException {
        for (ModContainer mod : MODS.values()) {
            for (var config : mod.configs.entrySet()) {
                config.getValue().load(gameDir.resolve("config")
                        .resolve(mod.getModId() + "-" + config.getKey().name().toLowerCase(Locale.ROOT) + ".toml"));
            }
        }
    }

    private static void startServer() {
        server = new MinecraftServer(gameDir.resolve("world"));
        ServerLifecycleHooks.currentServer = server;
        current = null;
        mouseX = mouseY = 0;
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().setScreen(null);
    }

    /** Runs one command and returns what it printed. */
    public static String exec(String line) throws IOException {
        OUT.setLength(0);
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "join" -> join(a[1]);
            case "as" -> {
                select(server.getPlayerList().getPlayers().stream().filter(p -> p.name.equals(a[1])).findFirst().orElseThrow());
                print("playing as " + a[1]);
            }
            case "hold" -> hold(stack(a[1]), a.length > 2 && a[2].equals("offhand"));
            case "eat" -> eat();
            case "cake" -> cake();
            case "use" -> use();
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "effect" -> effect(a);
            case "hurt" -> current.setHealth(current.getHealth() - Float.parseFloat(a[1]));
            case "respawn" -> respawn(a.length > 1 && a[1].equals("end"));
            case "dimension" -> dimension(Identifier.parse(a[1]));
            case "status" -> status();
            case "hud" -> hud();
            case "click" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
                screen().mouseClicked(new MouseButtonEvent(mouseX, mouseY, 0), false);
                drawScreen();
            }
            case "scroll" -> {
                screen().mouseScrolled(mouseX, mouseY, 0, a[1].equals("up") ? 1 : -1);
                drawScreen();
            }
            case "key" -> {
                screen().keyPressed(new KeyEvent(a[1].equals("inventory") ? Minecraft.getInstance().options.keyInventory.key() : 256));
                drawScreen();
            }
            case "quit" -> quit();
            case "" -> { }
            default -> print("unknown command: " + a[0]);
        }
        return OUT.toString();
    }

    public static void print(String line) {
        OUT.append(line).append('\n');
    }

    private static <T extends Event> T post(T event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    private static void join(String name) throws IOException {
        ServerPlayer player = new ServerPlayer(server.overworld(), name);
        Path file = playerFile(name);
        // Players are kept as JSON files named by player name, where the game keeps NBT files
        // named by UUID.
        if (Files.exists(file)) player.load(readJson(file).getAsJsonObject());
        server.getPlayerList().getPlayers().add(player);
        newClient(player);
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        print(name + " joined the game");
    }

    /** The copy of the player that its client holds, new on joining, respawning and changing dimension. */
    private static void newClient(ServerPlayer player) {
        // The client copy shares the server player's Inventory object, so any change shows on both
        // at once; the game's client holds its own inventory that the server syncs over the
        // network. Effects are copied only here and by the effect command.
        player.client = new Player(CLIENT_LEVEL, player.name);
        player.client.inventory = player.inventory;
        player.client.effects.putAll(player.effects);
        select(player);
    }

    private static void select(ServerPlayer player) {
        current = player;
        Minecraft.getInstance().player = player.client;
    }

    /** Into the hotbar slot that holds the item or is empty, else the selected one; the offhand when asked. */
    private static void hold(ItemStack stack, boolean offhand) {
        Inventory inventory = current.inventory;
        if (offhand) {
            inventory.offhand = stack;
        } else {
            inventory.selected = IntStream.range(0, 9).filter(i -> inventory.items.get(i).isEmpty()
                    || inventory.items.get(i).getItem() == stack.getItem()).findFirst().orElse(inventory.selected);
            inventory.items.set(inventory.selected, stack);
        }
        print(current.name + " holds " + stack + (offhand ? " in the offhand" : ""));
    }

    /** Starts using the held item on the client and the server; each side finishes unless its start was cancelled. */
    private static void eat() {
        ItemStack stack = current.getMainHandItem();
        boolean eaten = false;
        // Start and Finish fire back to back with no use time, whereas the game fires Finish only
        // after the item's use duration has passed.
        for (Player side : List.of(current.client, current)) {
            eaten = !post(new LivingEntityUseItemEvent.Start(side, stack)).isCanceled();
            if (eaten) post(new LivingEntityUseItemEvent.Finish(side, stack));
        }
        print(current.name + (eaten ? " eats " : " cannot eat ") + stack);
    }

    /**
     * Right-clicks the cake placed beside the player, on the client and the server. As in the game, a player
     * sneaking with an item in hand uses the item instead, a candle goes on a whole cake (not kept here), and
     * else a bite is eaten; after the seventh the cake is gone, and the next one placed is whole.
     */
    private static void cake() {
        BlockPos pos = new BlockPos(1, 64, 0);
        boolean eaten = false;
        for (Player side : List.of(current.client, current)) {
            int bites = side.level().blocks.computeIfAbsent(pos, p -> cake(0)).getValue(CakeBlock.BITES);
            eaten = !post(new PlayerInteractEvent.RightClickBlock(side, pos)).isCanceled() && side.canEat(false)
                    && !(side.isSecondaryUseActive() && !(side.getMainHandItem().isEmpty() && side.getOffhandItem().isEmpty()))
                    && !(side.getMainHandItem().is(ItemTags.CANDLES) && bites == 0);
            if (eaten && bites < 6) side.level().blocks.put(pos, cake(bites + 1));
            else if (eaten) side.level().blocks.remove(pos);
        }
        print(current.name + (eaten ? " eats a slice of cake" : " cannot eat the cake"));
    }

    private static BlockState cake(int bites) {
        return new BlockState(new CakeBlock(), Map.of(CakeBlock.BITES, bites));
    }

    private static void use() {
        for (Player side : List.of(current.client, current)) {
            side.getMainHandItem().getItem().use(side.level(), side, InteractionHand.MAIN_HAND);
        }
        if (screen() != null) drawScreen();
    }

    /** Each game tick: every server player's tick and its tick event, then the client's tick event. */
    private static void tick(int ticks) {
        // Ticks pass only on this command, where the game runs twenty a second; here the client
        // tick event fires once per game tick, after all players.
        for (int i = 0; i < ticks; i++) {
            for (ServerPlayer player : List.copyOf(server.getPlayerList().getPlayers())) {
                player.tick();
                post(new PlayerTickEvent.Post(player));
            }
            post(new ClientTickEvent.Post());
        }
    }

    /** effect hunger AMP, or effect clear; the client's copy sees the same effects. */
    private static void effect(String[] a) {
        for (Player side : List.of(current, current.client)) {
            if (a[1].equals("clear")) side.effects.clear();
            else side.effects.put(MobEffects.HUNGER, new MobEffectInstance(MobEffects.HUNGER, Integer.parseInt(a[2])));
        }
    }

    /** Dies and respawns as a new player; its attachments are copied over as the loader does. */
    private static void respawn(boolean endConquered) {
        ServerPlayer old = current;
        ServerPlayer player = new ServerPlayer(server.overworld(), old.name);
        // The inventory is kept only on leaving the End; the keepInventory game rule, which the
        // game also honours, is never consulted.
        if (endConquered) player.inventory = old.inventory;
        player.loadAttachments(old.saveAttachments(type -> endConquered || type.copyOnDeath));
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        players.set(players.indexOf(old), player);
        newClient(player);
        post(new PlayerEvent.PlayerRespawnEvent(player, endConquered));
        print(player.name + (endConquered ? " leaves the End" : " died and respawned"));
    }

    private static void dimension(Identifier dimension) {
        current.level = server.level(dimension);
        newClient(current);
        post(new PlayerEvent.PlayerChangedDimensionEvent(current));
        print(current.name + " is now in " + dimension);
    }

    private static void status() {
        Player p = current;
        print(String.format(Locale.ROOT, "%s in %s: health %.1f/%.1f, food %d, saturation %.1f", p.name,
                ((ServerLevel) p.level()).dimension, p.getHealth(), p.getMaxHealth(),
                p.getFoodData().getFoodLevel(), p.getFoodData().getSaturationLevel()));
        List<String> items = new ArrayList<>();
        for (int i = 0; i < p.inventory.items.size(); i++) {
            if (!p.inventory.items.get(i).isEmpty()) items.add(i + ":" + p.inventory.items.get(i));
        }
        print("inventory: " + items + ", offhand: " + p.inventory.offhand);
        p.saveAttachments(type -> true).entrySet().forEach(e -> print(e.getKey() + " " + e.getValue()));
    }

    private static void hud() {
        GuiGraphicsExtractor gui = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
        Minecraft.getInstance().gui.render(gui, runsNormally -> 0f);
        gui.drawn.forEach(Main::print);
    }

    private static Screen screen() {
        return Minecraft.getInstance().screen;
    }

    private static void drawScreen() {
        if (screen() == null) {
            print("no screen open");
            return;
        }
        GuiGraphicsExtractor gui = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
        screen().extractRenderState(gui, mouseX, mouseY, 0f);
        gui.drawn.forEach(Main::print);
    }

    /** Saves the players and the saved data into world/, then starts the world's server anew. */
    private static void quit() throws IOException {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            writeJson(playerFile(player.name), player.save());
        }
        for (ServerLevel level : server.getAllLevels()) level.getDataStorage().saveAll();
        print("saved the world");
        // Quitting saves and then starts a fresh server on the same world folder instead of
        // exiting, so a later join reads back the saved player file.
        startServer();
    }

    private static Path playerFile(String name) {
        return server.worldDir.resolve("playerdata").resolve(name + ".json");
    }

    public static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.getOptional(Identifier.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("no item " + id)));
    }

    /** Each copy of the resource on the class path, as a JSON object. */
    public static void readResources(String file, Consumer<JsonObject> reader) {
        try {
            for (URL url : Collections.list(Main.class.getClassLoader().getResources(file))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    reader.accept(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static JsonElement readJson(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file));
    }

    public static void writeJson(Path file, JsonElement json) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json.toString());
    }
}
