/*
 * Server-to-client packet holding the point total and the list of unlocked node ids. The codec
 * writes points as a variable-length int, followed by a length-prefixed list of UTF-8 strings, and
 * decodes them in the same order.
 */
package de.tallebex.ultimate.net;

import de.tallebex.ultimate.ExcUltimate;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** S→C (Fabric): aktueller Fortschritt — Punktestand + freigeschaltete Knoten. */
public record SyncProgressPayload(int points, List<String> unlocked) implements CustomPacketPayload {

    public static final Type<SyncProgressPayload> TYPE =
            new Type<>(ExcUltimate.id("sync_progress"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncProgressPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SyncProgressPayload::points,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), SyncProgressPayload::unlocked,
            SyncProgressPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
