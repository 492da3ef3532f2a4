/*
 * Instrument screen for a BassInstrument that adds a name box above the grid, with arrows for
 * moving through the store's sub-instrument names. A click on an arrow shifts the index and passes
 * the name to the store through setName. It sends the combined id to ImmersiveScreenHandler and
 * NoteOctaveShifter, then calls onSetup so instrumentName is rebuilt from the store. Positions are
 * computed once in onPostInit and shared by rendering and click tests.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SampleLibraryScreen extends InstrumentScreen {

    private final BassInstrument bassStore;
    private final List<String> options;
    private int selectedIndex;

    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;

    private int leftArrowX;
    private int leftArrowY;
    private int rightArrowX;
    private int rightArrowY;

    public SampleLibraryScreen(
            Component title,
            BassInstrument store,
            int octave,
            UUID playerId) {

        // The base screen is given <instrument id>/<sample folder>, matching the string that
        // onEmptyClick and onSetup build later.
        super(title, store.getInstrumentId() + "/" + store.getSampleFolder(), octave, playerId);
        this.bassStore = store;

        // The list keeps the set's iteration order, which defines arrow order. The starting index
        // is the store's current sample folder.
        this.options = new ArrayList<>(store.getSubInstruments());
        this.selectedIndex = options.indexOf(store.getSampleFolder());
    }

    // ========== Init ==========

    @Override
    protected void onPostInit() {
        // With cellSize 16, columnCount 10 and cellGap 4, keyboardWidth is 160 + 36 = 196, so
        // centerX is gridLeft + 98 and boxX is gridLeft + 38.
        int keyboardWidth = cellSize * columnCount + (columnCount - 1) * cellGap;
        int centerX = gridLeft + keyboardWidth / 2;

        boxWidth = 120;
        boxHeight = 20;
        boxX = centerX - boxWidth / 2;
        boxY = gridTop - 30;

        // The left arrow begins 25 before the box and the right arrow 5 after it, both level with
        // the box top.
        leftArrowX = boxX - 25;
        leftArrowY = boxY;
        rightArrowX = boxX + boxWidth + 5;
        rightArrowY = boxY;
    }

    @Override
    protected void renderExtra(GuiGraphicsExtractor gg, int mouseX, int mouseY, float delta) {
        drawBackground(gg);
        drawArrows(gg, mouseX, mouseY);
    }

    @Override
    protected void onEmptyClick(double mouseX, double mouseY) {
        if (isOverLeftArrow(mouseX, mouseY)) {
            // There is no wraparound: at index 0 the left arrow is ignored, and at the last index
            // the right arrow is ignored.
            if (selectedIndex > 0) {
                selectedIndex--;
                var selected = options.get(selectedIndex);
                // setName comes before onSetup, which derives instrumentName from this store's
                // getSampleFolder.
                bassStore.setName(selected);
                ImmersiveScreenHandler.setCurrentInstrument(bassStore.getInstrumentId() + "/" + selected);
                NoteOctaveShifter.centerOctave(bassStore.getInstrumentId() + "/" + selected);
                this.onSetup();
            }
        } else if (isOverRightArrow(mouseX, mouseY)) {
            if (selectedIndex < options.size() - 1) {
                selectedIndex++;
                var selected = options.get(selectedIndex);
                bassStore.setName(selected);
                ImmersiveScreenHandler.setCurrentInstrument(bassStore.getInstrumentId() + "/" + selected);
                NoteOctaveShifter.centerOctave(bassStore.getInstrumentId() + "/" + selected);
                this.onSetup();
            }
        }
    }

    @Override
    protected Screen createBackScreen() {
        // The same bassStore and the current instrumentName are handed to the option screen.
        return new OptionEditScreen(
                Component.literal(""),
                instrumentName,
                octave,
                playerId,
                bassStore);
    }

    @Override
    protected void onSetup() {
        // Refresh the instrument name after the selected name changes
        this.instrumentName = bassStore.getInstrumentId() + "/" + bassStore.getSampleFolder();
    }

    // ========== Rendering ==========

    private void drawBackground(GuiGraphicsExtractor gg) {
        // Translucent black background
        gg.fillGradient(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0x4A000000, 0x4A000000);

        // White border
        gg.fillGradient(boxX, boxY, boxX + boxWidth, boxY + 1, 0xFFFFFFFF, 0xFFFFFFFF); // top
        gg.fillGradient(boxX, boxY, boxX + 1, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF); // left
        gg.fillGradient(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF); // right
        gg.fillGradient(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF); // bottom

        // The label is centred horizontally, with 8 used as the text height. With boxWidth 120, a
        // 60-wide label starts 30 past boxX and 6 below boxY.
        String text = options.get(selectedIndex);
        int textWidth = this.font.width(text);
        int textX = boxX + (boxWidth - textWidth) / 2;
        int textY = boxY + (boxHeight - 8) / 2;
        gg.text(this.font, text, textX, textY, 0xFFFFFFFF, false);
    }

    private void drawArrows(GuiGraphicsExtractor gg, int mouseX, int mouseY) {
        // Left arrow
        int leftColor = isOverLeftArrow(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;
        renderButtonBox(gg, leftColor, 0xFFFFFFFF, leftArrowX, leftArrowY);

        int leftTextX = leftArrowX + 6;
        int leftTextY = leftArrowY + 6;
        gg.text(this.font, "<", leftTextX, leftTextY, 0xFF000000, false);

        // Right arrow
        int rightColor = isOverRightArrow(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;
        renderButtonBox(gg, rightColor, 0xFFFFFFFF, rightArrowX, rightArrowY);

        int rightTextX = rightArrowX + 6;
        int rightTextY = rightArrowY + 6;
        gg.text(this.font, ">", rightTextX, rightTextY, 0xFF000000, false);
    }

    private boolean isOverLeftArrow(double mouseX, double mouseY) {
        // The bounds are inclusive on both sides, so the clickable square is buttonSize + 1 pixels
        // wide and tall.
        return mouseX >= leftArrowX && mouseX <= leftArrowX + buttonSize &&
                mouseY >= leftArrowY && mouseY <= leftArrowY + buttonSize;
    }

    private boolean isOverRightArrow(double mouseX, double mouseY) {
        return mouseX >= rightArrowX && mouseX <= rightArrowX + buttonSize &&
                mouseY >= rightArrowY && mouseY <= rightArrowY + buttonSize;
    }

}
