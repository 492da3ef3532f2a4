/*
 * A client-side Minecraft screen that turns the computer keyboard into an instrument: a note key
 * starts a sound on press and stops it on release, while four small boxes drawn near the bottom
 * corners shift the octave, switch a transpose mode, and leave for another screen. Mouse clicks
 * and arrow keys share the same logic: up and down shift the octave when not editing, and
 * transpose by one step, moving the shown offset, when editing. pressKey and releaseKey keep the
 * per-instance heldKeys and the static keyHeldStates in step, and removed releases whatever is
 * still held. keyPressTimes records arrow presses so rendering can light their boxes briefly.
 */
package com.telmero.minefantasia;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jspecify.annotations.NonNull;
import org.lwjgl.glfw.GLFW;

/**
 * The three public constructors differ only in where the eye button leads: a parent entity with
 * returnToParent, a drum kit source, or neither, which falls back to a new InstrumentRequestToast.
 */
public class InstrumentKeyboardScreen extends Screen {

    private final boolean returnToParent;
    private final boolean hasSource;
    private final CustomInstrumentEntity parentEntity;
    private final DrumKitSettings source;

    private final int channel;
    private final String soundName;
    private final UUID playerId;
    /**
     * Starts at initialOffset, changes by one per transpose step, and is handed on to whichever
     * screen the eye button opens.
     */
    private int offset;
    /**
     * All four boxes are 20 by 20, and the hit tests use this same size.
     */
    private final int buttonSize = 20;
    private int eyeButtonX, eyeButtonY;
    private int upButtonX, upButtonY;
    private int downButtonX, downButtonY;
    private int valueX, valueY;
    /**
     * False means up and down shift the octave and the value box shows the base octave; true means
     * they transpose and the box shows the signed offset. A value-box click toggles it, RIGHT sets
     * it and LEFT clears it.
     */
    private boolean editing = false;
        // キー押下時刻（ハイライト表示用）
    private final Map<Integer, Long> keyPressTimes = new HashMap<>();
    private static final long holdThresholdMillis = 150; // ハイライト表示の時間

    public InstrumentKeyboardScreen(Component title, int channel, String soundName, int initialOffset, UUID playerId) {
        this(title, channel, soundName, initialOffset, playerId, false, null, null);
    }

    public InstrumentKeyboardScreen(Component title, int channel, String soundName, int initialOffset, UUID playerId, boolean returnToParent, CustomInstrumentEntity parentEntity) {
        this(title, channel, soundName, initialOffset, playerId, returnToParent, parentEntity, null);
    }

    public InstrumentKeyboardScreen(Component title, int channel, String soundName, int initialOffset, UUID playerId, DrumKitSettings source) {
        this(title, channel, soundName, initialOffset, playerId, false, null, source);
    }

    /**
     * hasSource is derived here from source, so the two fields always agree.
     */
    private InstrumentKeyboardScreen(Component title, int channel, String soundName, int initialOffset, UUID playerId, boolean returnToParent, @Nullable CustomInstrumentEntity parentEntity, @Nullable DrumKitSettings source) {
        super(title);
        this.channel = channel;
        this.soundName = soundName;
        this.offset = initialOffset;
        this.playerId = playerId;
        this.returnToParent = returnToParent;
        this.hasSource = source != null;
        this.parentEntity = parentEntity;
        this.source = source;
    }

    /**
     * Note keys this instance has started; releaseKey ignores any key not in this set.
     */
    private final Set<Integer> heldKeys = new HashSet<>();

    /**
     * Every stored value is true; callers only test whether a key is present.
     */
    private static final Map<Integer, Boolean> keyHeldStates = new HashMap<>();

