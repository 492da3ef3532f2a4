/*
 * Builds a client-side screen with three side-by-side paged lists (instruments, MIDI files and the
 * chosen file's tracks), two square toggles at the top left and three action buttons, all drawn by
 * hand with fills and text. Positions are computed by computeLayout, then layoutButtons, then
 * rebuildEntries, on init and on every resize. The ListEntry rectangles built last are what
 * mouseClicked and updateHover hit-test, so they must be rebuilt after any page or list change.
 * Choices start from the MidiBlockEntity passed in and are written back through syncSettings.
 * startPlayback binds a new sequence to the entity's SongPlayer and sends its configuration
 * through ClientPacketSender. Each action button runs its step and then closes the screen.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

/**
 * MIDI 播放界面：
 * - 左侧：Instrument 列表
 * - 中间：MIDI 文件列表
 * - 右侧：轨道/声部列表
 *
 * 功能：分页、选择轨道、选择乐器、播放/停止、确定按钮。
 */
public class MidiPlayerScreen extends Screen {
    /**
     * Rows shown per page in each list. rebuildEntries divides the space above that list's arrow
     * row by this value to get a row height. The page-forward checks and page labels use it to
     * bound the page index.
     */
    private static final int INSTRUMENT_PAGE_SIZE = 5;
    private static final int MIDI_PAGE_SIZE = 5;
    private static final int TRACK_PAGE_SIZE = 5;

    /**
     * Colours are packed ARGB ints passed straight to fill and text. The high byte is alpha, so
     * OVERLAY_COLOR, HOVER_COLOR and SELECTED_ROW_COLOR are partly see-through, while the
     * FF-prefixed ones are opaque.
     */
    private static final int OVERLAY_COLOR = 0xAA333333;
    private static final int BOX_BACKGROUND_COLOR = 0xFF444444;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int HOVER_COLOR = 0xAAFFA5FF;
    private static final int SELECTED_ROW_COLOR = 0x77777732;
    private static final int BUTTON_COLOR = 0xFF555555;

    /**
     * Panel rectangles in screen pixels, written by computeLayout; every other position on the
     * screen is derived from these.
     */
    private int instrumentListX, instrumentListY, instrumentListWidth, instrumentListHeight;
    private int midiListX, midiListY, midiListWidth, midiListHeight;
    private int trackListX, trackListY, trackListWidth, trackListHeight;

    /**
     * Top of the action-button row, 40 px below the MIDI panel. layoutButtons lifts the buttons
     * above this if the row would run off the bottom of the window.
     */
    private int buttonRowY;
    private int loopToggleX, loopToggleY;
    private int ownerToggleX, ownerToggleY;

    /**
     * Top-left corners of the paging arrows. Each arrow is an ARROW_BUTTON_SIZE square 5 px above
     * its panel's bottom edge, and its Y also marks where that panel's row area ends.
     */
    private int instrumentPrevX, instrumentPrevY, instrumentNextX, instrumentNextY;
    private int midiPrevX, midiPrevY, midiNextX, midiNextY;
    private int trackPrevX, trackPrevY, trackNextX, trackNextY;

    private int confirmButtonX, confirmButtonY;
    private int playButtonX, playButtonY;
    private int stopButtonX, stopButtonY;

    /**
     * Sizes in pixels; the arrow size is reused for both top-left toggles.
     */
    private final int ARROW_BUTTON_SIZE = 20;
    private final int CONFIRM_BUTTON_WIDTH = 80;
    private final int CONFIRM_BUTTON_HEIGHT = 30;
    private final int PLAY_BUTTON_WIDTH = 80;
    private final int PLAY_BUTTON_HEIGHT = 30;
    private final int STOP_BUTTON_WIDTH = 80;
    private final int STOP_BUTTON_HEIGHT = 30;

    /**
     * Hit boxes for the rows visible on each list's current page, rebuilt from scratch by
     * rebuildEntries. Clicks and hover read only these, so stale entries would answer for rows no
     * longer drawn.
     */
    private final List<ListEntry> instrumentEntries = new ArrayList<>();
    private final List<ListEntry> midiEntries = new ArrayList<>();
    private final List<ListEntry> trackEntries = new ArrayList<>();

    /**
     * Zero-based page index of each list. Only the arrows change them, and the next-page check
     * keeps page times size below the list length. trackPage is also reset to 0 when a new file is
     * chosen.
     */
    private int instrumentPage = 0;
    private int midiPage = 0;
    private int trackPage = 0;

    /**
     * Name lists behind the three panels. Any of them may be null, and every reader checks for
     * that. trackNames stays null until a file is known, because loadTracks ignores a null file
     * name.
     */
    private List<String> instrumentNames; // 从乐器注册表读取
    private List<String> midiNames;       // 从 MIDI 文件加载器读取
    private List<String> trackNames;      // 根据所选 MIDI 动态构造

    /**
     * Current choices in this screen. They start from the block entity and are written back only
     * by syncSettings or by the instrument-only branch of applySelectionChange.
     */
    private String selectedInstrument = null;
    private String selectedMidi = null;

    /**
     * looping mirrors the entity's allow-sync flag and is pushed back on every loop-toggle click.
     * owned only sets the owner toggle's colour before the screen closes.
     */
    private boolean looping = false;
    private boolean loopToggleHovered = false;
    private boolean owned = false;
    private boolean ownerToggleHovered = false;

    /**
     * Recomputed each frame by updateHover and read by the draw methods to pick highlight colours.
     */
    private boolean instrumentPrevHovered = false;
    private boolean instrumentNextHovered = false;
    private boolean midiPrevHovered = false;
    private boolean midiNextHovered = false;
    private boolean trackPrevHovered = false;
    private boolean trackNextHovered = false;
    private boolean confirmHovered = false;
    private boolean playHovered = false;
    private boolean stopHovered = false;

