/*
 * Client screen, which does not pause the game, that draws four 20-pixel square controls in the
 * lower corners and turns mouse clicks and arrow keys into calls on NoteOctaveShifter. The value
 * box switches between octave mode, where up and down shift the octave and the box shows the base
 * octave, and adjust mode, where up and down transpose one step and the box shows the signed
 * value. Each key press is time-stamped in keyPressTimes so the render methods can light the
 * matching control for REPEAT_DELAY_MS afterwards. The eye button closes this screen and opens one
 * chosen from the instrument's runtime type, handing it the current value and player id. Note keys
 * are forwarded through KeySender and ClientPacketSender.
 */
package com.telmero.minefantasia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;
import org.jspecify.annotations.NonNull;
import org.lwjgl.glfw.GLFW;

public class OptionEditScreen extends Screen {
    private boolean adjustMode = false; // true = +/- 調整モード, false = オクターブ調整モード
    /**
     * Top-left corners of the controls, set in init() from the screen size; the hit tests and the
     * render methods both read them.
     */
    private int eyeButtonX, eyeButtonY;
    private int upX, upY;
    private int downX, downY;
    private int valueX, valueY;
    /**
     * Signed transpose count shown in adjust mode, changed only when NoteOctaveShifter reports the
     * step as allowed, and passed on to whichever screen the eye button opens.
     */
    private int value;
    private final int buttonSize = 20;
    private final String instrumentName;
    private final UUID playerId;
    /**
     * Null when built with the four-argument constructor; its runtime type picks the screen the
     * eye button opens.
     */
    private final DrumKitSettings instrument;
    /**
     * Maps a key code to the time it was last pressed, in milliseconds; entries are removed on
     * release, and a key counts as highlighted only within REPEAT_DELAY_MS of that time.
     */
    private final Map<Integer, Long> keyPressTimes = new HashMap<>();
    private static final long REPEAT_DELAY_MS = 150;

    public OptionEditScreen(Component title, String instrumentName, int initialValue, UUID playerId) {
        this(title, instrumentName, initialValue, playerId, null);
    }

    public OptionEditScreen(Component title, String instrumentName, int initialValue, UUID playerId, DrumKitSettings instrument) {
        super(title);
        this.instrumentName = instrumentName;
        this.value = initialValue;
        this.playerId = playerId;
        this.instrument = instrument;
    }

    @Override
    protected void init() {
        // For a 240-pixel-tall screen the up box sits at y 150, the value box at 180 and the down
        // box at 210, leaving 10-pixel gaps between the 20-pixel boxes; the eye button sits 10
        // pixels in from the bottom-right corner.
        super.init();
        
        // 各ボタンの位置計算
        eyeButtonX = this.width - buttonSize - 10;
        eyeButtonY = this.height - buttonSize - 10;
        upX = 10;
        upY = this.height - 60 - 30;
        downX = 10;
        downY = this.height - buttonSize - 10;
        valueX = 10;
        valueY = this.height - 40 - 20;
    }
    
    @Override
    public void extractBackground(@NonNull GuiGraphicsExtractor guiGraphicsExtractor, int mouseX, int mouseY, float partialTick) {

    }

