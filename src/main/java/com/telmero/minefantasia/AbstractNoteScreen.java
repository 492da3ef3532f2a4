/*
 * Base class for a note screen that draws a 3 by 7 grid of cells bound to the Q–U, A–J and Z–M
 * keys, with settings, exit, up, down and counter buttons around it. init works out the grid and
 * button positions from the screen size, creates the note input box, and only then calls the
 * subclass's initContent. In playing mode, cell clicks and mapped keys go through pressKey and
 * releaseKey, which keep activeKeys and the static heldKeys map in step and make the sound and
 * packet calls. In setting mode, a cell or key is selected instead, and the typed text goes to
 * NoteOctaveShifter.setNote on Enter or when the mode is left. The up and down controls shift the
 * octave, or in transpose mode transpose by one step and update octaveShift.
 */
package com.telmero.minefantasia;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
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

/**
 * 音乐界面的抽象基类，负责共享的网格布局、输入、设置模式和音符播放逻辑。
 */
public abstract class AbstractNoteScreen extends Screen {
    //  是否处于编辑模式 false是演奏模式
    protected boolean settingMode = false;
    /**
     * When true, up and down transpose by one step and move octaveShift instead of shifting the
     * octave. The counter button toggles it, and the right and left arrow keys set and clear it.
     */
    protected boolean transposeMode = false;
    /**
     * GLFW key code of the cell chosen for editing in setting mode, or -1 when none is chosen.
     * commitNoteInput does nothing while it is -1.
     */
    protected int selectedKey = -1;
    /**
     * Created in initNoteInput with a three-character limit and shown only while settingMode is
     * true.
     */
    protected EditBox noteInput;
    /**
     * Signed count of transpose steps shown on the counter. It moves only when canTransposeUp or
     * canTransposeDown returns true after the transpose call.
     */
    protected int octaveShift;
    //  网格左上角x坐标
    protected int gridX;
    //  网格左上角y坐标
    protected int gridY;
    //  每个网格单元格的像素大小
    protected int cellSize;
    //  设置按钮x坐标
    protected int settingButtonX;
    //  设置按钮y坐标
    protected int settingButtonY;
    //  眼睛/退出按钮x坐标
    protected int eyeButtonX;
    //  眼睛/退出按钮y坐标
    protected int eyeButtonY;
    //  八度上调按钮x坐标
    protected int upButtonX;
    //  八度上调按钮y坐标
    protected int upButtonY;
    //  八度下调按钮X坐标
    protected int downButtonX;
    //  八度下调按钮Y坐标
    protected int downButtonY;
    //  计数按钮X坐标
    protected int counterX;
    //  计数按钮Y坐标
    protected int counterY;
    /**
     * Passed to NoteOctaveShifter and matched as a substring against sound keys on Escape. It is
     * not assigned in this class, so it must be set before Escape is pressed in playing mode,
     * since contains is called on it.
     */
    protected String instrument;
    /**
     * Sent with stopNote and sendSlotUpdate when a key is released.
     */
    protected int channel;

    //  单元格间隙
    protected final int cellGap = 8;

    //  网格行数
    protected final int rowCount = 3;
    //  网格列数
    protected final int columnCount = 7;

    /**
     * Side length in pixels of every square button. The hit tests include both edges, so a button
     * reacts over 21 pixels in each direction.
     */
    protected final int buttonSize = 20;
    protected final UUID playerId;
    /**
     * Keys sounding on this screen right now. pressKey adds to it, releaseKey removes from it, and
     * extractBackground draws these cells darker.
     */
    protected final Set<Integer> activeKeys = new HashSet<>();
    // 按键按下的时间，用于按钮闪烁
    protected final Map<Integer, Long> keyPressTimes = new HashMap<>();

    /**
     * Maps a row index from 0 to 2 to the seven GLFW key codes of that row, ordered left to right.
     * It is static, so every screen shares the same layout.
     */
    protected static final Map<Integer, Integer[]> keyLayout = new HashMap<>();
    // 按下是否按住
    protected static final Map<Integer, Boolean> heldKeys = new HashMap<>();


    /**
     * How long a button stays highlighted after a key press recorded in keyPressTimes. For
     * example, a press at 1000 ms stays lit while the current time is below 1150 ms.
     */
    protected static final long flashMillis = 150L;

    /**
     * ARGB fill colours, one per cell in row-major order. The index wraps with modulo, so a
     * shorter array would repeat colours.
     */
    protected int[] cellColors = new int[]{
            1258241703, 1258250422, 1258256064, 1258263502, 1258272221, 1258274786,
            1258280428, 1243586047, 1245358591, 1247130879, 1248312575, 1249362684,
            1250938364, 1253170687, 1258249216, 1258254624, 1258193211, 1258261837,
            1258263639, 1258269306, 1258273427
    };


