/*
 * Round-trips one sample of each payload type through its StreamCodec once the test game is
 * running. For each sample, check confirms the type is registered with NeoForge's network
 * registry, that decoding gives an equal payload, and that decoding reads every byte the encoder
 * wrote. check also records each sample's type id in the shared types set. The closing count of 16
 * therefore fails if two samples share a type or if a sample is dropped from the list.
 */
package com.telmero.minefantasia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** Every registered payload comes out of its codec as it went in. */
class PayloadCodecTest {
    /**
     * Type ids seen so far. Because this is a set, a repeated type adds nothing, so its size
     * counts distinct types. JUnit makes a fresh instance for each test method, so the set starts
     * empty.
     */
    private final Set<Object> types = new HashSet<>();

    @Test
    void everyPayloadSurvivesItsCodec() {
        // Launches the game, only once per JVM, before any registry lookup is made.
        TestGame.start();
        UUID a = UUID.randomUUID();
        // Negative and positive coordinates both go through the position encoding.
        BlockPos pos = new BlockPos(-3, 64, 7);
        check(SongSelectPacket.codec, new SongSelectPacket(a, "harp", "5c", 2));
        check(SlotUpdatePacket.codec, new SlotUpdatePacket(a, 60, 3));
        check(TogglePacket.codec, new TogglePacket(a, PlayingStateStore.PIANO_KEY, true));
        check(NameChangePacket.codec, new NameChangePacket(a, "pianoPlay"));
        check(BlockTogglePacket.codec, new BlockTogglePacket(pos, true));
        check(BlockOwnerTogglePacket.codec, new BlockOwnerTogglePacket(pos, a, true));
        check(BlockRequestPacket.codec, new BlockRequestPacket(pos));
        check(PingPacket.codec, new PingPacket("placeHold"));
        check(ClearSoundsPacket.codec, new ClearSoundsPacket(a));
        check(DynamicModelLoadPacket.codec, new DynamicModelLoadPacket(a));
        check(SyncStatePacket.codec, new SyncStatePacket(a));
        check(InstrumentStatePayload.codec, new InstrumentStatePayload(a, "violin", 4, 61, 0.5f));
        check(MidiStatePacket.codec, new MidiStatePacket(pos, true, false));
        check(SequenceConfigPacket.codec, new SequenceConfigPacket(true, pos, "song.mid", "harp", false, new ArrayList<>(List.of("Track 1", "Track 3")), 5));
        check(NoteSendPacket.codec, new NoteSendPacket(2, pos, a, "flute", 62, 0.75f, 8));
        check(UuidRequestPacket.codec, new UuidRequestPacket(a));
        // There are sixteen check calls above, so sixteen distinct ids are expected.
        assertEquals(16, types.size());
    }

    /**
     * Takes the codec and the payload with the same type parameter, so a sample can't be checked
     * against another payload's codec.
     */
    private <T extends CustomPacketPayload> void check(StreamCodec<ByteBuf, T> codec, T payload) {
        assertTrue(NetworkRegistry.isRegistered(payload.type()), payload.toString());
        types.add(payload.type().id());
        // A fresh unpooled buffer, so no bytes left over from an earlier check can be decoded.
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        assertEquals(payload, codec.decode(buf));
        // Leftover bytes would mean decode reads less than encode writes. A stream holding several
        // payloads would then start the next one at the wrong byte.
        assertEquals(0, buf.readableBytes(), payload.toString());
    }
}
