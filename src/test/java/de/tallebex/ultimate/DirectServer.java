package de.tallebex.ultimate;

import de.tallebex.ultimate.progress.PlayerProgress;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/**
 * The mod initialized once, in the tests' own class loader, on a stand-in server without the launcher (so without
 * its mixins), for the server rules that no typed command reaches.
 */
final class DirectServer {
    static {
        try {
            // The game dir is set before onInitialize, so the mod's files land in a temp folder
            // rather than the working directory.
            FabricLoader.gameDir = Files.createTempDirectory("exc_ultimate");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A static block runs once per class loader, so every test in this JVM shares this one
        // initialized mod.
        new ExcUltimate().onInitialize();
    }

    /** A new player with this progress, connected as the one client. */
    static ServerPlayer player(int points, String... unlocked) {
        ServerPlayer player = new ServerPlayer(new MinecraftServer().level, UUID.randomUUID());
        PlayerProgress progress = new PlayerProgress();
        progress.points = points;
        progress.unlocked.addAll(java.util.List.of(unlocked));
        player.setAttached(ExcUltimate.PROGRESS, progress);
        // Each call replaces the one connection, so only the newest player receives what the
        // client sends.
        ServerPlayNetworking.connection = new ServerGamePacketListenerImpl(player);
        return player;
    }

    private DirectServer() {
    }
}