    /**
     * Text of the row under the cursor in each list, or null. Rows are matched by name, so two
     * equal names on one page would both highlight.
     */
    private String hoveredInstrument = null;
    private String hoveredMidi = null;
    private String hoveredTrack = null;

    /**
     * Identifier passed to the player binding and to the owner-toggle packet.
     */
    private final UUID blockUuid;
    private final MidiBlockEntity blockEntity;
    /**
     * Chosen track names in click order, capped at three by mouseClicked. Its size decides whether
     * startPlayback merges tracks (any size other than one) or plays a single track.
     */
    private final ArrayList<String> selectedTracks = new ArrayList<>();

    /**
     * 构造函数
     * @param blockUuid 方块的 UUID
     */
    public MidiPlayerScreen(UUID blockUuid, MidiBlockEntity blockEntity) {
        // The lists are loaded before the fields below are set. Neither loader reads the block
        // entity, so the order does not affect them.
        super(Component.translatable("screen.minefantasia.midi_player"));

        loadInstruments();
        loadMidiFiles();

        this.blockUuid = blockUuid;
        this.blockEntity = blockEntity;

        // Each choice is copied from the block entity, so the screen reopens showing what the
        // block already holds. Tracks are added into this screen's own list, so toggling rows here
        // changes only that list until syncSettings hands it over.
        this.looping = blockEntity.isAllowSync();
        this.selectedInstrument = blockEntity.getSelectedInstrument();
        this.selectedMidi = blockEntity.getSelectedFile();
        this.selectedTracks.addAll(blockEntity.getSelectedTracks());

        // The owner flag starts on whenever the block entity has any owner.
        this.owned = blockEntity.getOwner() != null;
    }

    @Override
    protected void init() {
        // Entries are built once before and once after the tracks load. The first pass fills the
        // instrument and MIDI rows; the second adds rows for the track list of the file the block
        // already had selected.
        super.init();
        computeLayout();
        layoutButtons();
        rebuildEntries();

        loadTracks(selectedMidi);
        rebuildEntries();
    }

