/*
 * Base screen for a playable instrument. It shows a 3-by-7 grid of cells bound to the keyboard
 * rows Q–U, A–J and Z–M, plus corner buttons for leaving, switching modes and changing octave or
 * transposition. In playing mode, a key press or a cell click stamps the key in pressedKeys for a
 * short flash, sends it through KeySender and announces the active instrument. In setting mode,
 * the same inputs select a cell, and NoteOctaveShifter.setNote later rewrites that cell's note
 * from the text box. init must run before any input or drawing, because the hit tests and draw
 * calls read the positions it computes; pressedKeys is written by the input handlers and read and
 * pruned by the render methods.
 */
package com.telmero.minefantasia;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

public abstract class InstrumentScreen extends Screen {
    /**
     * True while the grid edits note assignments instead of playing. In this class only the gear
     * button toggles it. It gates arrow-key handling, the text box, and which branch keyPressed
     * and onCellPressed take.
     */
    protected boolean settingMode = false;
    /**
     * Chooses what the up and down controls do: false shifts the base octave, true transposes and
     * moves the octave counter. The value box flips it, the right arrow sets it and the left arrow
     * clears it.
     */
    protected boolean transposeMode = false; // 播放模式下的移调模式
    /**
     * Key code of the cell picked in setting mode, or -1 for none; submitNoteInput writes a note
     * only when it is not -1.
     */
    protected int selectedKey = -1;
    protected EditBox noteInput;

    /**
     * Computed by layoutGrid; isCellHit and renderSelectionHighlight read these fields, so they
     * reflect the screen size at the last init.
     */
    protected int gridLeft, gridTop, cellSize;
    protected int gearButtonX, gearButtonY, eyeButtonX, eyeButtonY;
    protected int upButtonX, upButtonY, downButtonX, downButtonY;
    protected int valueBoxX, valueBoxY;
    /**
     * Signed transposition counter shown in the value box in transpose mode. It starts at the
     * subclass default and changes only when NoteOctaveShifter allows the step.
     */
    protected int octave;

    /**
     * Pixel gap between cells. The row and column counts should match keyLayout's 3 rows of 7
     * keys, because cells beyond the layout get no key binding and no label.
     */
    protected final int cellGap = 8;
    protected final int rowCount = 3;
    protected final int columnCount = 7;
    protected final int buttonSize = 20;
    protected String instrumentName;
    /**
     * Passed to every KeySender and ClientPacketSender call and to the PlayingStateStore checks.
     */
    protected final UUID playerId;
    /**
     * Maps a GLFW key code to its press time in milliseconds. A present, unexpired entry makes the
     * matching cell or button draw highlighted; the entry goes away on key release, on expiry, or
     * when a render pass prunes it.
     */
    protected final Map<Integer, Long> pressedKeys = new HashMap<>();
    /**
     * Maps a row index to the seven GLFW key codes of that grid row, filled once in the static
     * block.
     */
    protected static final Map<Integer, Integer[]> keyLayout = new HashMap<>();
    /**
     * How long a press stays highlighted, in milliseconds.
     */
    protected static final long keyFlashMillis = 150;

    static {
        // Row 0 is the top grid row and each array position is a column, so Q is the top-left cell
        // and M the bottom-right.
        keyLayout.put(0, new Integer[]{
                GLFW.GLFW_KEY_Q,
                GLFW.GLFW_KEY_W,
                GLFW.GLFW_KEY_E,
                GLFW.GLFW_KEY_R,
                GLFW.GLFW_KEY_T,
                GLFW.GLFW_KEY_Y,
                GLFW.GLFW_KEY_U
        });
        keyLayout.put(1, new Integer[]{
                GLFW.GLFW_KEY_A,
                GLFW.GLFW_KEY_S,
                GLFW.GLFW_KEY_D,
                GLFW.GLFW_KEY_F,
                GLFW.GLFW_KEY_G,
                GLFW.GLFW_KEY_H,
                GLFW.GLFW_KEY_J
        });
        keyLayout.put(2, new Integer[]{
                GLFW.GLFW_KEY_Z,
                GLFW.GLFW_KEY_X,
                GLFW.GLFW_KEY_C,
                GLFW.GLFW_KEY_V,
                GLFW.GLFW_KEY_B,
                GLFW.GLFW_KEY_N,
                GLFW.GLFW_KEY_M
        });
    }

