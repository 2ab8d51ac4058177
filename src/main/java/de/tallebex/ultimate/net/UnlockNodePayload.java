/*
 * Client-to-server packet with the single node id the player asks to unlock, encoded as one UTF-8
 * string.
 */
package de.tallebex.ultimate.net;

import de.tallebex.ultimate.ExcUltimate;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** C→S (Fabric): Spieler möchte einen Knoten freischalten. */
public record UnlockNodePayload(String nodeId) implements CustomPacketPayload {

    public static final Type<UnlockNodePayload> TYPE =
            new Type<>(ExcUltimate.id("unlock_node"));

    /**
     * The id travels as plain text; nothing in this codec checks that it names an existing node.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UnlockNodePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, UnlockNodePayload::nodeId,
            UnlockNodePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
