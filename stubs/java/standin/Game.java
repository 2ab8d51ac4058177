// Stand-in game: the host's part that Minecraft plays for the mod. Loaded by Launcher through the Mixin-transforming
// class loader, it creates the mod's entrypoints, starts an integrated server with one level and one player, and
// plays typed commands, one a line, printing every visible effect as one line.
package standin;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class Game {
    /** The registries fill as these classes load, as the game's bootstrap does. */
    private static final Object[] BOOTSTRAP = {Blocks.STONE, Items.APPLE, EntityType.PLAYER};
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = server.level;
    private final Minecraft client = Minecraft.getInstance();
    private final Map<String, List<Object>> entrypoints;
    private final ServerGamePacketListenerImpl connection;
    private final Path saveFile;
    private ServerPlayer player;
    private int mouseX;
    private int mouseY;
    private int nextX;

    private Game(Map<String, List<Object>> entrypoints, Path gameDir) throws Exception {
        this.entrypoints = entrypoints;
        // Player data goes to a JSON file here, where the game writes an NBT .dat file under
        // playerdata.
        saveFile = gameDir.resolve("world/playerdata/" + PLAYER_ID + ".json");
        player = new ServerPlayer(level, PLAYER_ID);
        if (Files.exists(saveFile)) player.loadAttachments(JsonParser.parseString(Files.readString(saveFile)).getAsJsonObject());
        server.getPlayerList().getPlayers().add(player);
        connection = new ServerGamePacketListenerImpl(player);
        ServerPlayNetworking.connection = connection;
    }

    /** Called by Launcher through the game's class loader: entrypoint class names by key ("main", "client", ...). */
    public static void run(Map<String, List<String>> names, Path gameDir, boolean vanillaClient, BufferedReader in) throws Exception {
        FabricLoader.gameDir = gameDir;
        Map<String, List<Object>> entrypoints = new java.util.HashMap<>();
        for (String key : vanillaClient ? List.of("main") : List.of("main", "client", "modmenu")) {
            List<Object> instances = new ArrayList<>();
            for (String name : names.getOrDefault(key, List.of())) {
                Object instance = Class.forName(name, true, Game.class.getClassLoader()).getDeclaredConstructor().newInstance();
                if (instance instanceof ModInitializer m) m.onInitialize();
                if (instance instanceof ClientModInitializer c) c.onInitializeClient();
                instances.add(instance);
            }
            entrypoints.put(key, instances);
        }
        new Game(entrypoints, gameDir).play(in);
    }

    private void play(BufferedReader in) throws Exception {
        System.out.println("joined: Player");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, new net.fabricmc.fabric.api.networking.v1.PacketSender() {
        }, server);
        String line;
        while (!connection.disconnected && (line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] a = line.trim().split("\\s+");
            if (a[0].isEmpty()) continue;
            try {
                command(a);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        Files.createDirectories(saveFile.getParent());
        // Only attachments are saved, so health, exhaustion and the held item reset on the next
        // run, where the game saves them too.
        Files.writeString(saveFile, player.saveAttachments().toString());
        System.out.println("saved and left");
    }

    private void command(String[] a) throws Exception {
        switch (a[0]) {
            case "hold" -> {
                player.setMainHandItem(new ItemStack(item(a[1])));
                System.out.println("holding " + player.getMainHandItem());
            }
            case "mine" -> System.out.printf("destroy speed of %s: %.4f%n", a[1], player.getDestroySpeed(block(a[1])));
            case "break" -> {
                BlockPos pos = place(a[1]);
                System.out.println("broke " + a[1]);
                // The block stays in the level, where the game has already removed it when AFTER
                // fires; both pass the broken state.
                PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, level.getBlockState(pos), null);
            }
            case "use" -> System.out.println("use " + a[1] + ": " + UseBlockCallback.EVENT.invoker()
                    .interact(player, level, InteractionHand.MAIN_HAND, new BlockHitResult(place(a[1]))));
            case "hit" -> {
                LivingEntity mob = mob(a[1]);
                float before = mob.getHealth();
                hit(mob, a);
                System.out.printf("hit %s: %.4f damage%n", a[1], before - mob.getHealth());
            }
            case "kill" -> {
                LivingEntity mob = mob(a[1]);
                int hits = 0;
                while (mob.isAlive() && hits++ < 100_000) hit(mob, a);
                System.out.println("killed " + a[1] + " in " + hits + " hits");
            }
            case "exhaust" -> {
                player.causeFoodExhaustion(Float.parseFloat(a[1]));
                System.out.printf("exhaustion: %.4f%n", player.getExhaustion());
            }
            case "hurt" -> {
                player.hurtServer(level, new DamageSource(null, null), Float.parseFloat(a[1]));
                System.out.println("health: " + player.getHealth() + "/" + player.getMaxHealth());
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    // Server and client tick in step on one thread, where the game runs the server
                    // on its own thread.
                    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
                System.out.println("ticked " + n);
            }
            // Sleeping runs no ticks, where the game keeps ticking twenty times a second.
            case "wait" -> Thread.sleep(Long.parseLong(a[1]));
            case "respawn" -> respawn();
            case "status" -> {
                System.out.printf("health: %s/%s exhaustion: %.4f%n", player.getHealth(), player.getMaxHealth(), player.getExhaustion());
                System.out.println("attributes: " + Attributes.ALL.stream().map(h -> h.value().name() + "="
                        + Math.round(player.getAttribute(h).getValue() * 10000) / 10000.0).collect(Collectors.joining(" ")));
            }
            case "key" -> {
                if (a[1].equals("escape")) {
                    if (client.screen != null) client.screen.onClose();
                } else {
                    int code = Character.toUpperCase(a[1].charAt(0));
                    KeyMapping.ALL.stream().filter(k -> k.getKey() == code).forEach(KeyMapping::click);
                }
            }
            case "move" -> {
                mouseX = Integer.parseInt(a[1]);
                mouseY = Integer.parseInt(a[2]);
            }
            case "click" -> {
                MouseButtonEvent event = mouse(a[1], a[2]);
                if (screen().mouseClicked(event, false)) screen().mouseReleased(event);
            }
            case "drag" -> {
                MouseButtonEvent to = mouse(a[3], a[4]);
                screen().mouseClicked(mouse(a[1], a[2]), false);
                // One drag event carries the whole offset, where the game sends one per mouse
                // movement.
                screen().mouseDragged(to, to.x() - Double.parseDouble(a[1]), to.y() - Double.parseDouble(a[2]));
                screen().mouseReleased(to);
            }
            case "scroll" -> screen().mouseScrolled(mouse(a[1], a[2]).x(), mouseY,
                    a.length > 4 ? Double.parseDouble(a[4]) : 0, Double.parseDouble(a[3]));
            case "modmenu" -> {
                for (Object api : entrypoints.getOrDefault("modmenu", List.of())) {
                    // Opens each mod's config screen directly, without Mod Menu's mod list in
                    // between.
                    client.setScreenAndShow(((ModMenuApi) api).getModConfigScreenFactory().create(client.screen));
                }
            }
            case "shot" -> {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(client.getWindow().getGuiScaledWidth(),
                        client.getWindow().getGuiScaledHeight(), 0xFF5E7F4A);
                for (HudElement element : HudElementRegistry.ELEMENTS) element.extractRenderState(graphics, DeltaTracker.ZERO);
                if (client.screen != null) client.screen.extractRenderState(graphics, mouseX, mouseY, 0);
                File file = new File(a[1]).getAbsoluteFile();
                ImageIO.write(graphics.image, "png", file);
                System.out.println("shot: " + file);
            }
            default -> System.out.println("unknown command: " + a[0]);
        }
    }

    private Screen screen() {
        if (client.screen == null) throw new IllegalStateException("no screen is open");
        return client.screen;
    }

    private MouseButtonEvent mouse(String x, String y) {
        mouseX = Integer.parseInt(x);
        mouseY = Integer.parseInt(y);
        return new MouseButtonEvent(mouseX, mouseY, 0);
    }

    private static Item item(String name) {
        Item item = BuiltInRegistries.ITEM.byPath(name);
        if (item == null) throw new IllegalArgumentException("unknown item " + name);
        return item;
    }

    private static BlockState block(String name) {
        Block block = BuiltInRegistries.BLOCK.byPath(name);
        if (block == null) throw new IllegalArgumentException("unknown block " + name);
        return block.defaultBlockState();
    }

    private BlockPos place(String name) {
        BlockPos pos = new BlockPos(nextX++, 64, 0);
        level.setBlock(pos, block(name));
        return pos;
    }

    private LivingEntity mob(String name) {
        EntityType type = BuiltInRegistries.ENTITY_TYPE.byPath(name);
        if (type == null || type.maxHealth() <= 0) throw new IllegalArgumentException("unknown mob " + name);
        return type == EntityType.PLAYER ? new ServerPlayer(level, UUID.randomUUID()) : new LivingEntity(type, level, UUID.randomUUID());
    }

    /** One hit with the player's attack damage, by hand or by the player's arrow or trident. */
    private void hit(LivingEntity mob, String[] a) {
        String how = a.length > 2 ? a[2] : "melee";
        Entity direct = switch (how) {
            case "melee" -> player;
            case "arrow" -> new Entity(EntityType.ARROW, level, UUID.randomUUID());
            case "trident" -> new Entity(EntityType.TRIDENT, level, UUID.randomUUID());
            default -> throw new IllegalArgumentException("unknown weapon " + how);
        };
        // Every weapon deals the player's attack-damage value, where in the game arrows scale with
        // their speed, a thrown trident deals its own damage and melee weighs the attack cooldown.
        mob.hurtServer(level, new DamageSource(direct, player), (float) player.getAttribute(Attributes.ATTACK_DAMAGE).getValue());
    }

    private void respawn() {
        ServerPlayer old = player;
        // Kills the old player at once and respawns straight away, where in the game the player
        // dies first and respawns from the death screen.
        old.hurtServer(level, new DamageSource(null, null), Float.MAX_VALUE);
        player = new ServerPlayer(level, PLAYER_ID);
        old.copyAttachmentsOnDeath(player);
        server.getPlayerList().getPlayers().set(0, player);
        connection.player = player;
        System.out.println("respawned");
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, false);
    }
}