    /**
     * instrumentName is passed to the NoteOctaveShifter shift calls and is matched against
     * PlayingStateStore keys when ESC closes the screen.
     */
    public InstrumentScreen(Component title, String instrumentName, int defaultOctave, UUID playerId) {
        super(title);
        this.instrumentName = instrumentName;
        this.octave = defaultOctave;
        this.playerId = playerId;
    }

    // 抽象方法：子类必须实现以提供返回屏幕
    protected abstract Screen createBackScreen();

    // 可选钩子方法
    protected void onSetup() {}
    protected void onPostInit() {}

    protected void renderExtra(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {}

    protected void onEmptyClick(double mouseX, double mouseY) {}

    /**
     * Order matters: grid and button positions are set first, then the text box is built, so that
     * onPostInit runs with the layout and text box already in place.
     */
    @Override
    protected void init() {
        super.init();

        layoutGrid();
        layoutButtons();
        createNoteInput();

        onPostInit();
    }

    /**
     * The grid takes 60% of the width at a 3:7 height ratio, and the square cells use the smaller
     * of the two fits. For a 480x270 screen: maxGridWidth 288, maxGridHeight 123, width fit
     * (288-48)/7=34, height fit (123-16)/3=35. That gives cellSize 34, a 286x118 grid, gridLeft 97
     * and gridTop 76.
     */
    protected void layoutGrid() {
        int maxGridWidth = (int) (this.width * 0.6);
        int maxGridHeight = (int) (maxGridWidth * (3.0f / 7.0f));
        int cellSizeW = (maxGridWidth - (columnCount - 1) * cellGap) / columnCount;
        int cellSizeH = (maxGridHeight - (rowCount - 1) * cellGap) / rowCount;
        cellSize = Math.min(cellSizeW, cellSizeH);
        int totalWidth = columnCount * cellSize + (columnCount - 1) * cellGap;
        int totalHeight = rowCount * cellSize + (rowCount - 1) * cellGap;
        gridLeft = (this.width - totalWidth) / 2;
        gridTop = (this.height - totalHeight) / 2;
    }

    /**
     * The gear sits in the bottom-right corner with the eye button one slot above it. On the left,
     * the down button, value box and up button stack upward from the bottom, each slot 20 px plus
     * a 10 px gap. With height 270, down is at y 240, the value box at 210 and up at 180.
     */
    protected void layoutButtons() {
        gearButtonX = this.width - buttonSize - 10;
        gearButtonY = this.height - buttonSize - 10;
        eyeButtonX = gearButtonX;
        eyeButtonY = gearButtonY - buttonSize - 10;
        upButtonX = 10;
        upButtonY = this.height - buttonSize * 3 - 10 * 3;
        downButtonX = 10;
        downButtonY = this.height - buttonSize - 10;
        valueBoxX = 10;
        valueBoxY = this.height - buttonSize * 2 - 10 * 2;
    }

    /**
     * The position and size here are repeated literally in isNoteInputHit, so both must change
     * together. Note text is capped at three characters, and the box starts hidden unless setting
     * mode is already on.
     */
    protected void createNoteInput() {
        noteInput = new EditBox(
                this.font,
                this.width / 2 - 60,
                this.height / 2 + 80,
                120, 20,
                Component.translatable("screen.minefantasia.note_input")
        );
        noteInput.setMaxLength(3);
        noteInput.setVisible(settingMode);
        noteInput.setCanLoseFocus(true);
        addRenderableWidget(noteInput);
    }

    /**
     * Paints the translucent backdrop and the 21 note cells. Each cell is darkened while its key
     * is flashing and labelled with its current note.
     */
    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.fill(0, 0, this.width, this.height, 0x2AFFF8DC);

        // The grid origin is recomputed from cellSize with the same formula as layoutGrid, so it
        // matches the fields.
        int totalWidth = columnCount * cellSize + (columnCount - 1) * cellGap;
        int totalHeight = rowCount * cellSize + (rowCount - 1) * cellGap;
        int gridLeft = (this.width - totalWidth) / 2;
        int gridTop = (this.height - totalHeight) / 2;

        // One colour per cell in row-major order; the modulo on paletteIndex wraps if the grid
        // ever has more cells than entries.
        int[] paletteColors = new int[]{
                0x4AFF3EA7, 0x4AFF60B6, 0x4AFF76C0, 0x4AFF93CE, 0x4AFFB5DD, 0x4AFFBFE2, 0x4AFFD5EC,
                0x4A1F9DFF, 0x4A3AA9FF, 0x4A55B4FF, 0x4A67BCFF, 0x4A77C2FC, 0x4A8FCDFC, 0x4AB1DDFF,
                0x4AFF5C00, 0x4AFF7120, 0x4AFE813B, 0x4AFF8D4D, 0x4AFF9457, 0x4AFFAA7A, 0x4AFFBA93,
        };
        int paletteIndex = 0;

        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                int x = gridLeft + col * (cellSize + cellGap);
                int y = gridTop + row * (cellSize + cellGap);

                int baseColor = paletteColors[paletteIndex % paletteColors.length];

                boolean keyPressed = false;
                Integer[] rowKeys = keyLayout.get(row);
                if (rowKeys != null && col < rowKeys.length) {
                    int keyCode = rowKeys[col];
                    // An expired stamp is dropped here too, so a cell stops flashing at exactly
                    // keyFlashMillis even before the render-state pass prunes it.
                    Long pressedTime = pressedKeys.get(keyCode);
                    if (pressedTime != null) {
                        if (System.currentTimeMillis() - pressedTime < keyFlashMillis) {
                            keyPressed = true;
                        } else {
                            pressedKeys.remove(keyCode);
                        }
                    }
                }

                // Pressed cells use darkenColor, which keeps alpha and scales each colour channel
                // to 30%.
                int drawColor = keyPressed ? darkenColor(baseColor) : baseColor;

                // Fill the cell, then draw four 1 px white edges over it.
                context.fillGradient(x, y, x + cellSize, y + cellSize, drawColor, drawColor);
                context.fillGradient(x, y, x + cellSize, y + cellSize, drawColor, drawColor);
                // 边框
                context.fillGradient(x, y, x + cellSize, y + 1, 0xFFFFFFFF, 0xFFFFFFFF);
                context.fillGradient(x, y, x + 1, y + cellSize, 0xFFFFFFFF, 0xFFFFFFFF);
                context.fillGradient(x + cellSize - 1, y, x + cellSize, y + cellSize, 0xFFFFFFFF, 0xFFFFFFFF);
                context.fillGradient(x, y + cellSize - 1, x + cellSize, y + cellSize, 0xFFFFFFFF, 0xFFFFFFFF);

                if (row < keyLayout.size()) {
                    Integer[] rowKeysForText = keyLayout.get(row);
                    if (rowKeysForText != null && col < rowKeysForText.length) {
                        int keyCode = rowKeysForText[col];
                        // The label comes from NoteOctaveShifter, so it reflects note edits and
                        // shifts; a null result leaves the cell blank.
                        String noteText = NoteOctaveShifter.getNote(keyCode);
                        if (noteText != null) {
                            // Rough centring: 5 px left of and 4 px above the cell centre, and 3
                            // px further left for labels longer than two characters.
                            int textX = x + cellSize / 2 - 5;
                            if (noteText.length() > 2) textX -= 3;
                            int textY = y + cellSize / 2 - 4;
                            context.text(this.font, noteText, textX, textY, 0xFFFFFFFF, false);
                        }
                    }
                }
                paletteIndex++;
            }
        }
    }

    /**
     * Prunes stale stamps, then draws the buttons, the selection frame, subclass extras and the
     * mode label. The widgets in renderables are drawn last, so the text box appears over
     * everything before it.
     */
    @Override
    public void extractRenderState(@NotNull GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        long currentTime = System.currentTimeMillis();
        // Strict greater-than, so a stamp aged exactly keyFlashMillis survives this pass;
        // extractBackground drops it with its own check.
        pressedKeys.entrySet().removeIf(entry -> currentTime - entry.getValue() > keyFlashMillis);

        renderGearButton(context, mouseX, mouseY);
        renderEyeButton(context, mouseX, mouseY);
        renderUpDownButtons(context, mouseX, mouseY);
        renderValueBox(context, mouseX, mouseY);
        renderSelectionHighlight(context);
        renderExtra(context, mouseX, mouseY, delta);

        String modeText = settingMode
                ? Component.translatable("screen.minefantasia.setting_mode").getString()
                : Component.translatable("screen.minefantasia.playing_mode").getString();
        // Setting mode gets an orange label, playing mode a white one.
        int modeColor = settingMode ? 0xFFFFA500 : 0xFFFFFFFF;
        context.text(this.font, modeText, 10, 10, modeColor, false);

        for (Renderable renderable : renderables) {
            renderable.extractRenderState(context, mouseX, mouseY, delta);
        }
    }

    // ==========================================
    // 鼠标点击交互
    // ==========================================

    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent event, boolean doubleClick) {
        // Only the left button is handled here. The checks run in fixed priority, so where targets
        // overlap the earlier one wins. onEmptyClick runs for every left click that gets past the
        // buttons, including ones that then land on a cell.
        if (event.button() == 0) { // 左键
            double mouseX = event.x();
            double mouseY = event.y();

            // 1. The input box, only in setting mode (hidden, it leaves the cells below it free),
            // then the eye button, in either mode.
            if (settingMode && isNoteInputHit(mouseX, mouseY)) return true;
            // Leaves for the subclass's back screen in either mode, without submitting any pending
            // note text.
            if (isEyeHit(mouseX, mouseY)) {
                onClose();
                Minecraft.getInstance().setScreenAndShow(createBackScreen());
                return true;
            }

            // 2. 处理上下八度/值显示按钮
            if (handleUpDownClick(mouseX, mouseY)) return true;
            // Toggles the up and down controls between octave shift and transposition.
            if (isValueBoxHit(mouseX, mouseY)) { transposeMode = !transposeMode; return true; }

            // 3. 处理设置按钮
            if (isGearHit(mouseX, mouseY)) {
                // Leaving setting mode commits any text for the selected key before clearing the
                // selection; entering it only shows the box. The box is emptied in both
                // directions.
                settingMode = !settingMode;
                noteInput.setVisible(settingMode);
                if (!settingMode) {
                    if (selectedKey != -1) submitNoteInput();
                    selectedKey = -1;
                    noteInput.setFocused(false);
                }
                noteInput.setValue("");
                return true;
            }

            // 4. 处理空白区域点击
            onEmptyClick(mouseX, mouseY);

            // 5. 处理网格按键点击
            if (handleGridClick(mouseX, mouseY)) return true;

            // 6. 如果都没点中，并且在设置模式，取消输入框焦点
            if (settingMode) {
                // A click that hits nothing drops text-box focus, so letter keys select cells
                // again instead of typing.
                noteInput.setFocused(false);
            }
        }
        // Other mouse buttons, and left clicks that reach this point, go to the base Screen
        // handling.
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(@NotNull KeyEvent event) {
        int keyCode = event.key();

        // In playing mode every note key is stamped for the flash before any other handling.
        if (!settingMode && NoteOctaveShifter.hasNote(keyCode)) {
            pressedKeys.put(keyCode, System.currentTimeMillis());
        }

        // 处理方向键逻辑
        if (keyCode == GLFW.GLFW_KEY_UP && !settingMode) {
            // Without transpose, this shifts the octave. With transpose, it steps up by one and
            // moves the counter only if canTransposeUp allows it. handleUpDownClick repeats this
            // logic, so keep the two in step.
            pressedKeys.put(keyCode, System.currentTimeMillis());
            if (!transposeMode) { NoteOctaveShifter.shiftOctaveUp(instrumentName); return true; }
            else { NoteOctaveShifter.transposeUp(instrumentName, 1); if (NoteOctaveShifter.canTransposeUp()) octave++; return true; }
        }
        if (keyCode == GLFW.GLFW_KEY_RIGHT && !settingMode) {
            // Right and left only enter or leave transpose mode and do not return, so they
            // continue to the checks below.
            pressedKeys.put(keyCode, System.currentTimeMillis());
            if (!transposeMode) transposeMode = true;
        }
        if (keyCode == GLFW.GLFW_KEY_LEFT && !settingMode) {
            pressedKeys.put(keyCode, System.currentTimeMillis());
            if (transposeMode) transposeMode = false;
        }
        if (keyCode == GLFW.GLFW_KEY_DOWN && !settingMode) {
            // Mirror of the up arrow, with -1 passed to transposeDown.
            pressedKeys.put(keyCode, System.currentTimeMillis());
            if (!transposeMode) { NoteOctaveShifter.shiftOctaveDown(instrumentName); return true; }
            else { NoteOctaveShifter.transposeDown(instrumentName, -1); if (NoteOctaveShifter.canTransposeDown()) octave--; return true; }
        }

        // ESC 键逻辑
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // In setting mode, ESC only clears a pending selection and never closes the screen; in
            // playing mode it closes. The key is consumed either way.
            if (settingMode && selectedKey != -1) {
                selectedKey = -1;
                noteInput.setValue("");
                noteInput.setFocused(false);
            } else if (!settingMode) {
                // 播放模式下按 ESC 关闭
                ImmersiveScreenHandler.closeScreen();
                // After closing, the shifter is reset and each playing flag whose lowercased key
                // contains instrumentName is switched off for this player. contains is
                // case-sensitive, so instrumentName must be lowercase to match.
                NoteOctaveShifter.reset();
                for (String key : PlayingStateStore.ALL_KEYS) {
                    if (key.toLowerCase().contains(instrumentName)) {
                        ClientPacketSender.sendToggle(playerId, key, false);
                    }
                }
                onClose();
            }
            return true;
        }

        if (settingMode) {
            // With the box focused, Enter commits the text to the selected key and clears the
            // selection; any other key is handed to the box.
            if (noteInput.isFocused()) {
                if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                    submitNoteInput(); selectedKey = -1; noteInput.setValue(""); noteInput.setFocused(false); return true;
                }
                return noteInput.keyPressed(event);
            }
            // With the box unfocused, a note key from the layout selects its cell, the same as
            // clicking it. Every key in setting mode is consumed, arrows included.
            if (NoteOctaveShifter.hasNote(keyCode)) {
                for (int row = 0; row < rowCount; row++) {
                    Integer[] rowKeys = keyLayout.get(row);
                    if (rowKeys != null) for (Integer k : rowKeys) {
                        if (k == keyCode) { selectedKey = keyCode; noteInput.setValue(""); return true; }
                    }
                }
            }
            return true;
        }
        // Playing mode: a note key sends its code and announces the active instrument, like a cell
        // click.
        if (NoteOctaveShifter.hasNote(keyCode)) {
            KeySender.sendKey(playerId, keyCode);
            playSelectedInstrument();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean keyReleased(@NotNull KeyEvent event) {
        // Releasing a key ends its flash at once instead of waiting out keyFlashMillis.
        pressedKeys.remove(event.key());
        return super.keyReleased(event);
    }

    @Override
    public boolean charTyped(@NotNull CharacterEvent event) {
        // Typed characters reach the box only while it is focused in setting mode, matching the
        // routing in keyPressed.
        if (settingMode && noteInput.isFocused()) return noteInput.charTyped(event);
        return super.charTyped(event);
    }

    /**
     * Returning false keeps the game running in single player while the instrument screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    // ==========================================
    // 工具方法
    // ==========================================

    protected int darkenColor(int color) {
        // Alpha is kept; each colour channel is scaled to 30% and truncated. For 0x4AFF3EA7: red
        // 255 becomes 76, green 62 becomes 18 and blue 167 becomes 50, giving 0x4A4C1232.
        int a = (color >> 24) & 0xFF;
        int r = (int)(((color >> 16) & 0xFF) * 0.3f);
        int g = (int)(((color >> 8) & 0xFF) * 0.3f);
        int b = (int)((color & 0xFF) * 0.3f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    protected void renderSelectionHighlight(GuiGraphicsExtractor context) {
        // Draws a 2 px gold frame just outside the selected cell; break ends the scan of that row
        // once the cell is found.
        if (selectedKey != -1) {
            for (int row = 0; row < rowCount; row++) {
                for (int col = 0; col < columnCount; col++) {
                    Integer[] rowKeys = keyLayout.get(row);
                    if (rowKeys != null && rowKeys.length > col && rowKeys[col] == selectedKey) {
                        int x = gridLeft + col * (cellSize + cellGap);
                        int y = gridTop + row * (cellSize + cellGap);
                        context.fillGradient(x - 2, y - 2, x + cellSize + 2, y, 0xFFFFD700, 0xFFFFD700);
                        context.fillGradient(x - 2, y - 2, x, y + cellSize + 2, 0xFFFFD700, 0xFFFFD700);
                        context.fillGradient(x + cellSize, y, x + cellSize + 2, y + cellSize + 2, 0xFFFFD700, 0xFFFFD700);
                        context.fillGradient(x, y + cellSize, x + cellSize + 2, y + cellSize + 2, 0xFFFFD700, 0xFFFFD700);
                        break;
                    }
                }
            }
        }
    }

    protected void renderGearButton(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        int bgColor = 0x4A808080;
        int borderColor = 0xFFFFFFFF;
        // Hover gives an orange fill and a yellow border. In setting mode the fill is green
        // regardless of hover, while the hover border still shows.
        if (isGearHit(mouseX, mouseY)) { bgColor = 0x4AFFA500; borderColor = 0xFFFFFF00; }
        if (settingMode) bgColor = 0x4A32CD32;
        renderButtonBox(context, bgColor, borderColor, gearButtonX, gearButtonY);
        context.text(this.font, "⚙", gearButtonX + buttonSize/2 - 3, gearButtonY + buttonSize/2 - 4, 0xFF000000, false);
    }

    protected void renderEyeButton(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        int bgColor = 0x4A808080;
        int borderColor = 0xFFFFFFFF;
        if (isEyeHit(mouseX, mouseY)) { bgColor = 0x4AFFA500; borderColor = 0xFFFFFF00; }
        renderButtonBox(context, bgColor, borderColor, eyeButtonX, eyeButtonY);
        context.text(this.font, "👁", eyeButtonX + buttonSize/2 - 4, eyeButtonY + buttonSize/2 - 4, 0xFF000000, false);
    }

    protected void renderUpDownButtons(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        int bgColor, borderColor, textColor = 0xFF000000;
        // An up-arrow flash and mouse hover highlight the button the same way.
        boolean upPressed = pressedKeys.containsKey(GLFW.GLFW_KEY_UP) && System.currentTimeMillis() - pressedKeys.get(GLFW.GLFW_KEY_UP) < keyFlashMillis;
        if (upPressed) { bgColor = 0x4AFFA500; borderColor = 0xFFFFFF00; }
        else if (isUpHit(mouseX, mouseY)) { bgColor = 0x4AFFA500; borderColor = 0xFFFFFF00; }
        else { bgColor = 0x4A808080; borderColor = 0xFFFFFFFF; }
        renderButtonBox(context, bgColor, borderColor, upButtonX, upButtonY);
        context.text(this.font, "↑", upButtonX + buttonSize/2 - 3, upButtonY + buttonSize/2 - 4, textColor, false);

        boolean downPressed = pressedKeys.containsKey(GLFW.GLFW_KEY_DOWN) && System.currentTimeMillis() - pressedKeys.get(GLFW.GLFW_KEY_DOWN) < keyFlashMillis;
        if (downPressed) { bgColor = 0x4AFFA500; borderColor = 0xFFFFFF00; }
        else if (isDownHit(mouseX, mouseY)) { bgColor = 0x4AFFA500; borderColor = 0xFFFFFF00; }
        else { bgColor = 0x4A808080; borderColor = 0xFFFFFFFF; }
        renderButtonBox(context, bgColor, borderColor, downButtonX, downButtonY);
        context.text(this.font, "↓", downButtonX + buttonSize/2 - 3, downButtonY + buttonSize/2 - 4, textColor, false);
    }

    protected void renderValueBox(GuiGraphicsExtractor context, int mouseX, int mouseY) {
        int bgColor, borderColor;
        boolean leftPressed = pressedKeys.containsKey(GLFW.GLFW_KEY_LEFT) && System.currentTimeMillis() - pressedKeys.get(GLFW.GLFW_KEY_LEFT) < keyFlashMillis;
        boolean rightPressed = pressedKeys.containsKey(GLFW.GLFW_KEY_RIGHT) && System.currentTimeMillis() - pressedKeys.get(GLFW.GLFW_KEY_RIGHT) < keyFlashMillis;

        // An arrow flash only turns the border yellow and keeps the grey fill. Transpose mode then
        // forces a purple fill in every case.
        if (leftPressed || rightPressed) { bgColor = 0x4A808080; borderColor = 0xFFFFFF00; }
        else if (isValueBoxHit(mouseX, mouseY)) { bgColor = 0x4AFFA500; borderColor = 0xFFFFFF00; }
        else { bgColor = 0x4A808080; borderColor = 0xFFFFFFFF; }
        if (transposeMode) { bgColor = 0x4A9370DB; }
        renderButtonBox(context, bgColor, borderColor, valueBoxX, valueBoxY);

        String text;
        // Transpose mode shows the signed counter, so 2 shows as +2 and -1 as -1; otherwise the
        // shifter's base octave is shown. The text moves 2 px further left in transpose mode and 3
        // more for three-character strings such as +10.
        if (transposeMode) text = (octave >= 0 ? "+" : "") + octave;
        else text = String.valueOf(NoteOctaveShifter.getBaseOctave());

        int textX = valueBoxX + buttonSize/2 - 3;
        if (transposeMode) { textX -= 2; if (text.length() >= 3) textX -= 3; }
        context.text(this.font, text, textX, valueBoxY + buttonSize/2 - 4, 0xFF000000, false);
    }

    /**
     * A buttonSize square with a 1 px border drawn over the fill on all four sides.
     */
    protected void renderButtonBox(GuiGraphicsExtractor context, int bgColor, int borderColor, int x, int y) {
        context.fillGradient(x, y, x + buttonSize, y + buttonSize, bgColor, bgColor);
        context.fillGradient(x, y, x + buttonSize, y + 1, borderColor, borderColor);
        context.fillGradient(x, y, x + 1, y + buttonSize, borderColor, borderColor);
        context.fillGradient(x + buttonSize - 1, y, x + buttonSize, y + buttonSize, borderColor, borderColor);
        context.fillGradient(x, y + buttonSize - 1, x + buttonSize, y + buttonSize, borderColor, borderColor);
    }

    // --- 命中检测与操作辅助方法 ---

    protected boolean isNoteInputHit(double mouseX, double mouseY) {
        // The geometry must match createNoteInput. Edges count as inside, and a hit also focuses
        // the box.
        int x = this.width / 2 - 60;
        int y = this.height / 2 + 80;
        if (mouseX >= x && mouseX <= x + 120 && mouseY >= y && mouseY <= y + 20) {
            noteInput.setFocused(true); return true;
        }
        return false;
    }

    /**
     * Same octave and transpose logic as the arrow keys, but clicks work in setting mode too,
     * since mouseClicked does not check the mode first.
     */
    protected boolean handleUpDownClick(double mouseX, double mouseY) {
        if (isUpHit(mouseX, mouseY)) {
            if (!transposeMode) { NoteOctaveShifter.shiftOctaveUp(instrumentName); return true; }
            else { NoteOctaveShifter.transposeUp(instrumentName, 1); if (NoteOctaveShifter.canTransposeUp()) octave++; return true; }
        }
        if (isDownHit(mouseX, mouseY)) {
            if (!transposeMode) { NoteOctaveShifter.shiftOctaveDown(instrumentName); return true; }
            else { NoteOctaveShifter.transposeDown(instrumentName, -1); if (NoteOctaveShifter.canTransposeDown()) octave--; return true; }
        }
        return false;
    }

    /**
     * Returns on the first cell whose bounds contain the point. The 8 px gap keeps cells from
     * overlapping, so scan order does not matter, and clicks in the gaps hit nothing.
     */
    protected boolean handleGridClick(double mouseX, double mouseY) {
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                if (isCellHit(mouseX, mouseY, row, col)) {
                    onCellPressed(row, col);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * All button hit tests include both edges, so each box accepts buttonSize + 1 pixels in each
     * direction.
     */
    protected boolean isGearHit(double mouseX, double mouseY) {
        return mouseX >= gearButtonX && mouseX <= gearButtonX + buttonSize && mouseY >= gearButtonY && mouseY <= gearButtonY + buttonSize;
    }
    protected boolean isEyeHit(double mouseX, double mouseY) {
        return mouseX >= eyeButtonX && mouseX <= eyeButtonX + buttonSize && mouseY >= eyeButtonY && mouseY <= eyeButtonY + buttonSize;
    }
    protected boolean isUpHit(double mouseX, double mouseY) {
        return mouseX >= upButtonX && mouseX <= upButtonX + buttonSize && mouseY >= upButtonY && mouseY <= upButtonY + buttonSize;
    }
    protected boolean isDownHit(double mouseX, double mouseY) {
        return mouseX >= downButtonX && mouseX <= downButtonX + buttonSize && mouseY >= downButtonY && mouseY <= downButtonY + buttonSize;
    }
    protected boolean isValueBoxHit(double mouseX, double mouseY) {
        return mouseX >= valueBoxX && mouseX <= valueBoxX + buttonSize && mouseY >= valueBoxY && mouseY <= valueBoxY + buttonSize;
    }
    /**
     * Uses the layoutGrid fields, so it matches the drawn cells once init has run.
     */
    protected boolean isCellHit(double mouseX, double mouseY, int row, int col) {
        int x = gridLeft + col * (cellSize + cellGap);
        int y = gridTop + row * (cellSize + cellGap);
        return mouseX >= x && mouseX <= x + cellSize && mouseY >= y && mouseY <= y + cellSize;
    }

    /**
     * Setting mode selects the cell and unfocuses the box, discarding any unsent text. Playing
     * mode flashes the cell, sends the key and announces the instrument, like a note key.
     */
    protected void onCellPressed(int row, int col) {
        if (row < keyLayout.size()) {
            Integer[] rowKeys = keyLayout.get(row);
            if (rowKeys != null && col < rowKeys.length) {
                int keyCode = rowKeys[col];
                if (settingMode) {
                    selectedKey = keyCode; noteInput.setValue(""); noteInput.setFocused(false);
                } else {
                    pressedKeys.put(keyCode, System.currentTimeMillis());
                    KeySender.sendKey(playerId, keyCode);
                    playSelectedInstrument();
                }
            }
        }
    }

    /**
     * Trimmed empty text leaves the key's note unchanged. selectedKey is not cleared here; the
     * callers do that.
     */
    protected void submitNoteInput() {
        if (selectedKey != -1) {
            String inputText = noteInput.getValue().trim();
            if (!inputText.isEmpty()) NoteOctaveShifter.setNote(selectedKey, inputText);
        }
    }

    /**
     * Checks the player's instrument flags in a fixed order and sends the name change for the
     * first one set; if none is set, nothing is sent.
     */
    protected void playSelectedInstrument() {
        if (PlayingStateStore.isPianoPlaying(playerId)) ClientPacketSender.sendNameChange(playerId, "pianoPlay");
        else if (PlayingStateStore.isKalimbaPlaying(playerId)) ClientPacketSender.sendNameChange(playerId, "kalimbaPlay");
        else if (PlayingStateStore.isHarpPlaying(playerId)) ClientPacketSender.sendNameChange(playerId, "harpPlay");
        else if (PlayingStateStore.isBanjoPlaying(playerId)) ClientPacketSender.sendNameChange(playerId, "banjoPlay");
        else if (PlayingStateStore.isDrumKitPlaying(playerId)) ClientPacketSender.sendNameChange(playerId, "drumKitPlay");
        else if (PlayingStateStore.isBassPlaying(playerId)) ClientPacketSender.sendNameChange(playerId, "bassPlay");
        else if (PlayingStateStore.isGuitarPlaying(playerId)) ClientPacketSender.sendNameChange(playerId, "guitarPlay");
    }
}