    @Override
    public void tick() {
        // Closes the screen when no block entity is attached.
        if (blockEntity == null) {
            this.onClose();
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // 半透明遮罩
        g.fill(0, 0, this.width, this.height, OVERLAY_COLOR);
    }

    @Override
    public void extractRenderState(@NotNull GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // 更新悬停状态
        updateHover(mouseX, mouseY);

        // 面板背景
        drawPanels(g);

        // 标题
        g.text(this.font, "Instruments", instrumentListX + 5, instrumentListY - 15, WHITE, true);
        // Titles sit 15 px above each panel's top edge, outside the box.
        g.text(this.font, "MIDI Files", midiListX + 5, midiListY - 15, WHITE, true);
        g.text(this.font, "Tracks", trackListX + 5, trackListY - 15, WHITE, true);

        // 列表项
        drawInstrumentList(g);
        drawMidiList(g);
        drawTrackList(g);

        // 翻页按钮
        drawArrowButtons(g);

        // 操作按钮（确定/播放/停止）
        drawActionButtons(g);
        // 页号
        drawPageLabels(g);
        // 开关按钮
        drawLoopToggle(g);
        drawOwnerToggle(g);
        // Renderables registered with the base Screen are drawn last, on top of the hand-drawn
        // parts.
        for (var renderable : renderables) {
            renderable.extractRenderState(g, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent click, boolean doubled) {
        // Only the left button (0) is handled here; other buttons, and any click that lands on
        // nothing, fall through to the base class. Checks run in a fixed order and the first hit
        // returns, so the toggles are tested before everything else.
        if (click.button() == 0) {
            double mouseX = click.x();
            double mouseY = click.y();

            // 开关按钮
            if (isInside(mouseX, mouseY, loopToggleX, loopToggleY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
                // The new loop state is stored on the entity and sent at once, without closing the
                // screen.
                looping = !looping;
                sendLoopingState();
                return true; // 已处理
            } else if (isInside(mouseX, mouseY, ownerToggleX, ownerToggleY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
                // Flipping the owner flag also stops playback, sends the owner toggle and closes
                // the screen, so the new colour is never shown.
                owned = !owned;
                stopPlayback();
                this.onClose();
                return true; // 已处理
            }

            // 左列表翻页
            if (isInside(mouseX, mouseY, instrumentPrevX, instrumentPrevY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
                // Going back stops at page 0. The click is still consumed when nothing changes.
                if (instrumentPage > 0) {
                    instrumentPage--;
                    rebuildEntries();
                }
                return true;
            }
            if (isInside(mouseX, mouseY, instrumentNextX, instrumentNextY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
                // Moves forward only if the next page holds at least one name. With 12 names at 5
                // per page, page 1 can advance ((1+1)*5 = 10 < 12) but page 2 cannot (15 is not
                // below 12).
                if (instrumentNames != null && (instrumentPage + 1) * INSTRUMENT_PAGE_SIZE < instrumentNames.size()) {
                    instrumentPage++;
                    rebuildEntries();
                }
                return true;
            }

            // 中列表翻页
            if (isInside(mouseX, mouseY, midiPrevX, midiPrevY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
                if (midiPage > 0) {
                    midiPage--;
                    rebuildEntries();
                }
                return true;
            }
            if (isInside(mouseX, mouseY, midiNextX, midiNextY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
                if (midiNames != null && (midiPage + 1) * MIDI_PAGE_SIZE < midiNames.size()) {
                    midiPage++;
                    rebuildEntries();
                }
                return true;
            }

            // 右列表翻页
            if (isInside(mouseX, mouseY, trackPrevX, trackPrevY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
                if (trackPage > 0) {
                    trackPage--;
                    rebuildEntries();
                }
                return true;
            }
            if (isInside(mouseX, mouseY, trackNextX, trackNextY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
                if (trackNames != null && (trackPage + 1) * TRACK_PAGE_SIZE < trackNames.size()) {
                    trackPage++;
                    rebuildEntries();
                }
                return true;
            }
            // Instrument rows only set the choice and log it; nothing reaches the block entity
            // until an action button is pressed.
            for (var entry : instrumentEntries) {
                if (isInside(mouseX, mouseY, entry.x, entry.y, entry.w, entry.h)) {
                    selectedInstrument = entry.text;
                    logInstrumentSelected(entry.text);
                    return true;
                }
            }
            for (var entry : midiEntries) {
                if (isInside(mouseX, mouseY, entry.x, entry.y, entry.w, entry.h)) {
                    selectedMidi = entry.text;
                    // Choosing a file clears the selected tracks and reloads the track list for
                    // that file, from its first page.
                    trackPage = 0;
                    selectMidiFile(entry.text);
                    return true;
                }
            }
            for (var entry : trackEntries) {
                if (isInside(mouseX, mouseY, entry.x, entry.y, entry.w, entry.h)) {
                    String trackName = entry.text;
                    // A track row toggles. A selected name is removed, and an unselected one is
                    // added only while fewer than three are chosen, so clicking a fourth new row
                    // does nothing.
                    if (selectedTracks.contains(trackName)) {
                        selectedTracks.remove(trackName);
                    } else if (selectedTracks.size() < 3) {
                        selectedTracks.add(trackName);
                    }
                    onListChanged();
                    return true;
                }
            }

            // 确定/播放/停止
            if (isInside(mouseX, mouseY, confirmButtonX, confirmButtonY, CONFIRM_BUTTON_WIDTH, CONFIRM_BUTTON_HEIGHT)) {
                applySelectionChange();
                this.onClose();
                return true;
            } else if (isInside(mouseX, mouseY, playButtonX, playButtonY, PLAY_BUTTON_WIDTH, PLAY_BUTTON_HEIGHT)) {
                playSelected();
                this.onClose();
                return true;
            } else if (isInside(mouseX, mouseY, stopButtonX, stopButtonY, STOP_BUTTON_WIDTH, STOP_BUTTON_HEIGHT)) {
                resetInstrument();
                this.onClose();
                return true;
            }
        }
        return super.mouseClicked(click, doubled);
    }

    @Override
    public boolean keyPressed(@NotNull KeyEvent input) {
        // ESC 关闭
        if (input.key() == GLFW.GLFW_KEY_ESCAPE) {
            this.onClose();
            return true;
        }
        return super.keyPressed(input);
    }

    /**
     * Recomputes every position for the new window size. Pages and selections are kept; only the
     * hit boxes move.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        computeLayout();
        layoutButtons();
        rebuildEntries();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Splits the width, less 40 px margins and two 10 px gaps, into three equal panels. The height
     * follows a 3:4 width-to-height ratio, clamped between 150 px and half the screen height, and
     * the width is recomputed from the height when clamped. For example, a 480x270 window gives
     * panelW = (480-80-20)/3 = 126 and panelH = 168. That exceeds maxH = 135, so panelH becomes
     * 135 and panelW becomes 101.
     */
    private void computeLayout() {
        // 尝试 3 等分左右，整体边距 40px
        int margin = 40;
        int gap = 10;
        int availableWidth = this.width - margin * 2 - gap * 2;
        int panelW = availableWidth / 3;
        // 长宽比 3:4
        double ratio = 3.0 / 4.0;
        int panelH = (int) (panelW / ratio);
        int maxH = (int) (this.height * 0.5);
        int minH = 150;
        if (panelH > maxH) {
            panelH = maxH;
            panelW = (int) (panelH * ratio);
        } else if (panelH < minH) {
            panelH = minH;
            panelW = (int) (panelH * ratio);
        }
        int totalW = panelW * 3 + gap * 2;
        // The panel row is centred horizontally. Vertically, the panel plus 100 px below it is
        // centred and then shifted 30 px down, leaving room for the titles. At a height of 270
        // with panelH 135, top = (270-235)/2 + 30 = 47.
        int left = (this.width - totalW) / 2;
        int top = (this.height - (panelH + 100)) / 2 + 30;

        instrumentListX = left;
        instrumentListY = top;
        instrumentListWidth = panelW;
        instrumentListHeight = panelH;

        midiListX = instrumentListX + panelW + gap;
        midiListY = top;
        midiListWidth = panelW;
        midiListHeight = panelH;

        trackListX = midiListX + panelW + gap;
        trackListY = top;
        trackListWidth = panelW;
        trackListHeight = panelH;

        buttonRowY = midiListY + midiListHeight + 40;
    }

    /**
     * Must run after computeLayout, since every arrow and action button is placed relative to the
     * panels and buttonRowY.
     */
    private void layoutButtons() {
        // 翻页按钮位置
        instrumentPrevX = instrumentListX;
        instrumentPrevY = instrumentListY + instrumentListHeight - ARROW_BUTTON_SIZE - 5;
        instrumentNextX = instrumentListX + instrumentListWidth - ARROW_BUTTON_SIZE;
        instrumentNextY = instrumentListY + instrumentListHeight - ARROW_BUTTON_SIZE - 5;

        midiPrevX = midiListX;
        midiPrevY = midiListY + midiListHeight - ARROW_BUTTON_SIZE - 5;
        midiNextX = midiListX + midiListWidth - ARROW_BUTTON_SIZE;
        midiNextY = midiListY + midiListHeight - ARROW_BUTTON_SIZE - 5;

        trackPrevX = trackListX;
        trackPrevY = trackListY + trackListHeight - ARROW_BUTTON_SIZE - 5;
        trackNextX = trackListX + trackListWidth - ARROW_BUTTON_SIZE;
        trackNextY = trackListY + trackListHeight - ARROW_BUTTON_SIZE - 5;

        // 操作按钮：居中三个按钮
        int totalButtonsWidth = CONFIRM_BUTTON_WIDTH + PLAY_BUTTON_WIDTH + STOP_BUTTON_WIDTH + 40; // 按钮间距
        int startX = (this.width - totalButtonsWidth) / 2;
        confirmButtonX = startX;
        confirmButtonY = buttonRowY;
        playButtonX = startX + CONFIRM_BUTTON_WIDTH + 20;
        playButtonY = buttonRowY;
        stopButtonX = playButtonX + PLAY_BUTTON_WIDTH + 20;
        stopButtonY = buttonRowY;

        // 如果按钮超出了窗口，则贴近底部边缘放
        if (stopButtonY + STOP_BUTTON_HEIGHT > this.height - 20) {
            int fallbackY = this.height - STOP_BUTTON_HEIGHT - 20;
            confirmButtonY = fallbackY;
            playButtonY = fallbackY;
            stopButtonY = fallbackY;
        }

        // The loop toggle sits 10 px in from the top-left corner, and the owner toggle sits 10 px
        // below it.
        int pad = 10;
        loopToggleX = pad;
        loopToggleY = pad;
        int spacing = 10;
        ownerToggleX = pad;
        ownerToggleY = loopToggleY + ARROW_BUTTON_SIZE + spacing;
    }

    /**
     * The draw methods repeat this same row arithmetic, so any change here must be mirrored there,
     * or highlights and clicks will disagree.
     */
    private void rebuildEntries() {
        // 清空旧的
        instrumentEntries.clear();
        midiEntries.clear();
        trackEntries.clear();

        // 左列表
        int entryHeight = (instrumentPrevY - (instrumentListY + 10)) / INSTRUMENT_PAGE_SIZE;
        int startY = instrumentListY + 10;
        if (instrumentNames != null) {
            List<String> page = pageSublist(instrumentNames, instrumentPage, INSTRUMENT_PAGE_SIZE);
            for (int i = 0; i < page.size(); i++) {
                ListEntry entry = new ListEntry(
                        instrumentListX + 5,
                        startY + i * entryHeight,
                        instrumentListWidth - 10,
                        entryHeight - 2,
                        page.get(i)
                );
                instrumentEntries.add(entry);
            }
        }

        // 中列表
        entryHeight = (midiPrevY - (midiListY + 10)) / MIDI_PAGE_SIZE;
        startY = midiListY + 10;
        if (midiNames != null) {
            List<String> page = pageSublist(midiNames, midiPage, MIDI_PAGE_SIZE);
            for (int i = 0; i < page.size(); i++) {
                ListEntry entry = new ListEntry(
                        midiListX + 5,
                        startY + i * entryHeight,
                        midiListWidth - 10,
                        entryHeight - 2,
                        page.get(i)
                );
                midiEntries.add(entry);
            }
        }

        // 右列表
        entryHeight = (trackPrevY - (trackListY + 10)) / TRACK_PAGE_SIZE;
        startY = trackListY + 10;
        if (trackNames != null) {
            List<String> page = pageSublist(trackNames, trackPage, TRACK_PAGE_SIZE);
            for (int i = 0; i < page.size(); i++) {
                ListEntry e = new ListEntry(
                        trackListX + 5,
                        startY + i * entryHeight,
                        trackListWidth - 10,
                        entryHeight - 2,
                        page.get(i)
                );
                trackEntries.add(e);
            }
        }
    }

    /**
     * All flags are cleared first, so only what is under the cursor this frame lights up. Among
     * the fixed buttons, at most one is marked (the first match in this chain); list rows are
     * checked separately, at most one per list.
     */
    private void updateHover(int mouseX, int mouseY) {
        loopToggleHovered = false;
        ownerToggleHovered = false;
        instrumentPrevHovered = false;
        instrumentNextHovered = false;
        midiPrevHovered = false;
        midiNextHovered = false;
        trackPrevHovered = false;
        trackNextHovered = false;
        confirmHovered = false;
        playHovered = false;
        stopHovered = false;
        hoveredInstrument = null;
        hoveredMidi = null;
        hoveredTrack = null;

        if (isInside(mouseX, mouseY, instrumentPrevX, instrumentPrevY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
            instrumentPrevHovered = true;
        } else if (isInside(mouseX, mouseY, loopToggleX, loopToggleY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
            loopToggleHovered = true;
        } else if (isInside(mouseX, mouseY, ownerToggleX, ownerToggleY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
            ownerToggleHovered = true;
        } else if (isInside(mouseX, mouseY, instrumentNextX, instrumentNextY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
            instrumentNextHovered = true;
        } else if (isInside(mouseX, mouseY, midiPrevX, midiPrevY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
            midiPrevHovered = true;
        } else if (isInside(mouseX, mouseY, midiNextX, midiNextY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
            midiNextHovered = true;
        } else if (isInside(mouseX, mouseY, trackPrevX, trackPrevY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
            trackPrevHovered = true;
        } else if (isInside(mouseX, mouseY, trackNextX, trackNextY, ARROW_BUTTON_SIZE, ARROW_BUTTON_SIZE)) {
            trackNextHovered = true;
        } else if (isInside(mouseX, mouseY, confirmButtonX, confirmButtonY, CONFIRM_BUTTON_WIDTH, CONFIRM_BUTTON_HEIGHT)) {
            confirmHovered = true;
        } else if (isInside(mouseX, mouseY, playButtonX, playButtonY, PLAY_BUTTON_WIDTH, PLAY_BUTTON_HEIGHT)) {
            playHovered = true;
        } else if (isInside(mouseX, mouseY, stopButtonX, stopButtonY, STOP_BUTTON_WIDTH, STOP_BUTTON_HEIGHT)) {
            stopHovered = true;
        }

        // 列表项悬停
        for (var entry : instrumentEntries) {
            if (isInside(mouseX, mouseY, entry.x, entry.y, entry.w, entry.h)) {
                hoveredInstrument = entry.text;
                break;
            }
        }
        for (var entry : midiEntries) {
            if (isInside(mouseX, mouseY, entry.x, entry.y, entry.w, entry.h)) {
                hoveredMidi = entry.text;
                break;
            }
        }
        for (var e : trackEntries) {
            if (isInside(mouseX, mouseY, e.x, e.y, e.w, e.h)) {
                hoveredTrack = e.text;
                break;
            }
        }
    }

    /**
     * Half-open test: the left and top edges count as inside, the right and bottom edges do not. A
     * 20 px button at x = 10 covers x from 10 through 29.
     */
    private boolean isInside(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private void drawPanels(GuiGraphicsExtractor g) {
        drawPanel(g, instrumentListX, instrumentListY, instrumentListWidth, instrumentListHeight);
        drawPanel(g, midiListX, midiListY, midiListWidth, midiListHeight);
        drawPanel(g, trackListX, trackListY, trackListWidth, trackListHeight);
    }

    /**
     * Fills the box, then draws a 1 px white line along each of its four edges, inside the box.
     */
    private void drawPanel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, BOX_BACKGROUND_COLOR);
        g.fill(x, y, x + w, y + 1, WHITE);
        g.fill(x, y + h - 1, x + w, y + h, WHITE);
        g.fill(x, y, x + 1, y + h, WHITE);
        g.fill(x + w - 1, y, x + w, y + h, WHITE);
    }

    private void drawLoopToggle(GuiGraphicsExtractor g) {
        // The hover colour takes priority over the on/off colour, so the toggle's state is hidden
        // while the cursor is on it.
        int col = loopToggleHovered ? HOVER_COLOR : (looping ? 0xAA32CD32 : BUTTON_COLOR);
        g.fill(loopToggleX, loopToggleY, loopToggleX + ARROW_BUTTON_SIZE, loopToggleY + ARROW_BUTTON_SIZE, col);
        // 边框
        g.fill(loopToggleX, loopToggleY, loopToggleX + ARROW_BUTTON_SIZE, loopToggleY + 1, WHITE);
        g.fill(loopToggleX, loopToggleY + ARROW_BUTTON_SIZE - 1, loopToggleX + ARROW_BUTTON_SIZE, loopToggleY + ARROW_BUTTON_SIZE, WHITE);
        g.fill(loopToggleX, loopToggleY, loopToggleX + 1, loopToggleY + ARROW_BUTTON_SIZE, WHITE);
        g.fill(loopToggleX + ARROW_BUTTON_SIZE - 1, loopToggleY, loopToggleX + ARROW_BUTTON_SIZE, loopToggleY + ARROW_BUTTON_SIZE, WHITE);
        String txt = "";
        int txtW = this.font.width(txt);
        int tx = loopToggleX + (ARROW_BUTTON_SIZE - txtW) / 2;
        int ty = loopToggleY + (ARROW_BUTTON_SIZE - 8) / 2;
        g.text(this.font, txt, tx, ty, WHITE, false);
    }

    private void drawOwnerToggle(GuiGraphicsExtractor g) {
        // Same drawing as the loop toggle, with its own on-colour for the owner flag.
        int col = ownerToggleHovered ? HOVER_COLOR : (owned ? 0xAAFF0000 : BUTTON_COLOR);
        g.fill(ownerToggleX, ownerToggleY, ownerToggleX + ARROW_BUTTON_SIZE, ownerToggleY + ARROW_BUTTON_SIZE, col);
        // 边框
        g.fill(ownerToggleX, ownerToggleY, ownerToggleX + ARROW_BUTTON_SIZE, ownerToggleY + 1, WHITE);
        g.fill(ownerToggleX, ownerToggleY + ARROW_BUTTON_SIZE - 1, ownerToggleX + ARROW_BUTTON_SIZE, ownerToggleY + ARROW_BUTTON_SIZE, WHITE);
        g.fill(ownerToggleX, ownerToggleY, ownerToggleX + 1, ownerToggleY + ARROW_BUTTON_SIZE, WHITE);
        g.fill(ownerToggleX + ARROW_BUTTON_SIZE - 1, ownerToggleY, ownerToggleX + ARROW_BUTTON_SIZE, ownerToggleY + ARROW_BUTTON_SIZE, WHITE);
        String txt = "";
        int txtW = this.font.width(txt);
        int tx = ownerToggleX + (ARROW_BUTTON_SIZE - txtW) / 2;
        int ty = ownerToggleY + (ARROW_BUTTON_SIZE - 8) / 2;
        g.text(this.font, txt, tx, ty, WHITE, false);
    }

    private void drawActionButtons(GuiGraphicsExtractor g) {
        int confirmColor = confirmHovered ? HOVER_COLOR : BUTTON_COLOR;
        drawActionButton(g, confirmButtonX, confirmButtonY, CONFIRM_BUTTON_WIDTH, CONFIRM_BUTTON_HEIGHT, "确定", confirmColor);

        int playColor = playHovered ? HOVER_COLOR : BUTTON_COLOR;
        drawActionButton(g, playButtonX, playButtonY, PLAY_BUTTON_WIDTH, PLAY_BUTTON_HEIGHT, "播放", playColor);

        int stopColor = stopHovered ? HOVER_COLOR : BUTTON_COLOR;
        drawActionButton(g, stopButtonX, stopButtonY, STOP_BUTTON_WIDTH, STOP_BUTTON_HEIGHT, "停止", stopColor);
    }

    private void drawActionButton(GuiGraphicsExtractor g, int x, int y, int w, int h, String label, int col) {
        g.fill(x, y, x + w, y + h, col);
        g.fill(x, y, x + w, y + 1, WHITE);
        g.fill(x, y + h - 1, x + w, y + h, WHITE);
        g.fill(x, y, x + 1, y + h, WHITE);
        g.fill(x + w - 1, y, x + w, y + h, WHITE);
        // The label is placed at a fixed offset, 10 px left of and 4 px above the button centre,
        // not from its measured width.
        g.text(this.font, label, x + w / 2 - 10, y + h / 2 - 4, WHITE, false);
    }

    /**
     * Recomputes the page and row geometry exactly as rebuildEntries does. The selected fill wins
     * over hover. Text is trimmed to the panel width less 20 px and centred vertically on the
     * assumption of 8 px glyphs.
     */
    private void drawInstrumentList(GuiGraphicsExtractor g) {
        if (instrumentNames == null) return;
        List<String> page = pageSublist(instrumentNames, instrumentPage, INSTRUMENT_PAGE_SIZE);
        int entryHeight = (instrumentPrevY - (instrumentListY + 10)) / INSTRUMENT_PAGE_SIZE;
        int startY = instrumentListY + 10;
        int maxTextW = instrumentListWidth - 20;
        for (int i = 0; i < page.size(); i++) {
            String name = page.get(i);
            int y = startY + i * entryHeight;
            boolean isSelected = name.equals(selectedInstrument);
            boolean isHover = name.equals(hoveredInstrument);
            if (isSelected) {
                g.fill(instrumentListX + 5, y, instrumentListX + instrumentListWidth - 5, y + entryHeight - 2, SELECTED_ROW_COLOR);
            } else if (isHover) {
                g.fill(instrumentListX + 5, y, instrumentListX + instrumentListWidth - 5, y + entryHeight - 2, HOVER_COLOR);
            }

            String truncated = trimText(name, maxTextW, this.font);
            int textY = y + (entryHeight - 8) / 2;
            g.text(this.font, truncated, instrumentListX + 10, textY, WHITE, true);
        }
    }

    private void drawMidiList(GuiGraphicsExtractor g) {
        if (midiNames == null) return;
        List<String> page = pageSublist(midiNames, midiPage, MIDI_PAGE_SIZE);
        int entryHeight = (midiPrevY - (midiListY + 10)) / MIDI_PAGE_SIZE;
        int startY = midiListY + 10;
        int maxTextW = midiListWidth - 20;
        for (int i = 0; i < page.size(); i++) {
            String name = page.get(i);
            int y = startY + i * entryHeight;
            boolean isSelected = name.equals(selectedMidi);
            boolean isHover = name.equals(hoveredMidi);
            if (isSelected) {
                g.fill(midiListX + 5, y, midiListX + midiListWidth - 5, y + entryHeight - 2, SELECTED_ROW_COLOR);
            } else if (isHover) {
                g.fill(midiListX + 5, y, midiListX + midiListWidth - 5, y + entryHeight - 2, HOVER_COLOR);
            }

            String truncated = trimText(name, maxTextW, this.font);
            int textY = y + (entryHeight - 8) / 2;
            g.text(this.font, truncated, midiListX + 10, textY, WHITE, true);
        }
    }

    private void drawTrackList(GuiGraphicsExtractor g) {
        if (trackNames == null) return;
        List<String> page = pageSublist(trackNames, trackPage, TRACK_PAGE_SIZE);
        int entryHeight = (trackPrevY - (trackListY + 10)) / TRACK_PAGE_SIZE;
        int startY = trackListY + 10;
        int maxTextW = trackListWidth - 20;
        for (int i = 0; i < page.size(); i++) {
            String name = page.get(i);
            int y = startY + i * entryHeight;
            // Several track rows can be selected at once, so membership in selectedTracks decides
            // the highlight.
            boolean isSelected = selectedTracks.contains(name);
            boolean isHover = name.equals(hoveredTrack);
            if (isSelected) {
                g.fill(trackListX + 5, y, trackListX + trackListWidth - 5, y + entryHeight - 2, SELECTED_ROW_COLOR);
            } else if (isHover) {
                g.fill(trackListX + 5, y, trackListX + trackListWidth - 5, y + entryHeight - 2, HOVER_COLOR);
            }

            String truncated = trimText(name, maxTextW, this.font);
            int textY = y + (entryHeight - 8) / 2;
            g.text(this.font, truncated, trackListX + 10, textY, WHITE, true);
        }
    }

    private void drawArrowButtons(GuiGraphicsExtractor g) {
        // 左翻
        drawArrowButton(g, instrumentPrevX, instrumentPrevY, "◀", instrumentPrevHovered);
        drawArrowButton(g, instrumentNextX, instrumentNextY, "▶", instrumentNextHovered);

        drawArrowButton(g, midiPrevX, midiPrevY, "◀", midiPrevHovered);
        drawArrowButton(g, midiNextX, midiNextY, "▶", midiNextHovered);

        drawArrowButton(g, trackPrevX, trackPrevY, "◀", trackPrevHovered);
        drawArrowButton(g, trackNextX, trackNextY, "▶", trackNextHovered);
    }

    private void drawArrowButton(GuiGraphicsExtractor g, int x, int y, String symbol, boolean hovered) {
        int col = hovered ? HOVER_COLOR : BUTTON_COLOR;
        g.fill(x, y, x + ARROW_BUTTON_SIZE, y + ARROW_BUTTON_SIZE, col);
        // 边框
        g.fill(x, y, x + ARROW_BUTTON_SIZE, y + 1, WHITE);
        g.fill(x, y + ARROW_BUTTON_SIZE - 1, x + ARROW_BUTTON_SIZE, y + ARROW_BUTTON_SIZE, WHITE);
        g.fill(x, y, x + 1, y + ARROW_BUTTON_SIZE, WHITE);
        g.fill(x + ARROW_BUTTON_SIZE - 1, y, x + ARROW_BUTTON_SIZE, y + ARROW_BUTTON_SIZE, WHITE);
        // 中心文字
        int tx = x + ARROW_BUTTON_SIZE / 2 - 4;
        int ty = y + (ARROW_BUTTON_SIZE - 8) / 2;
        g.text(this.font, symbol, tx, ty, WHITE, false);
    }

    private void onListChanged() {
    }

    private void drawPageLabels(GuiGraphicsExtractor g) {
        // 左列表页号
        String leftLabel = (instrumentPage + 1) + "/" + Math.max(1, instrumentNames == null ? 1 : (int) Math.ceil(instrumentNames.size() / (double) INSTRUMENT_PAGE_SIZE));
        g.text(this.font, leftLabel, instrumentListX + (instrumentListWidth - this.font.width(leftLabel)) / 2, instrumentPrevY + 2, WHITE, true);

        String midLabel = (midiPage + 1) + "/" + Math.max(1, midiNames == null ? 1 : (int) Math.ceil(midiNames.size() / (double) MIDI_PAGE_SIZE));
        g.text(this.font, midLabel, midiListX + (midiListWidth - this.font.width(midLabel)) / 2, midiPrevY + 2, WHITE, true);

        String rightLabel = (trackPage + 1) + "/" + Math.max(1, trackNames == null ? 1 : (int) Math.ceil(trackNames.size() / (double) TRACK_PAGE_SIZE));
        g.text(this.font, rightLabel, trackListX + (trackListWidth - this.font.width(rightLabel)) / 2, trackPrevY + 2, WHITE, true);
    }

    /**
     * Binary search over the prefix length for the longest prefix that still fits with "..."
     * appended. A fit moves the lower bound up, and a miss moves the upper bound down. If not even
     * "..." alone fits, the untrimmed text is returned.
     */
    private String trimText(String text, int maxWidth, Font font) {
        if (font.width(text) <= maxWidth) return text;
        int left = 0;
        int right = text.length();
        String best = text;
        while (left <= right) {
            int mid = (left + right) / 2;
            String trunc = text.substring(0, mid) + "...";
            if (font.width(trunc) <= maxWidth) {
                best = trunc;
                left = mid + 1;
            } else {
                right = mid - 1;
            }
        }
        return best;
    }

    /**
     * Returns the slice for a zero-based page, or a new empty list for a null or empty list or a
     * page past the end. The slice is a subList view of the original, not a copy. Page 2 of 12
     * names at size 5 covers indices 10 and 11.
     */
    private List<String> pageSublist(List<String> list, int page, int pageSize) {
        if (list == null || list.isEmpty()) return new ArrayList<>();
        int start = page * pageSize;
        int end = Math.min(start + pageSize, list.size());
        if (start >= list.size()) return new ArrayList<>();
        return list.subList(start, end);
    }

    // 辅助数据结构
    static class ListEntry {
        /**
         * Pixel rectangle of one visible row and the name it stands for; the same rectangle serves
         * both hover and click tests.
         */
        int x, y, w, h;
        String text;
        ListEntry(int x, int y, int w, int h, String text) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.text = text;
        }
    }

    /**
     * Starts from the sound registry's names and drops those InstrumentRegistry marks as main
     * instruments. It then appends InstrumentRegistry's registered names and removes any name
     * containing "example" in any letter case.
     */
    private void loadInstruments() {
        instrumentNames = new ArrayList<>(InstrumentSoundRegistry.getNames());
        instrumentNames.removeIf(InstrumentRegistry::isMainInstrument);
        instrumentNames.addAll(InstrumentRegistry.getRegisteredInstruments());
        instrumentNames.removeIf(name -> name.toLowerCase().contains("example"));
    }

    private void loadMidiFiles() {
        midiNames = new ArrayList<>(MidiFileLoader.getMidiFileNames());
    }

    /**
     * A null file name leaves trackNames as it was, so the previous track list stays.
     */
    private void loadTracks(String midiFileName) {
        if (midiFileName == null) return;
        trackNames = MidiFileLoader.listTracks(midiFileName);
    }

    /**
     * Chosen tracks are cleared before loading because track names belong to one file. Rebuilding
     * afterwards puts the new track rows' hit boxes in place.
     */
    private void selectMidiFile(String name) {
        selectedTracks.clear();
        loadTracks(name);
        rebuildEntries();
    }

    /**
     * The entity's flag is updated locally before the toggle is sent for the block's position.
     */
    private void sendLoopingState() {
        blockEntity.setAllowSync(looping);
        // 发送循环状态更新
        ClientPacketSender.sendBlockToggle(blockEntity.getBlockPos(), looping);
    }

    private void stopPlayback() {
        // The block entity is stopped and a block request sent before the owner toggle is sent
        // with the block's UUID.
        resetInstrument();
        ClientPacketSender.sendBlockOwnerToggle(blockEntity.getBlockPos(), blockUuid, true);
    }

    private void logInstrumentSelected(String instrumentName) {
        // Logged at debug level only.
        MineFantasia.LOGGER.debug("Instrument selected: {}", instrumentName);

    }

    /**
     * startPlayback creates a missing player and binds the new sequence, so it must come before
     * the play call. The choices are then stored on the entity so that a later open or confirm
     * sees them.
     */
    private void playSelected() {
        String nowFile = blockEntity.getSelectedFile();
        String nowInst = blockEntity.getSelectedInstrument();
        ArrayList<String> nowTracks = blockEntity.getSelectedTracks();
        if (nowFile != null && nowInst != null && nowTracks != null
                && nowFile.equals(selectedMidi)
                && nowInst.equals(selectedInstrument)
                && nowTracks.equals(selectedTracks)) {
            // When file, instrument and tracks all match what the block entity holds, the bound
            // sequence starts again with the current loop flag and no new sequence is built.
            this.blockEntity.getPlayer().play(looping);
            this.blockEntity.setPlaying(true);
            return;
        }
        // An empty track set or no instrument ends here without playing anything.
        if (selectedTracks.isEmpty() || selectedInstrument == null) return;
        startPlayback(selectedTracks.size() != 1);
        // 同步选择到方块实体
        syncSettings();
        // 同步循环状态
        this.blockEntity.getPlayer().play(looping);
        this.blockEntity.setPlaying(true);
    }

    /**
     * Applies the choices without forcing playback to start. It returns at once if nothing
     * differs, or if no track or no instrument is chosen. While the block is playing,
     * SoundController.setState(0) is called, and a ping is sent when looping. A changed file or
     * track set then restarts with a new sequence, while a change of instrument alone swaps it on
     * the running player. Otherwise a new sequence is bound and the choices stored, but play is
     * not called.
     */
    private void applySelectionChange() {
        String nowFile = blockEntity.getSelectedFile();
        String nowInst = blockEntity.getSelectedInstrument();
        ArrayList<String> nowTracks = blockEntity.getSelectedTracks();
        if (nowFile != null && nowInst != null && nowTracks != null
                && nowFile.equals(selectedMidi)
                && nowInst.equals(selectedInstrument)
                && nowTracks.equals(selectedTracks)) {
            return;
        }
        if (selectedTracks.isEmpty() || selectedInstrument == null) return;

        if (this.blockEntity.isPlaying()) {
            SoundController.setState(0);
            if (looping) {
                ClientPacketSender.sendPing();
            }

            // A file or track change is checked before an instrument change. Stopping and
            // rebinding also picks up any new instrument, so one branch covers both.
            if (!this.blockEntity.getSelectedTracks().equals(selectedTracks) ||
                    !this.blockEntity.getSelectedFile().equals(selectedMidi)) {
                this.blockEntity.stopPlayback();
                startPlayback(selectedTracks.size() != 1);
                this.blockEntity.getPlayer().play(looping);
                this.blockEntity.setPlaying(true);
                syncSettings();
                return;
            }
            if (!this.blockEntity.getSelectedInstrument().equals(selectedInstrument)) {
                // Only the instrument differs here, so the running sequence is kept and just its
                // instrument and program are replaced before the configuration is resent.
                this.blockEntity.getPlayer().selectInstrument(selectedInstrument, getInstrumentProgram(selectedInstrument));
                this.blockEntity.setSelectedInstrument(selectedInstrument);
                ClientPacketSender.sendSequenceConfig(looping, this.blockEntity.getBlockPos(), selectedMidi, selectedInstrument,
                        selectedTracks.size() != 1, selectedTracks, getInstrumentProgram(selectedInstrument));
                return;
            }
        }
        // Reached when the block is not playing, or when neither branch above applies; the new
        // sequence is bound and configured but not started.
        startPlayback(selectedTracks.size() != 1);
        syncSettings();
    }

    private void resetInstrument() {
        // Stops the entity locally, then sends a block request for its position.
        blockEntity.stopPlayback();
        ClientPacketSender.sendBlockRequest(blockEntity.getBlockPos());

    }

    /**
     * Does nothing if the loader has no file under selectedMidi. Callers check for an empty set
     * first, so isMerged means two or three tracks, merged into a sequence named by the loader's
     * current song name. A single track is played alone, and its sequence is built from the track
     * name. The entity gets a new SongPlayer if it has none, then the sequence is bound with the
     * instrument's program and the full configuration is sent.
     */
    private void startPlayback(boolean isMerged) {
        if (MidiFileLoader.getMidiFile(selectedMidi) == null) return;
        EventTrack t;
        if (isMerged) {
            MidiFileLoader.playMergedTracks(MidiFileLoader.getMidiFile(selectedMidi), selectedTracks);
            // The sequence is looked up by the name the loader holds after merging, so this
            // depends on playMergedTracks having run just before.
            t = MidiSequenceFactory.create(MidiFileLoader.getCurrentSongName());
        } else {
            MidiFileLoader.playMidiTrack(MidiFileLoader.getMidiFile(selectedMidi), selectedTracks.getFirst());
            t = MidiSequenceFactory.create(selectedTracks.getFirst());
        }
        if (blockEntity.getPlayer() == null) this.blockEntity.setPlayer(new SongPlayer());
        this.blockEntity.getPlayer().bind(t, this.blockEntity, selectedInstrument, getInstrumentProgram(selectedInstrument), blockUuid);
        ClientPacketSender.sendSequenceConfig(looping, this.blockEntity.getBlockPos(), selectedMidi, selectedInstrument,
                isMerged, selectedTracks, getInstrumentProgram(selectedInstrument));

    }

    /**
     * Writes the screen's three choices to the block entity; the screen's own fields are left
     * unchanged.
     */
    private void syncSettings() {
        this.blockEntity.setSelectedInstrument(selectedInstrument);
        this.blockEntity.setSelectedFile(selectedMidi);
        this.blockEntity.setSelectedTracks(selectedTracks);
    }

    /**
     * A sub-instrument is looked up through its main instrument's sound set. Synth instruments
     * return their duration, and drum kits return the registry's fade duration for the name as
     * selected. Any other kind, or a missing sound set, yields -1.
     */
    private int getInstrumentProgram(String instrumentName) {
        InstrumentSoundSet ins = InstrumentSoundRegistry.get(instrumentName);
        if (InstrumentRegistry.isSubInstrument(instrumentName)) {
            var insName = InstrumentRegistry.getMainInstrument(instrumentName);
            ins = InstrumentSoundRegistry.get(insName);
        }
        if (ins instanceof SynthInstrument synthInstrument) {
            return synthInstrument.getDuration();
        } else if (ins instanceof DrumKitSettings) {
            return InstrumentRegistry.getFadeDuration(instrumentName);
        }
        return -1;
    }
}
