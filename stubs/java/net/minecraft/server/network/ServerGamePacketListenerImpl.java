// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server's end of the player's connection.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    public boolean disconnected;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void disconnect(Component reason) {
        // Only marks and prints; the game also closes the connection.
        disconnected = true;
        System.out.println("kick: " + reason.getString().replace("\n", " / "));
    }
}