    static {
        // Row 0 is the top row of the grid. Each array's position is the column index used by
        // drawing, hit tests and handleCell.
        keyLayout.put(0, new Integer[]{
                GLFW.GLFW_KEY_Q, GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_E, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_T, GLFW.GLFW_KEY_Y, GLFW.GLFW_KEY_U});
        keyLayout.put(1, new Integer[]{
                GLFW.GLFW_KEY_A, GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_D, GLFW.GLFW_KEY_F, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_J});
        keyLayout.put(2, new Integer[]{
                GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_V, GLFW.GLFW_KEY_B, GLFW.GLFW_KEY_N, GLFW.GLFW_KEY_M});
    }

    /**
     * @param title 界面标题
     * @param playerId 玩家 UUID
     */

    public AbstractNoteScreen(Component title, UUID playerId) {
        super(title);
        this.playerId = playerId;
    }

    // 初始化子类特有的内容
    protected abstract void initContent();

    /**
     * 每帧调用，负责绘制特定类型的内容。
     *
     */
    protected abstract void extractContent(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick);

    /**
     *  处理特定类型定义的鼠标点击
     * @param mouseX 鼠标 x
     * @param mouseY 鼠标 y
     */
    protected abstract void handleContentClick(double mouseX, double mouseY);

    // 获取返回的界面
    protected abstract Screen createParentScreen();

    protected void onAfterInit() {
    }

    /**
     * 初始化所有 UI 组件和共享状态。
     * 由 Minecraft 调用。
     */
    @Override
    protected void init() {
        // Order matters here. The grid and button positions must exist before initContent runs, so
        // the subclass and the hit tests see the final gridX, cellSize and button coordinates.
        super.init();
        layoutGrid();
        layoutButtons();
        initNoteInput();
        initContent();
    }

    /**
     * 绘制背景层：半透明遮罩和音符网格。
     *
     * @param guiGraphics 用于绘制的 GuiGraphics 实例
     * @param mouseX      光标 X 像素
     * @param mouseY      光标 Y 像素
     * @param partialTick 部分滴答计时器，用于插值
     */
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Tints the whole screen before the cells are drawn over it.
        guiGraphics.fill(0, 0, this.width, this.height, 0x2a0066ff);

        // Repeats the geometry from layoutGrid, so the drawn cells line up with gridX and gridY
        // used by isCellHit. With cellSize 34, the width is 7*34 + 6*8 = 286.
        int gridWidth = (this.cellSize * columnCount) + ((columnCount - 1) * cellGap);
        int gridHeight = (this.cellSize * rowCount) + ((rowCount - 1) * cellGap);
        int gridLeft = (this.width - gridWidth) / 2;
        int gridTop = (this.height - gridHeight) / 2;

        // 每一格的背景颜色
        int cellIndex = 0;
        // Cells are visited row by row, so cellIndex runs from 0 to 20 and selects the matching
        // colour.
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                int cellX = gridLeft + col * (this.cellSize + cellGap);
                int cellY = gridTop + row * (this.cellSize + cellGap);

                // 应用颜色
                int baseColor = this.cellColors[cellIndex % this.cellColors.length];
                int keyCode = -1;
                boolean isPressed = false;

                // A cell counts as pressed only while its key code is in activeKeys. Key presses
                // and mouse presses therefore darken the same cell.
                Integer[] rowKeys = keyLayout.get(row);
                if (rowKeys != null && col < rowKeys.length) {
                    keyCode = rowKeys[col];
                    // 查看此键是否正被按下
                    isPressed = activeKeys.contains(keyCode);
                }

                // 如果按下，将颜色调暗
                int cellColor = isPressed ? darkenColor(baseColor) : baseColor;

                // 填充单元格
                guiGraphics.fillGradient(cellX, cellY, cellX + this.cellSize, cellY + this.cellSize, cellColor, cellColor);

                // 再次填充单元格
                guiGraphics.fillGradient(cellX, cellY, cellX + this.cellSize, cellY + this.cellSize, cellColor, cellColor);

                // 边框颜色
                int borderColor = 0xffffffff;

                // 顶边框
                guiGraphics.fillGradient(cellX, cellY, cellX + this.cellSize, cellY + 1, borderColor, borderColor);
                // 左右边框
                guiGraphics.fillGradient(cellX, cellY, cellX + 1, cellY + this.cellSize, borderColor, borderColor);
                // The right and bottom borders sit on the last pixel row or column inside the
                // cell, so the border does not widen the cell.
                guiGraphics.fillGradient(cellX + this.cellSize - 1, cellY, cellX + this.cellSize, cellY + this.cellSize, borderColor, borderColor);
                // 底边框
                guiGraphics.fillGradient(cellX, cellY + this.cellSize - 1, cellX + this.cellSize, cellY + this.cellSize, borderColor, borderColor);

