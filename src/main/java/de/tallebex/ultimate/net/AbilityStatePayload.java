/*
 * Server-to-client packet carrying the two ability display numbers. Its codec writes berserk
 * stacks and then drill percent as variable-length ints, and reads them back in that order into
 * the record constructor.
 */
package de.tallebex.ultimate.net;

import de.tallebex.ultimate.ExcUltimate;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** S→C (Fabric): aktive Ability-Anzeigewerte (Berserker-Stacks, Drill-Bonus in Prozent). */
public record AbilityStatePayload(int berserkStacks, int drillPercent) implements CustomPacketPayload {

    /**
     * Identifier under which this packet type is registered and matched on both sides.
     */
    public static final Type<AbilityStatePayload> TYPE =
            new Type<>(ExcUltimate.id("ability_state"));

    /**
     * The pair order here fixes the wire layout, so both sides must agree on it.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AbilityStatePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, AbilityStatePayload::berserkStacks,
            ByteBufCodecs.VAR_INT, AbilityStatePayload::drillPercent,
            AbilityStatePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
