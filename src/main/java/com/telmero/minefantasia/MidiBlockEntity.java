/*
 * Keeps one MIDI block's playback setup (owner, a per-block UUID, the chosen instrument, file and
 * track set, and a sync flag) together with a SongPlayer that plays it. The fields are written to
 * disk through saveAdditional and loadAdditional, and sent to clients under the same keys through
 * getUpdateTag, handleUpdateTag and the update packet. When a client loads the block and the
 * selection is complete, loadSequence builds an event track from the MIDI file and binds it to the
 * player. On the client, tick then advances the player while both the entity flag and the player
 * report playing, and removal stops the player.
 */
package com.telmero.minefantasia;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.NotNull;

public class MidiBlockEntity extends BlockEntity {
	private SongPlayer player;
	private UUID blockUuid;
	private UUID owner;
	private String selectedInstrument;
	private String selectedFile;
	/**
	 * A set, so duplicate track names collapse and their order is not kept; getSelectedTracks
	 * hands out a copy.
	 */
	private final HashSet<String> selectedTracks = new HashSet<>();
	/**
	 * This flag is separate from the player's own state; tick clears it once the player has
	 * stopped.
	 */
	private boolean playing;
	private boolean allowSync;
	
	public MidiBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityRegistry.midiPlayerEntity.get(), pos, state);
		// The player starts non-null so that setAllowSync and loadSequence have an instance to
		// use.
		player = new SongPlayer();
	}

	public void ensureBlockUuid() {
		if (blockUuid == null) {
			blockUuid = UUID.randomUUID();
			// The block is marked changed so the new id is saved rather than rolled again on the
			// next load.
			setChanged();
		}
	}

	public UUID getBlockUuid() {
		if (blockUuid == null) {
			// After this call blockUuid is set, so the getter never returns null.
			ensureBlockUuid();
		}
		return blockUuid;
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// The sequence is rebuilt only on the client, and only when an instrument, a file and at
		// least one track are chosen. For example, tracks {"Piano", "Bass"} give a size of 2, so
		// merged playback is requested, while a single track is played alone.
		if (level != null && selectedInstrument != null && selectedFile != null && selectedTracks != null && !selectedTracks.isEmpty() && level.isClientSide()) {
			loadSequence(selectedTracks.size() != 1);
		}
	}
	
	@Override
	protected void loadAdditional(@NotNull ValueInput tag) {
		// A missing UUID key yields a fresh random id, so a loaded entity always has one. Tracks
		// replace the existing set.
		super.loadAdditional(tag);
		// MIDIブロック固有のUUIDを読み込む
		blockUuid = tag.read("MidiBlockUUID", UUIDUtil.CODEC).orElse(UUID.randomUUID());
		// MIDIブロック固有の所有者を読み込む
		owner = tag.read("MidiBlockOwner", UUIDUtil.CODEC).orElse(null);
		// MIDIブロック固有の状態を読み込む
		allowSync = tag.read("MidiBlockAllowSync", Codec.BOOL).orElse(false);
		// MIDIブロック固有の選択されたインストゥルメント
		selectedInstrument = tag.read("MidiBlockSelectedIns", Codec.STRING).orElse(null);
		// MIDIブロック固有の選択されたファイル
		selectedFile = tag.read("MidiBlockSelectedFile", Codec.STRING).orElse(null);
		// MIDIブロック固有の選択されたトラック
		selectedTracks.clear();
		// A missing key yields an empty list, so the set ends up empty rather than keeping old
		// entries.
		selectedTracks.addAll(tag.read("MidiBlockSelectedTracks", Codec.list(Codec.STRING)).orElse(new ArrayList<>()));
	}
	
	@Override
	protected void saveAdditional(@NotNull ValueOutput tag) {
		super.saveAdditional(tag);
		// Null fields are left out, and loading turns each absent key back into null, or into a
		// fresh random id for the block UUID.
		if (blockUuid != null) {
			// MIDIブロック固有のUUIDを保存
			tag.store("MidiBlockUUID", UUIDUtil.CODEC, blockUuid);
		}
		if (owner != null) {
			// MIDIブロック固有の所有者を保存
			tag.store("MidiBlockOwner", UUIDUtil.CODEC, owner);
		}
		if (selectedInstrument != null) {
			// MIDIブロック固有の選択されたインストゥルメントを保存
			tag.store("MidiBlockSelectedIns", Codec.STRING, selectedInstrument);
		}
		if (selectedFile != null) {
			// MIDIブロック固有の選択されたファイルを保存
			tag.store("MidiBlockSelectedFile", Codec.STRING, selectedFile);
		}
		// MIDIブロック固有の状態を保存
		tag.store("MidiBlockAllowSync", Codec.BOOL, allowSync);
		// MIDIブロック固有の選択されたトラックを保存
		tag.store("MidiBlockSelectedTracks", Codec.list(Codec.STRING), new ArrayList<>(selectedTracks));
	}
	
	@Override
	@NotNull
	public CompoundTag getUpdateTag(HolderLookup.@NotNull Provider provider) {
		// The same keys as saveAdditional are written, so handleUpdateTag can read them back in
		// the same way.
		CompoundTag tag = super.getUpdateTag(provider);
		if (blockUuid != null) {
			// MIDIブロック固有のUUIDを保存
			UUIDUtil.CODEC.encodeStart(NbtOps.INSTANCE, blockUuid)
				.resultOrPartial()
				.ifPresent(tag1 -> tag.put("MidiBlockUUID", tag1));
		}
		if (owner != null) {
			// MIDIブロック固有の所有者を保存
			UUIDUtil.CODEC.encodeStart(NbtOps.INSTANCE, owner)
				.resultOrPartial()
				.ifPresent(tag1 -> tag.put("MidiBlockOwner", tag1));
		}
		if (selectedInstrument != null) {
			// MIDIブロック固有の選択されたインストゥルメントを保存
			tag.putString("MidiBlockSelectedIns", selectedInstrument);
		}
		if (selectedFile != null) {
			// MIDIブロック固有の選択されたファイルを保存
			tag.putString("MidiBlockSelectedFile", selectedFile);
		}
		// MIDIブロック固有の状態を保存
		tag.putBoolean("MidiBlockAllowSync", allowSync);
		// MIDIブロック固有の選択されたトラックを保存
		Codec.list(Codec.STRING).encodeStart(NbtOps.INSTANCE, new ArrayList<>(selectedTracks))
			.resultOrPartial()
			.ifPresent(tag1 -> tag.put("MidiBlockSelectedTracks", tag1));
		return tag;
	}
	
	@Override
	public void handleUpdateTag(@NotNull ValueInput tag) {
		super.handleUpdateTag(tag);
		// MIDIブロック固有のUUIDを読み込む
		blockUuid = tag.read("MidiBlockUUID", UUIDUtil.CODEC).orElse(UUID.randomUUID());
		// MIDIブロック固有の所有者を読み込む
		owner = tag.read("MidiBlockOwner", UUIDUtil.CODEC).orElse(null);
		// MIDIブロック固有の状態を読み込む
		allowSync = tag.read("MidiBlockAllowSync", Codec.BOOL).orElse(false);
		// MIDIブロック固有の選択されたインストゥルメント
		selectedInstrument = tag.read("MidiBlockSelectedIns", Codec.STRING).orElse(null);
		// MIDIブロック固有の選択されたファイル
		selectedFile = tag.read("MidiBlockSelectedFile", Codec.STRING).orElse(null);
		// MIDIブロック固有の選択されたトラック
		selectedTracks.clear();
		selectedTracks.addAll(tag.read("MidiBlockSelectedTracks", Codec.list(Codec.STRING)).orElse(new ArrayList<>()));
	}
	
	@Override
	public Packet<ClientGamePacketListener> getUpdatePacket() {
		// The packet carries the data produced by getUpdateTag.
		return ClientboundBlockEntityDataPacket.create(this);
	}
	
	@Override
	public void setRemoved() {
		if (player != null) {
			// The flag is cleared before stopping so that tick no longer drives the player.
			setPlaying(false);
			player.stop(true);
		}
		super.setRemoved();
	}
	
	public void setOwner(UUID uuid) { this.owner = uuid; }
	
	public UUID getOwner() { return this.owner; }
	
	public void setPlayer(SongPlayer player) { this.player = player; }
	
	public SongPlayer getPlayer() { return this.player; }
	
	public void setSelectedInstrument(String instrument) { this.selectedInstrument = instrument; }
	
	public String getSelectedInstrument() { return this.selectedInstrument; }
	
	public void setSelectedFile(String file) { this.selectedFile = file; }
	
	public String getSelectedFile() { return this.selectedFile; }
	
	public void setSelectedTracks(ArrayList<String> tracks) {
		this.selectedTracks.clear();
		// Passing null leaves the selection empty, because the set was already cleared above.
		if (tracks == null) {
			return;
		}
		this.selectedTracks.addAll(tracks);
	}
	
	public ArrayList<String> getSelectedTracks() { return new ArrayList<>(this.selectedTracks); }
	
	public void setPlaying(boolean isPlaying) { this.playing = isPlaying; }
	
	public void setAllowSync(boolean allowSync) {
		this.allowSync = allowSync;
		// The same flag also sets looping on the player, and togglePlayback passes it to play.
		this.player.setLooping(allowSync);
	}
	
	public boolean isAllowSync() { return this.allowSync; }
	
	public boolean isPlaying() { return this.playing; }
	
	public void togglePlayback() {
		if (this.player != null) {
			// The choice follows the entity's flag, not the player's own state. Here stop receives
			// true, whereas stopPlayback passes false.
			if (playing) {
				this.setPlaying(false);
				this.player.stop(true);
			} else {
				this.player.play(allowSync);
				this.setPlaying(true);
			}
		}
	}
	
	public void stopPlayback() {
		if (this.player != null) {
			this.setPlaying(false);
			this.player.stop(false);
			// Clearing the selection means a later onLoad fails its null checks and binds no
			// sequence.
			selectedInstrument = null;
			selectedFile = null;
			selectedTracks.clear();
		}
	}
	
	public static void tick(Level level, MidiBlockEntity entity) {
		// Only the client advances playback; the server does nothing here. If the player has
		// finished, the entity flag is reset to match it.
		if (level.isClientSide()) {
			if (entity.isPlaying() && entity.getPlayer().isPlaying()) {
				entity.getPlayer().tick();
			} else {
				entity.setPlaying(false);
			}
		}
	}
	
	private void loadSequence(boolean isMerged) {
		// If the file is unknown, the method returns and nothing is bound to the player.
		if (MidiFileLoader.getMidiFile(selectedFile) == null) {
			return;
		}
		EventTrack track;
		if (isMerged) {
			MidiFileLoader.playMergedTracks(MidiFileLoader.getMidiFile(selectedFile), new ArrayList<>(selectedTracks));
			// In merged mode the sequence is looked up by the loader's current song name, set by
			// the call above.
			track = MidiSequenceFactory.create(MidiFileLoader.getCurrentSongName());
		} else {
			// With exactly one track in the set, the first element of the stream is that single
			// track, and its name also names the sequence.
			MidiFileLoader.playMidiTrack(MidiFileLoader.getMidiFile(selectedFile), selectedTracks.stream().toList().getFirst());
			track = MidiSequenceFactory.create(selectedTracks.stream().toList().getFirst());
		}
		if (this.player == null) {
			setPlayer(new SongPlayer());
		}
		// The player is created if it is missing, then given the track, the instrument, its
		// program and the block UUID.
		getPlayer().bind(track, this, this.selectedInstrument, findProgram(this.selectedInstrument), this.blockUuid);
	}

	/**
	 * Returns the instrument's program (its fade duration), or -1 when it is not a SynthInstrument.
	 */
	private int findProgram(String instrument) {
		if (InstrumentSoundRegistry.get(instrument) instanceof SynthInstrument data) {
			return data.getDuration();
		}
		return -1;
	}
}
