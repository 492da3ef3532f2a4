/*
 * Plays a bound event track for a block entity against wall-clock time. bind must come first and
 * sets the song, tempo, instrument and optional program. play loads the events and starts the
 * clock, and each tick call fires the events whose time has passed. MIDI note-on (0x90) and
 * note-off (0x80) events play or stop notes on the client, or go to the server while looping.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SongPlayer {
    private EventTrack song;
    private int tempo;
    private String instrumentName;
    private UUID blockUuid;
    private BlockEntity blockEntity;
    private int program = -1;
    private int eventIndex = 0;
    private long startTime = 0L;
    private boolean hasProgram = false;
    private boolean playing = false;
    private boolean stopRequested = false;
    private boolean looping = false;
    private final List<InstrumentTimestamp> events = new ArrayList<>();

    public void bind(EventTrack song, BlockEntity blockEntity, String instrumentName, int program, UUID blockUuid) {
        this.song = song;
        this.tempo = song.getTempo();
        this.instrumentName = instrumentName;
        this.blockEntity = blockEntity;
        this.blockUuid = blockUuid;
        // A program of -1 stores 0 with hasProgram false, so note-on plays by instrument name
        // alone and note-off is ignored.
        if(program != -1){
            this.program = program;
            this.hasProgram = true;
        }else{
            this.hasProgram = false;
            this.program = 0;
        }
    }

    public void selectInstrument(String instrumentName, int program) {
        this.instrumentName = instrumentName;
        if(program != -1){
            this.program = program;
            this.hasProgram = true;
        }else{
            this.hasProgram = false;
            this.program = 0;
        }
    }

    public void loadEvents() {
        if (song == null)
            return;
        events.clear();
        this.events.addAll(song.getEvents());
        this.eventIndex = 0;
    }

    public void play(boolean loop) {
        if (song == null)
            return;

        // While playing, the song stops first (stopRequested keeps it bound) and starts again
        // below, so Play after a new bind switches to the new song.
        if (playing) {
            stopRequested = true;
            stop(true);
        }
        // After the stop above, playing is always false, so this branch runs on every call and
        // restarts the clock and the index.
        if(!playing) {
            this.looping = loop;
            playing = true;
            this.startTime = System.currentTimeMillis();
            this.eventIndex = 0;
        }

        stopSounds();
        // stop leaves events empty, so every restart reloads them here.
        if(events.isEmpty()){
            loadEvents();
        }
    }

    /**
     * 停止播放
     * @param keepState 是否保留状态
     */
    public void stop(boolean keepState) {
        //刷新对应乐器通道
        if(this.hasProgram && this.program != -1 && this.playing){
            // This is tested before playing is reset, so the variant is stopped only when this
            // call ends an active run.
            SoundController.stopVariant(this.program);
        }
        // When play requested the stop, it returns before the keepState check, so the binding
        // survives.
        if (stopRequested) {
            playing = false;
            looping = false;
            eventIndex = 0;
            events.clear();
            stopRequested = false;
            return;
        }
        playing = false;
        looping = false;
        eventIndex = 0;
        events.clear();
        // Dropping the binding leaves song null, so play does nothing until bind runs again.
        if (!keepState) {
            clearState();
        }
    }

    public void tick() {
        // An exhausted or empty list ends playback but keeps the binding.
        if (eventIndex >= events.size()) {
            stop(true);
            return;
        }

        long now = System.currentTimeMillis() - startTime;

        // Fires every due event in one call, so a late tick catches up. The loop leaves at the
        // first future event, so events must be ordered by timestamp. For example, 1000 ms after
        // play every event at up to 1000 ms fires.
        while (eventIndex < events.size() && playing) {
            InstrumentTimestamp timed = events.get(eventIndex);
            if (ticksToMillis(timed.getTimestamp()) <= now) {
                processEvent(timed);
                eventIndex++;
            } else {
                break;
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean b) {
        this.looping = b;
    }

    private void clearState() {
        song = null;
        tempo = 0;
        events.clear();
        instrumentName = null;
        blockUuid = null;
        program = -1;
        hasProgram = false;
    }

    /**
     * Multiplies before dividing to keep precision, e.g. 960 ticks with tempo 500000 and
     * getResolution() 480 gives 960*500000/480/1000 = 1000 ms. A getResolution() of 0 throws
     * ArithmeticException.
     */
    private long ticksToMillis(long ticks) {
        int ppq = song.getResolution();

        return ticks * tempo / ppq / 1000;
    }

    private void processEvent(InstrumentTimestamp timed) {
        InstrumentSound note = timed.getSound();

        // Note-off only acts when a program is set, stopping the sounding note; statuses other
        // than 0x90 and 0x80 are ignored.
        if (note.getStatus() == 0x90 && !this.hasProgram) {
            playSound(note.getNote(),note.getVelocity());
        } else if (note.getStatus() == 0x90) {
            playSoundFor(this.blockUuid, note.getNote(),note.getVelocity());
        } else if (note.getStatus() == 0x80 && this.hasProgram) {
            playProgramSound(this.blockUuid, note.getNote(),note.getVelocity(),this.program);
        }
    }

    /**
     * While looping on the client the note goes to the server as packet type 0 with program -1;
     * otherwise it plays locally through KeySender.
     */
    private void playSound(int note, float volume) {
        //如果正在循环中，发包播放
        if(blockEntity.getLevel() != null && this.looping && blockEntity.getLevel().isClientSide()){
            ClientPacketSender.sendNoteToServer(0, this.blockEntity.getBlockPos(), this.blockUuid, this.instrumentName, note,volume,-1);
        }else if(blockEntity.getLevel().isClientSide()){
            KeySender.playSound(this.instrumentName, note, volume);
        }
    }

    /**
     * Routes like playSound, but with packet type 1 and the stored program, and local playback
     * goes through InstrumentSoundPlayer.
     */
    private void playSoundFor(UUID blockUuid, int note, float volume) {
        //如果正在循环中，发包播放
        if(blockEntity.getLevel() != null && this.looping && blockEntity.getLevel().isClientSide()){
            ClientPacketSender.sendNoteToServer(1, this.blockEntity.getBlockPos(), blockUuid, this.instrumentName, note, volume, this.program);
        }else if(blockEntity.getLevel().isClientSide()){
            InstrumentSoundPlayer.playSound(this.instrumentName, blockUuid, note, this.program,volume);
        }
    }

    /**
     * Looping sends packet type 2; otherwise the note for this block and program is stopped and
     * SoundController is flushed at once.
     */
    private void playProgramSound(UUID blockUuid, int note, float volume, int program) {
        //如果正在循环中，发包播放
        if(blockEntity.getLevel() != null && this.looping && blockEntity.getLevel().isClientSide()){
            ClientPacketSender.sendNoteToServer(2, this.blockEntity.getBlockPos(), blockUuid, this.instrumentName, note, volume, program);
        }else if (blockEntity.getLevel().isClientSide()) {
            SoundController.stopNote(blockUuid, note, program);
            SoundController.flush();
        }
    }

    private static void stopSounds() {
        Minecraft.getInstance().getSoundManager().stop();
    }
}
