// Stand-in for Minecraft's basic codecs: VarInt-prefixed strings and byte arrays, one-byte booleans.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
	public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
		public Boolean decode(ByteBuf buffer) {
			return buffer.readBoolean();
		}

		public void encode(ByteBuf buffer, Boolean value) {
			buffer.writeBoolean(value);
		}
	};
	/**
	 * This stub caps only the byte length at 32767 * 3, where the game's string codec also rejects
	 * text over 32767 characters.
	 */
	public static final StreamCodec<ByteBuf, String> STRING_UTF8 = byteArray(32767 * 3).map(bytes -> new String(bytes, StandardCharsets.UTF_8), text -> text.getBytes(StandardCharsets.UTF_8));

	public static StreamCodec<ByteBuf, byte[]> byteArray(int maxSize) {
		return new StreamCodec<>() {
			public byte[] decode(ByteBuf buffer) {
				int size = readVarInt(buffer);
				if (size < 0 || size > maxSize || size > buffer.readableBytes()) {
					// Errors are IllegalStateException in this stub, where the game throws its
					// decoder and encoder exceptions.
					throw new IllegalStateException("ByteArray with size " + size + " is bigger than allowed " + maxSize);
				}
				byte[] bytes = new byte[size];
				buffer.readBytes(bytes);
				return bytes;
			}

			public void encode(ByteBuf buffer, byte[] value) {
				if (value.length > maxSize) {
					throw new IllegalStateException("ByteArray with size " + value.length + " is bigger than allowed " + maxSize);
				}
				writeVarInt(buffer, value.length);
				buffer.writeBytes(value);
			}
		};
	}

	private static int readVarInt(ByteBuf buffer) {
		int value = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte b = buffer.readByte();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return value;
			}
		}
		throw new IllegalStateException("VarInt too big");
	}

	private static void writeVarInt(ByteBuf buffer, int value) {
		while ((value & ~0x7F) != 0) {
			buffer.writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		buffer.writeByte(value);
	}
}