    @Override
    public void extractRenderState(@NotNull GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // ボタン本体も描画する
        renderEyeButton(guiGraphics, mouseX, mouseY);
        renderStepButtons(guiGraphics, mouseX, mouseY);
        renderValueBox(guiGraphics, mouseX, mouseY);
        // Widgets in renderables are drawn after the custom controls, so they land on top of them.
        for (var renderable : renderables) {
            renderable.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent click, boolean doubled) {
        // Only the left button (0) is handled here; a click on the value box toggles the mode but
        // still falls through to super, as does every click that hits no control.
        if (click.button() == 0) {
            if (isOverEyeButton(click.x(), click.y())) {
                // This screen is closed first, then the replacement, built from the current value,
                // is shown.
                onClose();
                Minecraft.getInstance().setScreenAndShow(createInstrumentScreen());
                return true;
            }
            if (isOverUp(click.x(), click.y())) {
                if (!adjustMode) {
                    NoteOctaveShifter.shiftOctaveUp(instrumentName);
                } else {
                    // canTransposeUp() is checked after the transpose call, and value moves only
                    // when it returns true.
                    NoteOctaveShifter.transposeUp(instrumentName, 1);

                    if (NoteOctaveShifter.canTransposeUp()) {
                        value++;
                    }
                }
                return true;
            }
            if (isOverDown(click.x(), click.y())) {
                if (!adjustMode) {
                    NoteOctaveShifter.shiftOctaveDown(instrumentName);
                } else {
                    // Mirrors the up branch, passing -1 and letting canTransposeDown() gate the
                    // decrement.
                    NoteOctaveShifter.transposeDown(instrumentName, -1);

                    if(NoteOctaveShifter.canTransposeDown()) {
                        value--;
                    }
                }
                return true;
            }
            if (isOverValue(click.x(), click.y())) {
                adjustMode = !adjustMode;
            }
        }
        return super.mouseClicked(click, doubled);
    }

    private Screen createInstrumentScreen() {
        // The first matching case wins; a null instrument, from the four-argument constructor,
        // falls to InstrumentSettingsScreen built from instrumentName.
        return switch (instrument) {
            case CustomPianoInstrument piano -> new SampleBankScreen(Component.literal(""), piano, value, playerId);
            case CustomHarpInstrument customHarp -> new SoundVariantSelector(Component.literal(""), customHarp, value, playerId);
            case HarpInstrument2 kalimba -> new MidiSongListWidget(Component.literal(""), kalimba, value, playerId);
            case BassInstrument bass -> new SampleLibraryScreen(Component.literal(""), bass, value, playerId);
            case DrumKit drumKit -> new CycleSelectWidget(Component.literal(""), drumKit, value, playerId);
            case BanjoInstrument2 source -> new GuitarScreen(Component.literal(""), source, value, playerId);
            case null, default -> new InstrumentSettingsScreen(Component.literal(""), instrumentName, value, playerId);
        };
    }

    @Override
    public boolean keyPressed(@NotNull KeyEvent input) {
        int keyCode = input.key();

        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape closes the immersive screen, resets the shifter, sends false toggles and
            // closes this screen, but does not return here, so the checks below and finally
            // super.keyPressed still run for it.
            ImmersiveScreenHandler.closeScreen();

            NoteOctaveShifter.reset();

            for (String key : PlayingStateStore.ALL_KEYS) {
                // Matches on the lowercased key with instrumentName as given; every matching key is
                // sent a false toggle.
                if (key.toLowerCase().contains(instrumentName)) {
                    ClientPacketSender.sendToggle(this.playerId, key, false);
                }
            }

            onClose();
        }

        // → キーでモード切替
        if (keyCode == GLFW.GLFW_KEY_RIGHT) {
            // Right and left only set the mode and stamp the time for the highlight; they do not
            // return, so super.keyPressed also receives them.
            keyPressTimes.put(keyCode, System.currentTimeMillis());
            if (!adjustMode) {
                adjustMode = true;
            }
        }

        // ← キーでモード解除
        if (keyCode == GLFW.GLFW_KEY_LEFT) {
            keyPressTimes.put(keyCode, System.currentTimeMillis());
            if (adjustMode) {
                adjustMode = false;
            }
        }

        // ↑キーで即時実行
        if (keyCode == GLFW.GLFW_KEY_UP) {
            // Up and down act on each press event and return true; the stamped time lights the
            // matching button for 150 ms.
            keyPressTimes.put(keyCode, System.currentTimeMillis());
            if (!adjustMode) {
                NoteOctaveShifter.shiftOctaveUp(instrumentName);
            } else {
                NoteOctaveShifter.transposeUp(instrumentName, 1);

                if (NoteOctaveShifter.canTransposeUp()) {
                    value++;
                }
            }

            return true;
        }

        // ↓キーで即時実行
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            keyPressTimes.put(keyCode, System.currentTimeMillis());
            if (!adjustMode) {
                NoteOctaveShifter.shiftOctaveDown(instrumentName);
            } else {
                NoteOctaveShifter.transposeDown(instrumentName, -1);

                if(NoteOctaveShifter.canTransposeDown()) {
                    value--;
                }
            }

            return true;
        }

        // 音符キーが押されたら音を再生する
        if (NoteOctaveShifter.hasNote(keyCode)) {
            KeySender.sendKey(playerId, keyCode);

            playInstrumentSound();

            return true;
        }

