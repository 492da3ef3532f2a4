// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.core;

import java.util.UUID;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** UUID codecs: four ints on disk, two longs on the wire. */
public final class UUIDUtil {
    public static final Codec<UUID> CODEC = Codec.INT_ARRAY.xmap(UUIDUtil::uuidFromIntArray, UUIDUtil::uuidToIntArray);
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (buf, uuid) -> buf.writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits()),
            buf -> new UUID(buf.readLong(), buf.readLong()));

    public static UUID uuidFromIntArray(int[] a) {
        if (a.length != 4) throw new IllegalArgumentException("UUID needs 4 ints, got " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public static int[] uuidToIntArray(UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        return new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l};
    }
}
