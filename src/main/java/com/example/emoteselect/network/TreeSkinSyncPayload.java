/*
 * Custom network payload carrying a player's UUID, raw skin bytes and a slim-model flag,
 * identified as emoteselect:skin_sync.
 */
package com.example.emoteselect.network;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record TreeSkinSyncPayload(UUID playerUuid, byte[] skinBytes, boolean slim) implements CustomPacketPayload {
    /**
     * 2 MiB, that is 2,097,152 bytes, is the largest skin array the byte-array codec accepts.
     */
    public static final int MAX_SKIN_BYTES = 2 * 1024 * 1024;
    public static final Identifier ID_VALUE = Identifier.fromNamespaceAndPath("emoteselect", "skin_sync");
    public static final Type<TreeSkinSyncPayload> TYPE = new Type<>(ID_VALUE);

    /**
     * Fields are written and read in the order UUID, bytes, slim, then passed to the canonical
     * constructor. The UUID travels as its UTF-8 string form, so decoding throws if
     * UUID.fromString cannot parse the received string.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, TreeSkinSyncPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8.map(UUID::fromString, UUID::toString), TreeSkinSyncPayload::playerUuid,
            ByteBufCodecs.byteArray(MAX_SKIN_BYTES), TreeSkinSyncPayload::skinBytes,
            ByteBufCodecs.BOOL, TreeSkinSyncPayload::slim,
            TreeSkinSyncPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