        return super.keyPressed(input);
    }
    
    @Override
    public boolean keyReleased(@NotNull KeyEvent input) {
        // Removing the entry ends the highlight at once, even inside the 150 ms window.
        keyPressTimes.remove(input.key());
        return super.keyReleased(input);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player game running while this screen is open.
        return false;
    }

    private void renderEyeButton(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Colours are ARGB: the fills use alpha 0x4A for translucency, and the borders are opaque.
        int fillColor = 0x4A808080; // 通常色（灰色）
        int borderColor = 0xFFFFFFFF; // 通常枠（白）

        // ホバーしているかチェック
        if (isOverEyeButton(mouseX, mouseY)) {
            fillColor = 0x4AFFA500; // ホバー時の色
            borderColor = 0xFFFFFF00; // ホバー時の枠
        }

        // ボタン本体を描画
        guiGraphics.fillGradient(eyeButtonX, eyeButtonY, eyeButtonX + buttonSize, eyeButtonY + buttonSize, fillColor, fillColor);
        // The four one-pixel strips overdraw the fill's top, left, right and bottom edges to form
        // the border.
        guiGraphics.fillGradient(eyeButtonX, eyeButtonY, eyeButtonX + buttonSize, eyeButtonY + 1, borderColor, borderColor);
        guiGraphics.fillGradient(eyeButtonX, eyeButtonY, eyeButtonX + 1, eyeButtonY + buttonSize, borderColor, borderColor);
        guiGraphics.fillGradient(eyeButtonX + buttonSize - 1, eyeButtonY, eyeButtonX + buttonSize, eyeButtonY + buttonSize, borderColor, borderColor);
        guiGraphics.fillGradient(eyeButtonX, eyeButtonY + buttonSize - 1, eyeButtonX + buttonSize, eyeButtonY + buttonSize, borderColor, borderColor);

        String symbol = "\uD83D\uDC41"; // 目のアイコン文字
        // The glyph is placed 4 pixels left of and above the square's centre.
        int textX = eyeButtonX + buttonSize / 2 - 4;
        int textY = eyeButtonY + buttonSize / 2 - 4;
        guiGraphics.text(this.font, symbol, textX, textY, 0xFF000000, false);
    }

    private void renderStepButtons(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // ↑ボタン
        boolean upKeyPressed = keyPressTimes.containsKey(GLFW.GLFW_KEY_UP) &&
                System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_UP) < REPEAT_DELAY_MS;

        drawBox(guiGraphics,
                upKeyPressed ? 0x4AFFA500 : (isOverUp(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080),
                upKeyPressed ? 0xFFFFFF00 : (isOverUp(mouseX, mouseY) ? 0xFFFFFF00 : 0xFFFFFFFF),
                upX, upY);

        String upSymbol = "\u2191";
        int upTextX = upX + buttonSize / 2 - 3;
        int upTextY = upY + buttonSize / 2 - 4;
        guiGraphics.text(this.font, upSymbol, upTextX, upTextY, 0xFF000000, false);

        // ↓ボタン
        boolean downKeyPressed = keyPressTimes.containsKey(GLFW.GLFW_KEY_DOWN) &&
                System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_DOWN) < REPEAT_DELAY_MS;

        drawBox(guiGraphics,
                downKeyPressed ? 0x4AFFA500 : (isOverDown(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080),
                downKeyPressed ? 0xFFFFFF00 : (isOverDown(mouseX, mouseY) ? 0xFFFFFF00 : 0xFFFFFFFF),
                downX, downY);

        String downSymbol = "\u2193";
        int downTextX = downX + buttonSize / 2 - 3;
        int downTextY = downY + buttonSize / 2 - 4;
        guiGraphics.text(this.font, downSymbol, downTextX, downTextY, 0xFF000000, false);
    }

    private void renderValueBox(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Either horizontal arrow pressed within the window gives a grey fill with a yellow
        // border, taking priority over hover.
        boolean rightKeyPressed = keyPressTimes.containsKey(GLFW.GLFW_KEY_RIGHT) &&
                System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_RIGHT) < REPEAT_DELAY_MS;
        boolean leftKeyPressed = keyPressTimes.containsKey(GLFW.GLFW_KEY_LEFT) &&
                System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_LEFT) < REPEAT_DELAY_MS;

        int fillColor, borderColor;
        if (rightKeyPressed || leftKeyPressed) {
            fillColor = 0x4A808080;
            borderColor = 0xFFFFFF00;
        } else if (isOverValue(mouseX, mouseY)) {
            fillColor = 0x4AFFA500;
            borderColor = 0xFFFFFF00;
        } else {
            fillColor = 0x4A808080;
            borderColor = 0xFFFFFFFF;
        }

        // Adjust mode replaces only the fill; the border chosen above stays.
        if (adjustMode) {
            // 調整モード中は紫色で表示
            fillColor = 0x4A9370DB;
        }

        drawBox(guiGraphics, fillColor, borderColor, valueX, valueY);

        // Adjust mode shows value with an explicit sign, so 3 becomes "+3" and -5 stays "-5";
        // octave mode shows NoteOctaveShifter.getBaseOctave() instead.
        String text = adjustMode ? (value >= 0 ? "+" + value : String.valueOf(value)) : String.valueOf(NoteOctaveShifter.getBaseOctave());
        // With valueX 10 the text starts at x 17; adjust mode moves it to 15, and a
        // three-character string such as "+12" moves it to 12.
        int textX = valueX + buttonSize / 2 - 3;

        // モードによって文字幅を考慮する
        if (adjustMode) {
            textX -= 2; // '+' や '-' が付くので少し左にずらす
            if (text.length() >= 3) { // "+12" みたいな3文字以上なら追加でずらす
                textX -= 3;
            }
        }

        int textY = valueY + buttonSize / 2 - 4;
        guiGraphics.text(this.font, text, textX, textY, 0xFF000000, false);
    }

    /**
     * Fills the 20-pixel square, then overdraws one-pixel strips along the top, left, right and
     * bottom edges in the border colour.
     */
    private void drawBox(GuiGraphicsExtractor guiGraphics, int fillColor, int borderColor, int x, int y) {
        guiGraphics.fillGradient(x, y, x + buttonSize, y + buttonSize, fillColor, fillColor);
        guiGraphics.fillGradient(x, y, x + buttonSize, y + 1, borderColor, borderColor);
        guiGraphics.fillGradient(x, y, x + 1, y + buttonSize, borderColor, borderColor);
        guiGraphics.fillGradient(x + buttonSize - 1, y, x + buttonSize, y + buttonSize, borderColor, borderColor);
        guiGraphics.fillGradient(x, y + buttonSize - 1, x + buttonSize, y + buttonSize, borderColor, borderColor);
    }

    /**
     * All four hit tests use inclusive bounds at both ends, so each hit area is 21 pixels wide and
     * tall, one more than the drawn box.
     */
    private boolean isOverUp(double mouseX, double mouseY) {
        return mouseX >= upX && mouseX <= upX + buttonSize &&
                mouseY >= upY && mouseY <= upY + buttonSize;
    }

    private boolean isOverDown(double mouseX, double mouseY) {
        return mouseX >= downX && mouseX <= downX + buttonSize &&
                mouseY >= downY && mouseY <= downY + buttonSize;
    }

    private boolean isOverEyeButton(double mouseX, double mouseY) {
        return mouseX >= eyeButtonX && mouseX <= eyeButtonX + buttonSize &&
                mouseY >= eyeButtonY && mouseY <= eyeButtonY + buttonSize;
    }

    private boolean isOverValue(double mouseX, double mouseY) {
        return mouseX >= valueX && mouseX <= valueX + buttonSize &&
                mouseY >= valueY && mouseY <= valueY + buttonSize;
    }

    private void playInstrumentSound() {
        // The checks run in this order and only the first playing instrument sends its name: with
        // piano and harp both playing, only "pianoPlay" is sent, and with none playing nothing is
        // sent.
        if (PlayingStateStore.isPianoPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "pianoPlay");
        } else if (PlayingStateStore.isKalimbaPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "kalimbaPlay");
        } else if (PlayingStateStore.isHarpPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "harpPlay");
        } else if (PlayingStateStore.isBanjoPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "banjoPlay");
        } else if (PlayingStateStore.isDrumKitPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "drumKitPlay");
        } else if (PlayingStateStore.isBassPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "bassPlay");
        } else if (PlayingStateStore.isGuitarPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "guitarPlay");
        }
    }
}
