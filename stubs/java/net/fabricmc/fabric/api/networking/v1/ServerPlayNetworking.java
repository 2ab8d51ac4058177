// Stand-in for Fabric API's ServerPlayNetworking: sends to the one connected client, receives from it.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    public static ServerGamePacketListenerImpl connection;

    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * The player is ignored and the payload reaches the one client at once, unlike Fabric API,
     * which uses that player's connection.
     */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        CustomPacketPayload sent = PayloadTypeRegistry.clientboundPlay().transfer(payload);
        System.out.println("S->C " + sent);
        ClientPlayNetworking.receive(sent);
    }

    /** True only when the client registered a receiver for the type. */
    public static boolean canSend(ServerGamePacketListenerImpl handler, CustomPacketPayload.Type<?> type) {
        return ClientPlayNetworking.canReceive(type);
    }

    @SuppressWarnings("unchecked")
    public static void receive(CustomPacketPayload payload) {
        var handler = (PlayPayloadHandler<CustomPacketPayload>) RECEIVERS.get(payload.type());
        if (handler != null) handler.receive(payload, new Context(connection.player));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
    }
}