        @Override
    protected void init() {
        super.init();
    eyeButtonX = this.width - buttonSize - 10; // 右端に配置
        eyeButtonY = this.height - buttonSize - 10;

        upButtonX = 10;
        upButtonY = this.height - buttonSize*3 - 30;

        downButtonX = 10;
        downButtonY = this.height - buttonSize - 10;

        valueX = 10;
        valueY = this.height - buttonSize*2 - 20;

    }
    /**
     * Draws nothing, so this screen adds no backdrop behind its boxes.
     */
    @Override
    public void extractBackground(@NonNull GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {

    }

    @Override
    public void extractRenderState(@NotNull GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // The custom boxes are drawn first so any registered widgets appear on top of them.
        renderEyeButton(context, mouseX, mouseY);
        renderArrowButtons(context, mouseX, mouseY);
        renderValue(context, mouseX, mouseY);

        for (Renderable w : this.renderables) {
            w.extractRenderState(context, mouseX, mouseY, delta);
        }
    }

    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent event, boolean doubleClick) {
        // Only the left button is handled; other buttons and clicks outside the boxes go to super.
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            if (isOverEyeButton(event.x(), event.y())) {
                // The screen is closed before the next one opens. A parent entity takes precedence
                // over a source, and FilePath is tested before FluteSource. A source of
                // neither type opens no new screen.
                onClose();
                if (returnToParent && parentEntity != null) {
                    Minecraft.getInstance().setScreenAndShow(new SynthSelectorWidget(
                        Component.literal(""), parentEntity, offset, playerId));
                } else if (hasSource && source != null) {
                    if (source instanceof FilePath violin) {
                        Minecraft.getInstance().setScreenAndShow(new FileScreen(
                            Component.literal(""), violin, offset, playerId));
                    } else if (source instanceof FluteSource flute) {
                        Minecraft.getInstance().setScreenAndShow(new PresetSelectorWidget(
                            Component.literal(""), flute, offset, playerId));
                    }
                } else {
                    Minecraft.getInstance().setScreenAndShow(new InstrumentRequestToast(
                        Component.literal(""), channel, soundName, offset, playerId));
                }
                return true;
            } else if (isOverUpButton(event.x(), event.y())) {
                if (!editing) {
                    NoteOctaveShifter.shiftOctaveUp(soundName);
                    return true;
                } else {
                    // The transpose runs first, and offset moves only if canTransposeUp reports
                    // true after that call.
                    NoteOctaveShifter.transposeUp(soundName, 1);
                    if (NoteOctaveShifter.canTransposeUp()){
                        offset++;
                    }
                    return true;
                }
            } else if (isOverDownButton(event.x(), event.y())) {
                if (!editing) {
                    NoteOctaveShifter.shiftOctaveDown(soundName);
                    return true;
                } else {
                    NoteOctaveShifter.transposeDown(soundName, -1);
                    if (NoteOctaveShifter.canTransposeDown()) {
                        offset--;
                    }
                    return true;
                }
            } else if (isOverValueButton(event.x(), event.y())) {
                // A click toggles the mode, whereas the arrow keys set it one way each.
                editing = !editing;
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(@NotNull KeyEvent event) {
        int keyCode = event.key();
        // ESC does not return, so it continues through the checks below and ends in
        // super.keyPressed.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            ImmersiveScreenHandler.closeScreen();
            NoteOctaveShifter.reset();
            for (String key : PlayingStateStore.ALL_KEYS) {
                // The synth match needs "synth" in the lowercased key and in soundName as given.
                // Otherwise soundName must appear in the lowercased key, so for soundName "violin"
                // a key "ViolinA" matches, but a soundName with capital letters never matches.
                if (key.toLowerCase().contains("synth") && soundName.contains("synth")) {
                    ClientPacketSender.sendToggle(playerId, key, false);
                } else if (key.toLowerCase().contains(soundName)) {
                    ClientPacketSender.sendToggle(playerId, key, false);
                }
            }
            onClose();
        }
        // RIGHT and LEFT only set the mode and stamp the press time; they do not return, so they
        // also reach the note check and super.
        if (keyCode == GLFW.GLFW_KEY_RIGHT) {
            keyPressTimes.put(keyCode, System.currentTimeMillis());
            if (!editing) {
                editing = true;
            }
        }
        if (keyCode == GLFW.GLFW_KEY_LEFT) {
            keyPressTimes.put(keyCode, System.currentTimeMillis());
            if (editing) {
                editing = false;
            }
        }
        // Same branches as the up-button click, with the press time stamped for the highlight.
        if (keyCode == GLFW.GLFW_KEY_UP) {
            keyPressTimes.put(keyCode, System.currentTimeMillis());
            if (!editing) {
             NoteOctaveShifter.shiftOctaveUp(soundName);
                return true;
            } else {
                NoteOctaveShifter.transposeUp(soundName, 1);
                if (NoteOctaveShifter.canTransposeUp()){
                    offset++;
                }
                return true;
            }
        }
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            keyPressTimes.put(keyCode, System.currentTimeMillis());
            if (!editing) {
                NoteOctaveShifter.shiftOctaveDown(soundName);
                return true;
            } else {
                NoteOctaveShifter.transposeDown(soundName, -1);
                if (NoteOctaveShifter.canTransposeDown()){
                    offset--;
                }
                return true;
            }
        }
        // keyHeldStates is static and shared by every instance of this screen, so a note key stays
        // blocked here until its release, which closing the screen also does. Repeat presses of a
        // held key fall through to super.
        if (NoteOctaveShifter.hasNote(keyCode) && !keyHeldStates.containsKey(keyCode)) {
            pressKey(keyCode);
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean keyReleased(@NotNull KeyEvent keyEvent) {
        int keyCode = keyEvent.key();
        // Release is always passed on to super; releaseKey itself skips keys this instance never
        // pressed.
        if (NoteOctaveShifter.hasNote(keyCode)) {
            releaseKey(keyCode);
        }
        return super.keyReleased(keyEvent);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the keyboard is open.
        return false;
    }

    /**
     * Keys still held when the screen closes are released, so their notes stop and the shared
     * keyHeldStates entries do not block them on the next keyboard screen.
     */
    @Override
    public void removed() {
        // Iterates over a copy because releaseKey removes from heldKeys, which would otherwise
        // break the loop.
        new HashSet<>(heldKeys).forEach(this::releaseKey);
    }

    /**
     * Draws the same box as drawBorderedBox, inline, and lights it only on hover since it has no
     * key.
     */
    private void renderEyeButton(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        int bgColor = 0x4A808080; // 半透明の灰色
    int borderColor = 0xFFFFFFFF;

    if (isOverEyeButton(mouseX, mouseY)) {
        bgColor = 0x4AFFA500; // ハイライト時はオレンジ背景
        borderColor = 0xFFFFFF00;
    }

    // 背景を半透明で描画
    context.fillGradient(eyeButtonX, eyeButtonY, eyeButtonX + buttonSize, eyeButtonY + buttonSize, bgColor, bgColor);

    // 白い枠線を描画
    context.fillGradient(eyeButtonX, eyeButtonY, eyeButtonX + buttonSize, eyeButtonY + 1, borderColor, borderColor); // 上
    context.fillGradient(eyeButtonX, eyeButtonY, eyeButtonX + 1, eyeButtonY + buttonSize, borderColor, borderColor); // 左
    context.fillGradient(eyeButtonX + buttonSize - 1, eyeButtonY, eyeButtonX + buttonSize, eyeButtonY + buttonSize, borderColor, borderColor); // 右
    context.fillGradient(eyeButtonX, eyeButtonY + buttonSize - 1, eyeButtonX + buttonSize, eyeButtonY + buttonSize, borderColor, borderColor); // 下

    // ボタンのラベルを描画
    String label = "👁";
// The label is placed 4 px left and up of the box centre.
int textX = eyeButtonX + buttonSize / 2 - 4;
int textY = eyeButtonY + buttonSize / 2 - 4;
context.text(font, label, textX, textY, 0xFF000000, false); // 黒色
        

}

private void renderArrowButtons(GuiGraphicsExtractor context, int mouseX, int mouseY) {
    // 上矢印
    boolean upHeld = keyPressTimes.containsKey(GLFW.GLFW_KEY_UP) &&
    System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_UP) < holdThresholdMillis;
    // A press within the last 150 ms and a hover give the same highlight, and the press is tested
    // first.
    int upBgColor = upHeld ? 0x4AFFA500 : isOverUpButton(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;
    int upBorderColor = upHeld ? 0xFFFFFF00 : isOverUpButton(mouseX, mouseY) ? 0xFFFFFF00 : 0xFFFFFFFF;
    drawBorderedBox(context, upBgColor, upBorderColor, upButtonX, upButtonY);
    String label = "↑";
int textX = upButtonX + buttonSize / 2 -3;
int textY = upButtonY + buttonSize / 2 - 4;
context.text(font, label, textX, textY, 0xFF000000, false); // 黒色
   

    // 下矢印
    boolean downHeld = keyPressTimes.containsKey(GLFW.GLFW_KEY_DOWN) &&
                   System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_DOWN) < holdThresholdMillis;
    // The down box repeats the up-box rule with its own key and position.
    int downBgColor = downHeld ? 0x4AFFA500 : isOverDownButton(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;
    int downBorderColor = downHeld ? 0xFFFFFF00 : isOverDownButton(mouseX, mouseY) ? 0xFFFFFF00 : 0xFFFFFFFF;
    drawBorderedBox(context, downBgColor, downBorderColor, downButtonX, downButtonY);
    String label2 = "↓";
int textX2 = downButtonX + buttonSize / 2 -3;
int textY2 = downButtonY + buttonSize / 2 - 4;
context.text(font, label2, textX2, textY2, 0xFF000000, false); // 黒色
}

private void renderValue(GuiGraphicsExtractor context, int mouseX, int mouseY) {
    boolean rightHeld = keyPressTimes.containsKey(GLFW.GLFW_KEY_RIGHT) &&
    System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_RIGHT) < holdThresholdMillis;
    boolean leftHeld = keyPressTimes.containsKey(GLFW.GLFW_KEY_LEFT) &&
                   System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_LEFT) < holdThresholdMillis;
    // A recent LEFT or RIGHT press lights only the border and keeps the grey background; hover
    // lights both.
    int bgColor = (rightHeld || leftHeld) ? 0x4A808080 : isOverValueButton(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;
    int borderColor = (rightHeld || leftHeld) ? 0xFFFFFF00 : isOverValueButton(mouseX, mouseY) ? 0xFFFFFF00 : 0xFFFFFFFF;
    // The editing colour replaces the background whatever the press or hover state.
    if (editing) {
        bgColor = 0x4A9370DB;
    }
    drawBorderedBox(context, bgColor, borderColor, valueX, valueY);
    // When editing, offset 3 shows "+3", 0 shows "+0" and -12 shows "-12"; otherwise the base
    // octave is shown with no sign.
    String label = editing ? (offset >= 0 ? "+" : "") + offset : String.valueOf(NoteOctaveShifter.getBaseOctave());
int textX = valueX + buttonSize / 2 - 3;
// The text starts 7 px into the box, or 5 px when editing; a three-character label such as "+12"
// starts 2 px in.
if (editing) {
    textX -= 2;
    if (label.length() >= 3) {
        textX -= 3; // 3文字以上の場合はさらに左にずらす
    }
}
final int textY = valueY + buttonSize / 2 - 4;
context.text(font, label, textX, textY, 0xFF000000, false); // 黒色
}

/**
 * Fills the 20 by 20 square, then paints four one-pixel edges over it.
 */
private void drawBorderedBox(GuiGraphicsExtractor context, int bgColor, int borderColor, int x, int y) {
    context.fillGradient(x, y, x + buttonSize, y + buttonSize, bgColor, bgColor);
    context.fillGradient(x, y, x + buttonSize, y + 1, borderColor, borderColor); // 上
    context.fillGradient(x, y, x + 1, y + buttonSize, borderColor, borderColor); // 左
    context.fillGradient(x + buttonSize - 1, y, x + buttonSize, y + buttonSize, borderColor, borderColor); // 右
    context.fillGradient(x, y + buttonSize - 1, x + buttonSize, y + buttonSize, borderColor, borderColor); // 下
}

/**
 * The bounds are inclusive, so a hit spans 21 pixels per axis. Clicks pass double coordinates and
 * rendering passes ints.
 */
private boolean isOverUpButton(double mouseX, double mouseY) {
    return mouseX >= upButtonX && mouseX <= upButtonX + buttonSize &&
           mouseY >= upButtonY && mouseY <= upButtonY + buttonSize;
}

private boolean isOverDownButton(double mouseX, double mouseY) {
    return mouseX >= downButtonX && mouseX <= downButtonX + buttonSize &&
           mouseY >= downButtonY && mouseY <= downButtonY + buttonSize;
}

private boolean isOverEyeButton(double mouseX, double mouseY) {
    return mouseX >= eyeButtonX && mouseX <= eyeButtonX + buttonSize &&
           mouseY >= eyeButtonY && mouseY <= eyeButtonY + buttonSize;
}

private boolean isOverValueButton(double mouseX, double mouseY) {
    return mouseX >= valueX && mouseX <= valueX + buttonSize &&
           mouseY >= valueY && mouseY <= valueY + buttonSize;
}

/**
 * The guard stops a repeated press from replaying the sound. The key is recorded in both sets only
 * after the sound and name packet are sent.
 */
private void pressKey(int keyCode) {
    if (!heldKeys.contains(keyCode)) {
        InstrumentSoundPlayer.playVariant(keyCode);
        playInstrumentSound();
        heldKeys.add(keyCode);
        keyHeldStates.put(keyCode, true);
    }
}

/**
 * The sound is stopped and flushed before the slot update is sent. The key is then dropped from
 * both sets, which lets the next press through.
 */
private void releaseKey(int keyCode) {
    if (heldKeys.contains(keyCode)) {
        SoundController.stopSound(playerId, keyCode, channel);
        SoundController.flushSounds();
        ClientPacketSender.sendSlotUpdate(playerId, keyCode, channel);

        heldKeys.remove(keyCode);
        keyHeldStates.remove(keyCode);
    }
}

/**
 * The checks run violin, synth, flute, and the first playing state wins; with none, no packet is
 * sent.
 */
private void playInstrumentSound() {
    if (PlayingStateStore.isViolinPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "violinPlay");
    } else if (PlayingStateStore.isSynthPlaying(playerId)) {
        ClientPacketSender.sendNameChange(playerId, "synthPlay");
    } else if (PlayingStateStore.isFlutePlaying(playerId)) {
        ClientPacketSender.sendNameChange(playerId, "flutePlay");
    }
}

}