                // The label comes from NoteOctaveShifter.getNote for the cell's key code. A null
                // result leaves the cell without text.
                if (row < keyLayout.size()) {
                    Integer[] noteKeyCodes = keyLayout.get(row);
                    if(noteKeyCodes != null && col < noteKeyCodes.length) {
                        int noteKeyCode = noteKeyCodes[col];
                        String noteText = NoteOctaveShifter.getNote(noteKeyCode);
                        if (noteText != null) {
                            // The label starts half of an assumed 10-pixel width left of the cell
                            // centre, and labels longer than two characters move 3 more pixels
                            // left. With cellX 100 and cellSize 34, textX is 112, or 109 for a
                            // three-character label.
                            int textWidth = 10;
                            int textX = cellX + this.cellSize / 2 - textWidth / 2;
                            // 根据文本长度调整文本位置
                            if (noteText.length() > 2) {
                                textX = textX - 3;
                            }
                            // Moves the text up 4 pixels from the cell centre so the line sits
                            // roughly centred.
                            int textY = cellY + this.cellSize / 2 - 4; // 垂直居中
                            guiGraphics.text(this.font, noteText, textX, textY, 0xffffffff, false);
                        } 
                    }
                }
                // Counts every cell, including cells with no key, so the colours stay tied to grid
                // positions.
                cellIndex++;
            }
        }
    }

    /**
     * Draw order decides what overlaps. The buttons come first, then the gold selection frame, the
     * subclass content and the mode label, and the registered widgets such as noteInput come last
     * so they appear on top.
     */
    public void extractRenderState(@NotNull GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.extractSettingButton(guiGraphics, mouseX, mouseY);
        this.extractEyeButton(guiGraphics, mouseX, mouseY);
        this.extractOctaveButtons(guiGraphics, mouseX, mouseY);
        this.extractCounter(guiGraphics, mouseX, mouseY);

        this.extractSelectionHighlight(guiGraphics);
        this.extractContent(guiGraphics, mouseX, mouseY, partialTick);
        this.extractModeLabel(guiGraphics);

        for (Renderable renderable : this.renderables) {
            renderable.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Left clicks are tested in a fixed order: input box (setting mode only), exit, octave
     * buttons, counter, settings, subclass content, then grid cells. The first area that reports a
     * hit consumes the click.
     */
    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
        // 处理鼠标点击事件
        if (mouseButtonEvent.button() == 0) {
            double mouseX = mouseButtonEvent.x();
            double mouseY = mouseButtonEvent.y();

            // In setting mode the input box is tested first, so its rectangle wins over anything
            // drawn beneath it. Hidden in playing mode, it leaves the grid cells below it free.
            if (settingMode && this.tryFocusNoteInput(mouseX, mouseY)) {
                return true;
            }

            // The screen is closed before the parent is shown, so removed() releases any keys
            // still held first.
            if (this.isEyeButtonHit(mouseX, mouseY)) {
                // 返回上级界面
                onClose();
                Minecraft.getInstance().setScreenAndShow(this.createParentScreen());
                return true;
            }

            // The counter and the up and down buttons work in both modes, since they are tested
            // before any mode check.
            if (this.tryOctaveClick(mouseX, mouseY)) {
                return true;
            }

            // Clicking the counter toggles transpose mode. The right and left arrow keys can only
            // set or clear it.
            if (this.isCounterHit(mouseX, mouseY)) {
                transposeMode = !transposeMode;
                return true;
            }

            // Toggling the mode also shows or hides the input box. Leaving setting mode commits
            // any pending text, because commitNoteInput reads selectedKey before it is reset to
            // -1.
            if (this.isSettingButtonHit(mouseX, mouseY)) {
                // 切换编辑/演奏模式
                settingMode = !settingMode;
                noteInput.setVisible(settingMode);

                // 如果退出设置模式关闭输入
                if (!settingMode) {
                    if (selectedKey != -1) {
                        commitNoteInput();
                    }
                    selectedKey = -1;
                    noteInput.setFocused(false);
                }
                // 模式更改后清除输入字段
                noteInput.setValue("");
                return true;
            }

            // handleContentClick runs for every left click that reaches this point, and its result
            // does not stop the grid test that follows.
            this.handleContentClick(mouseX, mouseY);
            if (this.tryGridClick(mouseX, mouseY)) {
                return true;
            }

            // A click on empty space in setting mode takes focus from the input box, so typed keys
            // go back to selecting cells.
            if (settingMode) {
                // 点击其他区域时取消输入框焦点
                noteInput.setFocused(false);
            }
        }
        // Other mouse buttons, and left clicks no area consumed, fall through to the default
        // Screen handling.
        return super.mouseClicked(mouseButtonEvent, doubleClick);
    }

    /**
     * Only the cell under the pointer when the button is released is stopped. Notes still active
     * when the screen closes are stopped by removed().
     */
    @Override
    public boolean mouseReleased(@NotNull MouseButtonEvent mouseButtonEvent) {
        //  处理左键松开事件
        if (mouseButtonEvent.button() == 0 && !settingMode) {
            for (int row = 0; row < rowCount; row++) {
                for (int col = 0; col < columnCount; col++) {
                    if (this.isCellHit(mouseButtonEvent.x(), mouseButtonEvent.y(), row, col)) {
                        // 松开时停止音符
                        this.handleCell(row, col, false);
                        return true;
                    }
                }
            }
        }
        return super.mouseReleased(mouseButtonEvent);
    }

    @Override
    public boolean keyPressed(@NotNull KeyEvent keyEvent) {
        // Escape is handled first and always consumed, so the default Screen close handling never
        // runs for it.
        int key = keyEvent.key();
        //  处理ESCAPE键
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            //如果正在设置模式并选择了键，则取消
            if (settingMode && selectedKey != -1) {
                // In setting mode, Escape only drops the current selection. With no selection it
                // does nothing and is still consumed.
                selectedKey = -1;
                noteInput.setValue("");
                noteInput.setFocused(false);
            } else if (!settingMode) {
                // 退出播放器
                ImmersiveScreenHandler.closeScreen();
                // In playing mode, Escape closes through ImmersiveScreenHandler, resets the
                // shifter state, and sends a false toggle for matching sound keys before onClose.
                NoteOctaveShifter.reset();
                // 停止音符
                for (String soundKey : PlayingStateStore.ALL_KEYS) {
                    // A key is stopped when both it and the instrument contain "synth", or when
                    // the lowercased key contains the instrument name. For example, with
                    // instrument "synth", the key "SynthLead" matches the first branch.
                    if (soundKey.toLowerCase().contains("synth") && this.instrument.contains("synth")) {
                        ClientPacketSender.sendToggle(this.playerId, soundKey, false);
                    } else if (soundKey.toLowerCase().contains(this.instrument)) {
                        ClientPacketSender.sendToggle(this.playerId, soundKey, false);
                    }
                }
                this.onClose();
            }
            return true;
        }
        // Right and left record their press time so the counter flashes, and they do not return.
        // They fall through to the later checks and finally reach super.keyPressed.
        if ((key == GLFW.GLFW_KEY_RIGHT) && !settingMode) {
            keyPressTimes.put(key, System.currentTimeMillis());
            if (!transposeMode) {
                transposeMode = true;
            }
        }
        if ((key == GLFW.GLFW_KEY_LEFT) && !settingMode) {
            keyPressTimes.put(key, System.currentTimeMillis());
            if (transposeMode) {
                transposeMode = false;
            }
        }
        // Up and down return as soon as they are handled in playing mode, so they are never
        // treated as note keys.
        if ((key == GLFW.GLFW_KEY_UP) && !settingMode) {
            keyPressTimes.put(key, System.currentTimeMillis());
            if (!transposeMode) {
                // 八度上调
                NoteOctaveShifter.shiftOctaveUp(this.instrument);
                return true;
            } else {
                // 移调上调
                NoteOctaveShifter.transposeUp(this.instrument, 1);
                // The counter moves only when canTransposeUp reports true after transposeUp, which
                // keeps octaveShift at the last accepted step.
                if (NoteOctaveShifter.canTransposeUp()) {
                    octaveShift =   octaveShift + 1;
                }
                return true;
            }
        }
        if ((key == GLFW.GLFW_KEY_DOWN) && !settingMode) {
            keyPressTimes.put(key, System.currentTimeMillis());
            if (!transposeMode) {
                // 八度下调
                NoteOctaveShifter.shiftOctaveDown(this.instrument);
                return true;
            } else {
                // 移调下调
                NoteOctaveShifter.transposeDown(this.instrument, -1);
                if (NoteOctaveShifter.canTransposeDown()) {
                    octaveShift =  octaveShift - 1;
                }
                return true;
            }
        }
        // 如果处于设置模式
        if (settingMode) {
            if (noteInput.isFocused()) {
                // Enter commits the text for the selected key, then clears the selection, the text
                // and the focus.
                if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
                    commitNoteInput();
                    selectedKey = -1;
                    noteInput.setValue("");
                    noteInput.setFocused(false);
                    return true;
                } else {
                    // Any other key goes to the edit box while it has focus, so note keys type
                    // text instead of selecting cells.
                    return noteInput.keyPressed(keyEvent);
                }
            }
            // 未聚焦，按键选择要修改的键
            if (NoteOctaveShifter.hasNote(key)) {
                // 找到要修改的键的位置
                for (int row = 0; row < rowCount; row++) {
                    Integer[] rowKeys = keyLayout.get(row);
                    if (rowKeys != null) {
                        for (int keyCode : rowKeys) {
                            if (keyCode == key) {
                                selectedKey = key;
                                noteInput.setValue("");
                                // 不自动聚焦输入框，需点击输入框
                                return true;
                            }
                        }
                    }
                }
            }
            // Keys that match no cell are consumed too.
            return true;
        }
        // The heldKeys check stops key repeat from starting the same note again while the key is
        // held. Because heldKeys is static, the entry also carries across screen instances.
        if (NoteOctaveShifter.hasNote(key) && !heldKeys.containsKey(key)) {
            // 按下键播放音符
            this.pressKey(key);
        }
        return super.keyPressed(keyEvent);
    }

    @Override
    public boolean keyReleased(@NotNull KeyEvent keyEvent) {
        int key = keyEvent.key();
        // Releases are ignored in setting mode. pressKey is never called in that mode, so there is
        // nothing to stop.
        if (!settingMode && NoteOctaveShifter.hasNote(key)) {
            // 松开键 停止音符
            this.releaseKey(key);
        }
        return super.keyReleased(keyEvent);
    }

    @Override
    public boolean charTyped(@NotNull CharacterEvent characterEvent) {
        // 如果处于设置模式，将字符输入到音符输入字段
        if (settingMode && noteInput.isFocused()) {
            // Typed characters reach the input box only while it is focused in setting mode.
            return noteInput.charTyped(characterEvent);
        }
        return super.charTyped(characterEvent);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }

    /**
     * Keys still held when the screen closes are released, so their notes stop and the shared
     * heldKeys entries do not block them on the next screen.
     */
    @Override
    public void removed() {
        // activeKeys is copied because releaseKey removes from it. Iterating it directly while
        // removing would throw a ConcurrentModificationException.
        new HashSet<>(activeKeys).forEach(this::releaseKey);
    }

    // 降低颜色亮度
    protected int darkenColor(int color) {
        // 提取色彩部位（argb）
        int alpha = (color >> 24) & 0xFF;
        // The mask after each shift keeps one channel, and for alpha it discards the sign bits
        // from the arithmetic shift. For example, 0xFF804020 gives red 128, green 64 and blue 32,
        // which scale by 0.3 to 38, 19 and 9, so the result is 0xFF261309 with alpha unchanged.
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;

        // 调暗 RGB 数值（乘以 0.3）
        int darkenedRed = (int)(red * 0.3) & 0xFF;
        int darkenedGreen = (int)(green * 0.3) & 0xFF;
        int darkenedBlue = (int)(blue * 0.3) & 0xFF;

        // 重新组合：Alpha + 变暗的 RGB
        return (alpha << 24) | (darkenedRed << 16) | (darkenedGreen << 8) | darkenedBlue;
    }

    // 初始化输入框
    protected void initNoteInput() {
        // The box is 120 by 20 pixels, centred horizontally and 80 pixels below the middle.
        // tryFocusNoteInput tests the same rectangle, so both places must change together.
        this.noteInput = new EditBox(this.font, this.width / 2 - 60, this.height / 2 + 80, 120, 20, Component.translatable("screen.minefantasia.note_input"));
        // At most three characters can be typed, which limits what commitNoteInput passes on.
        this.noteInput.setMaxLength(3);
        this.noteInput.setVisible(this.settingMode);
        this.noteInput.setCanLoseFocus(true);
        this.addRenderableWidget(this.noteInput);
    }

    // 展示音乐网格 自适应
    protected void layoutGrid() {
        // Cell size depends only on the screen width. For a width of 480: the panel is 288, the
        // width limit is (288-48)/7 = 34, the height limit is ((int)(288*0.42857143) - 16)/3 = 35,
        // so cellSize is 34 and gridX is (480-286)/2 = 97.
        int leftPanelWidth = (int) (this.width * 0.6);
        int maxCellWidthFromWidth = (leftPanelWidth - ((columnCount - 1) * cellGap)) / columnCount;
        int maxCellHeightFromHeight = ((int) (leftPanelWidth * 0.42857143f) - ((rowCount - 1) * cellGap)) / rowCount;
        // 单元格不超过此大小
        this.cellSize = Math.min(maxCellWidthFromWidth, maxCellHeightFromHeight);

        int gridWidth = (this.cellSize * columnCount) + ((columnCount - 1) * cellGap);
        int gridHeight = (this.cellSize * rowCount) + ((rowCount - 1) * cellGap);
        // 中心
        this.gridX = (this.width - gridWidth) / 2;
        this.gridY = (this.height - gridHeight) / 2;
    }

    // 布局按钮
    protected void layoutButtons() {
        // 右下角
        // 设置按钮（配置）
        this.settingButtonX = this.width - buttonSize - 10;
        // The settings button sits 10 pixels from the bottom-right corner, with the exit button 30
        // pixels above it. With height 270, settingButtonY is 240 and eyeButtonY is 210.
        this.settingButtonY = this.height - buttonSize - 10;

        //眼睛按钮（位于设置按钮上方）
        this.eyeButtonX = this.settingButtonX;
        this.eyeButtonY = this.settingButtonY - buttonSize - 10;

        // 左下角
        // 向上按钮
        this.upButtonX = 10;
        // The left column stacks up, counter and down at height-90, height-60 and height-30, which
        // leaves 10-pixel gaps between 20-pixel buttons. With height 270 they sit at 180, 210 and
        // 240.
        this.upButtonY = this.height - 60 - 30;

        // 向下按钮
        this.downButtonX = 10;
        this.downButtonY = this.height - buttonSize - 10;

        // 八度/移调计数器
        this.counterX = 10;
        this.counterY = this.height - 40 - 20;
    }

    // 模式下的字体颜色
    protected void extractModeLabel(GuiGraphicsExtractor guiGraphics) {
        // The label is drawn orange in setting mode and white in playing mode, at a fixed position
        // in the top-left corner.
        String modeText = settingMode
                ? Component.translatable("screen.minefantasia.setting_mode").getString()
                : Component.translatable("screen.minefantasia.playing_mode").getString();
        int color = settingMode ? 0xFFFFA500 : 0xFFFFFFFF;
        guiGraphics.text(this.font, modeText, 10, 10, color, false);
    }

    // 展示选中高亮
    protected void extractSelectionHighlight(GuiGraphicsExtractor guiGraphics) {
        // Nothing is highlighted when no key is selected.
        if (selectedKey == -1) return;

        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                Integer[] rowKeys = keyLayout.get(row);
                // The gold frame is 2 pixels wide and drawn just outside the cell, so it does not
                // cover the cell's own border. break ends the scan of that row once the key is
                // found.
                if (rowKeys != null && rowKeys.length > col && rowKeys[col] == selectedKey) {
                    int cellX = this.gridX + col * (this.cellSize + cellGap);
                    int cellY = this.gridY + row * (this.cellSize + cellGap);

                    // 高亮顶边
                    guiGraphics.fillGradient(cellX - 2, cellY - 2, cellX + this.cellSize + 2, cellY, 0xffffd700, 0xffffd700);
                    //左边
                    guiGraphics.fillGradient(cellX - 2, cellY - 2, cellX, cellY + this.cellSize + 2, 0xffffd700, 0xffffd700);
                    //右边
                    guiGraphics.fillGradient(cellX + this.cellSize, cellY, cellX + this.cellSize + 2, cellY + this.cellSize + 2, 0xffffd700, 0xffffd700);
                    //底边
                    guiGraphics.fillGradient(cellX, cellY + this.cellSize, cellX + this.cellSize + 2, cellY + this.cellSize + 2, 0xffffd700, 0xffffd700);
                    break;
                }
            }
        }
    }

    // 设置按钮
    protected void extractSettingButton(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Hovering gives an orange fill with a yellow border. Setting mode replaces the fill with
        // green but keeps the hover border.
        int fillColor = 0x4a808080;
        int borderColor = 0xffffffff;

        if (isSettingButtonHit(mouseX, mouseY)) {
            fillColor = 0x4affa500;
            borderColor = 0xffffff00;
        }

        if (settingMode) {
            fillColor = 0x4a32cd32;
        }

        extractButtonBox(guiGraphics, fillColor, borderColor, this.settingButtonX, this.settingButtonY);

        String text = "⚙";
        // The glyph starts 3 pixels left of and 4 pixels above the button centre.
        int textX = this.settingButtonX + 10 - 3;
        int textY = this.settingButtonY + 10 - 4;
        guiGraphics.text(this.font, text, textX, textY, 0xff000000, false);
    }

    // 眼睛按钮
    protected void extractEyeButton(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        int fillColor = 0x4a808080;
        int borderColor = 0xffffffff;

        if (isEyeButtonHit(mouseX, mouseY)) {
            fillColor = 0x4affa500;
            borderColor = 0xffffff00;
        }

        extractButtonBox(guiGraphics, fillColor, borderColor, this.eyeButtonX, this.eyeButtonY);

        String text = "👁";
        int textX = this.eyeButtonX + 10 - 4;
        int textY = this.eyeButtonY + 10 - 4;
        guiGraphics.text(this.font, text, textX, textY, 0xff000000, false);
    }

    protected void extractOctaveButtons(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // 向上按钮
        boolean upPressed = (keyPressTimes.containsKey(GLFW.GLFW_KEY_UP)) && ((System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_UP)) < flashMillis);
        int upFillColor = upPressed ? 0x4affa500 : (isUpButtonHit(mouseX, mouseY) ? 0x4affa500 : 0x4a808080);
        int upBorderColor = upPressed ? 0xffffff00 : (isUpButtonHit(mouseX, mouseY) ? 0xffffff00 : 0xffffffff);

        extractButtonBox(guiGraphics, upFillColor, upBorderColor, this.upButtonX, this.upButtonY);

        // 上箭头
        String upText = "↑";
        int upTextX = this.upButtonX + 10 - 3;
        int upTextY = this.upButtonY + 10 - 4;
        guiGraphics.text(this.font, upText, upTextX, upTextY, 0xff000000, false);

        // 向下按钮
        boolean downPressed = (keyPressTimes.containsKey(GLFW.GLFW_KEY_DOWN)) && ((System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_DOWN)) < flashMillis);
        int downFillColor = downPressed ? 0x4affa500 : (isDownButtonHit(mouseX, mouseY) ? 0x4affa500 : 0x4a808080);
        int downBorderColor = downPressed ? 0xffffff00 : (isDownButtonHit(mouseX, mouseY) ? 0xffffff00 : 0xffffffff);

        extractButtonBox(guiGraphics, downFillColor, downBorderColor, this.downButtonX, this.downButtonY);

        //向下箭头
        String downText = "↓";
        int downTextX = this.downButtonX + 10 - 3;
        int downTextY = this.downButtonY + 10 - 4;
        guiGraphics.text(this.font, downText, downTextX, downTextY, 0xff000000, false);
    }

    protected void extractCounter(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // A recent arrow press keeps the grey fill but gives a yellow border. Without one,
        // hovering gives the orange hover look.
        boolean rightPressed = (keyPressTimes.containsKey(GLFW.GLFW_KEY_RIGHT)) && ((System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_RIGHT)) < flashMillis);
        boolean leftPressed = (keyPressTimes.containsKey(GLFW.GLFW_KEY_LEFT)) && ((System.currentTimeMillis() - keyPressTimes.get(GLFW.GLFW_KEY_LEFT)) < flashMillis);

        // A recent left or right arrow press gives a yellow border. Transpose mode overrides the
        // fill with purple.
        int fillColor = (rightPressed || leftPressed) ? 0x4a808080 : (isCounterHit(mouseX, mouseY) ? 0x4affa500 : 0x4a808080);
        int borderColor = (rightPressed || leftPressed) ? 0xffffff00 : (isCounterHit(mouseX, mouseY) ? 0xffffff00 : 0xffffffff);

        if (transposeMode) {
            fillColor = 0x4a9370db;
        }

        extractButtonBox(guiGraphics, fillColor, borderColor, this.counterX, this.counterY);

        String text;
        if (this.transposeMode) {
            // Transpose mode shows a signed step count, such as "+0", "+2" or "-1". Otherwise it
            // shows the base octave.
            text = (this.octaveShift >= 0 ? "+" : "") + this.octaveShift;
        } else {
            text = String.valueOf(NoteOctaveShifter.getBaseOctave());
        }
        // Transpose text moves 2 pixels further left, and 3 more when it has three or more
        // characters. For example, "+10" at counterX 10 starts at 10 + 7 - 2 - 3 = 12.
        int textX = this.counterX + 10 - 3;
        if (this.transposeMode) {
            textX -= 2;
            if (text.length() >= 3) {
                textX -= 3;
            }
        }
        int textY = this.counterY + 10 - 4;
        guiGraphics.text(this.font, text, textX, textY, 0xff000000, false);
    }

    // 展示按钮
    protected void extractButtonBox(GuiGraphicsExtractor guiGraphics, int fillColor, int borderColor, int x, int y) {
        // 填充
        guiGraphics.fillGradient(x, y, x + buttonSize, y + buttonSize, fillColor, fillColor);

        // 边框
        // 顶边
        guiGraphics.fillGradient(x, y, x + buttonSize, y + 1, borderColor, borderColor);
        // 左边
        guiGraphics.fillGradient(x, y, x + 1, y + buttonSize, borderColor, borderColor);
        // 右边
        guiGraphics.fillGradient(x + buttonSize - 1, y, x + buttonSize, y + buttonSize, borderColor, borderColor);
        // 底边
        guiGraphics.fillGradient(x, y + buttonSize - 1, x + buttonSize, y + buttonSize, borderColor, borderColor);
    }

    /**
     * Uses the same rectangle as the box created in initNoteInput, with both edges included.
     */
    protected boolean tryFocusNoteInput(double mouseX, double mouseY) {
        int inputX = this.width / 2 - 60;
        int inputY = this.height / 2 + 80;
        if (mouseX >= inputX && mouseX <= inputX + 120 && mouseY >= inputY && mouseY <= inputY + 20) {
            noteInput.setFocused(true);
            return true;
        }
        return false;
    }

    /**
     * Clicks do the same thing as the up and down arrow keys but record no press time, so the
     * button shows only its hover highlight.
     */
    protected boolean tryOctaveClick(double mouseX, double mouseY) {
        if (isUpButtonHit(mouseX, mouseY)) {
            if (!transposeMode) {
                NoteOctaveShifter.shiftOctaveUp(instrument);
            } else {
                NoteOctaveShifter.transposeUp(instrument, 1);
                if (NoteOctaveShifter.canTransposeUp()) octaveShift++;
            }
            return true;
        }
        if (isDownButtonHit(mouseX, mouseY)) {
            if (!transposeMode) {
                NoteOctaveShifter.shiftOctaveDown(instrument);
            } else {
                NoteOctaveShifter.transposeDown(instrument, -1);
                if (NoteOctaveShifter.canTransposeDown()) octaveShift--;
            }
            return true;
        }
        return false;
    }

    /**
     * At most one cell can match, because the 8-pixel gaps are wider than the shared edge pixel.
     * The first match starts the note.
     */
    protected boolean tryGridClick(double mouseX, double mouseY) {
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                if (isCellHit(mouseX, mouseY, row, col)) {
                    handleCell(row, col, true);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Bounds are inclusive on all four sides, like the other button hit tests.
     */
    protected boolean isSettingButtonHit(double mouseX, double mouseY) {
        return mouseX >= this.settingButtonX && mouseX <= this.settingButtonX + buttonSize
                && mouseY >= this.settingButtonY && mouseY <= this.settingButtonY + buttonSize;
    }

    protected boolean isEyeButtonHit(double mouseX, double mouseY) {
        return mouseX >= this.eyeButtonX && mouseX <= this.eyeButtonX + buttonSize
                && mouseY >= this.eyeButtonY && mouseY <= this.eyeButtonY + buttonSize;
    }

    protected boolean isUpButtonHit(double mouseX, double mouseY) {
        return mouseX >= this.upButtonX && mouseX <= this.upButtonX + buttonSize
                && mouseY >= this.upButtonY && mouseY <= this.upButtonY + buttonSize;
    }

    protected boolean isDownButtonHit(double mouseX, double mouseY) {
        return mouseX >= this.downButtonX && mouseX <= this.downButtonX + buttonSize
                && mouseY >= this.downButtonY && mouseY <= this.downButtonY + buttonSize;
    }

    protected boolean isCounterHit(double mouseX, double mouseY) {
        return mouseX >= this.counterX && mouseX <= this.counterX + buttonSize
                && mouseY >= this.counterY && mouseY <= this.counterY + buttonSize;
    }


    /**
     * Cells are square, so cellSize serves as both width and height. The position formula must
     * match the one in extractBackground and extractSelectionHighlight.
     */
    protected boolean isCellHit(double mouseX, double mouseY, int row, int col) {
        int cellWidth = this.cellSize;
        int cellX = this.gridX + col * (cellWidth + cellGap);
        int cellY = this.gridY + row * (cellWidth + cellGap);

        return mouseX >= cellX && mouseX <= cellX + cellWidth
                && mouseY >= cellY && mouseY <= cellY + cellWidth;
    }

    /**
     * In setting mode, a click only selects the cell and clears the text, whatever isPressing is.
     * The note plays or stops only in playing mode.
     */
    protected void handleCell(int row, int col, boolean isPressing) {
        if (row < keyLayout.size()) {
            Integer[] rowKeys = keyLayout.get(row);
            if (rowKeys != null && col < rowKeys.length) {
                int keyCode = rowKeys[col];
                if (settingMode) {
                    // 选择设置模式的键
                    selectedKey = keyCode;
                    noteInput.setValue("");
                    // 点击单元格时不聚焦输入框
                    noteInput.setFocused(false);
                } else if (isPressing) {
                    // 演奏模式下按下播放音符
                    pressKey(keyCode);
                } else {
                    // 松开停止音符
                    releaseKey(keyCode);
                }
            }
        }
    }

    // 播放音乐
    protected void pressKey(int keyCode) {
        // The guard keeps a second press of a sounding key from playing the variant again or
        // sending another name change.
        if (!activeKeys.contains(keyCode)) {
            // 播放音符
            InstrumentSoundPlayer.playVariant(keyCode);
            // 播放乐器声音
            playInstrumentSound();
            // 记录按下状态
            activeKeys.add(keyCode);
            // heldKeys is filled here and cleared only in releaseKey, which keyPressed relies on
            // to skip repeats.
            heldKeys.put(keyCode, true);
        }
    }

    //松开键 停止音乐
    protected void releaseKey(int keyCode) {
        // The note is stopped and flushed before the slot update is sent, and the key is removed
        // from both collections last. A key that is not active does nothing.
        if (activeKeys.contains(keyCode)) {
            SoundController.stopNote(this.playerId, keyCode, this.channel);
            SoundController.flush();
            ClientPacketSender.sendSlotUpdate(this.playerId, keyCode, this.channel);
            activeKeys.remove(keyCode);
            heldKeys.remove(keyCode);
        }
    }

    /**
     * Blank or whitespace-only input is ignored, so pressing Enter on an empty box keeps the
     * current note. The text is trimmed before it is passed to setNote.
     */
    protected void commitNoteInput() {
        if (selectedKey != -1) {
            String input = noteInput.getValue().trim();
            if (!input.isEmpty()) {
                NoteOctaveShifter.setNote(selectedKey, input);
            }
        }
    }

    /**
     * The instruments are checked in a fixed order, violin, synth, flute, horn, and only the first
     * that is playing sends a name change. When none is playing, nothing is sent.
     */
    protected void playInstrumentSound() {
        if (PlayingStateStore.isViolinPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "violinPlay");
        } else if (PlayingStateStore.isSynthPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "synthPlay");
        } else if (PlayingStateStore.isFlutePlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "flutePlay");
        } else if (PlayingStateStore.isHornPlaying(playerId)) {
            ClientPacketSender.sendNameChange(playerId, "hornPlay");
        }
    }
}
