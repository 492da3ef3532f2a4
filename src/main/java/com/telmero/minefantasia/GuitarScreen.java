/*
 * Screen that steps through a guitar-like source's tuning list with two arrow buttons above the
 * note grid and shows the current tuning in a bordered box. onPostInit lays out box and arrows
 * from the inherited grid position, and renderExtra draws them every frame. onEmptyClick changes
 * the index, stores the tuning on source, updates the shared instrument and octave handlers, then
 * rebuilds instrumentName via onSetup. createBackScreen opens an OptionEditScreen with the
 * resulting name, octave, player id and source.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Guitar screen for selecting tuning.
 */
public class GuitarScreen extends InstrumentScreen {
    /**
     * Index into options of the tuning on display; arrow clicks keep it within 0 to options.size()
     * - 1.
     */
    private int selectedIndex;
    /**
     * Arrow button corners in screen pixels, set by onPostInit.
     */
    private int leftArrowX;
    private int leftArrowY;
    private int rightArrowX;
    private int rightArrowY;
    /**
     * Label box bounds, also set by onPostInit.
     */
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;

    /**
     * Copy of the source's tuning names taken at construction; later edits to the source's list
     * are not seen.
     */
    private final List<String> options;
    private final BanjoInstrument2 source;

    /**
     * Takes the tuning list and current tuning from source; the instrument key passed up is the
     * instrument id and sample folder joined by a slash.
     */
    public GuitarScreen(Component component, BanjoInstrument2 source, int octave, UUID uuid) {
        super(component, source.getInstrumentId() + "/" + source.getSampleFolder(), octave, uuid);
        this.source = source;
        this.options = new ArrayList<>(source.getSubInstruments());
        // If the current folder is not in the list, indexOf gives -1; drawBackground reads options
        // at this index, so the current folder is expected among the tunings.
        this.selectedIndex = options.indexOf(source.getSampleFolder());
    }

    @Override
    protected void onPostInit() {
        // Width is columnCount cells plus one gap fewer; 6 cells of 24 pixels with 4-pixel gaps
        // give 144 + 20 = 164, so centerX is gridLeft + 82.
        int keyboardWidth = cellSize * columnCount + (columnCount - 1) * cellGap;
        int centerX = gridLeft + keyboardWidth / 2;

        boxWidth = 120;
        boxHeight = 20;
        // Box is 120 by 20, centred on the grid and 30 pixels above gridTop; centerX 200 puts it
        // at x 140 to 260.
        boxX = centerX - boxWidth / 2;
        boxY = gridTop - 30;

        // Arrows sit 25 pixels left of the box and 5 pixels right of it; boxX 140 gives x 115 and
        // 265.
        leftArrowX = boxX - 25;
        leftArrowY = boxY;
        rightArrowX = boxX + boxWidth + 5;
        rightArrowY = boxY;
    }

    /**
     * Called each frame; the mouse position only drives hover colouring in drawArrows.
     */
    @Override
    protected void renderExtra(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        drawBackground(guiGraphics);
        drawArrows(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void onEmptyClick(double mouseX, double mouseY) {
        // Clicks beyond either end of the list are ignored; with index 0 the left arrow leaves
        // everything unchanged.
        if (isOverLeftArrow(mouseX, mouseY)) {
            if (selectedIndex > 0) {
                selectedIndex--;
                String selected = options.get(selectedIndex);
                source.setTuningName(selected);
                // The shared handlers get the id joined with the chosen tuning, then onSetup runs
                // last so instrumentName is read from source after the tuning is stored.
                ImmersiveScreenHandler.setCurrentInstrument(source.getInstrumentId() + "/" + selected);
                NoteOctaveShifter.centerOctave(source.getInstrumentId() + "/" + selected);
                onSetup();
            }
        } else if (isOverRightArrow(mouseX, mouseY)) {
            // Same steps as the left branch, bounded by the last index.
            if (selectedIndex < options.size() - 1) {
                selectedIndex++;
                String selected = options.get(selectedIndex);
                source.setTuningName(selected);
                ImmersiveScreenHandler.setCurrentInstrument(source.getInstrumentId() + "/" + selected);
                NoteOctaveShifter.centerOctave(source.getInstrumentId() + "/" + selected);
                onSetup();
            }
        }
    }

    /**
     * Built from the current instrumentName, so returning reflects the latest tuning choice.
     */
    @Override
    protected Screen createBackScreen() {
        return new OptionEditScreen(Component.literal(""), instrumentName, octave, playerId, source);
    }

    /**
     * Joins instrument id and sample folder with a slash, as the constructor does for the initial
     * name.
     */
    @Override
    protected void onSetup() {
        instrumentName = source.getInstrumentId() + "/" + source.getSampleFolder();
    }

    private void drawBackground(GuiGraphicsExtractor guiGraphics) {
        // Translucent fill, then a one-pixel white border
        guiGraphics.fillGradient(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0x4A000000, 0x4A000000);
        guiGraphics.fillGradient(boxX, boxY, boxX + boxWidth, boxY + 1, 0xFFFFFFFF, 0xFFFFFFFF);
        guiGraphics.fillGradient(boxX, boxY, boxX + 1, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF);
        guiGraphics.fillGradient(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF);
        guiGraphics.fillGradient(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF);

        // Centres the label: a 50-pixel name gives textX = boxX + 35, and (20 - 8) / 2 = 6 is the
        // top offset for 8-pixel glyphs.
        String text = options.get(selectedIndex);
        int textWidth = font.width(text);
        int textX = boxX + (boxWidth - textWidth) / 2;
        int textY = boxY + (boxHeight - 8) / 2;
        guiGraphics.text(font, text, textX, textY, 0xFFFFFFFF, false);
    }

    private void drawArrows(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        boolean leftHover = isOverLeftArrow(mouseX, mouseY);
        // Fill colour changes while hovered; the glyph is placed 6 pixels in from the button
        // corner.
        renderButtonBox(guiGraphics, leftHover ? 0x4AFFA500 : 0x4A808080, 0xFFFFFFFF, leftArrowX, leftArrowY);
        int leftTextX = leftArrowX + 6;
        int leftTextY = leftArrowY + 6;
        guiGraphics.text(font, "<", leftTextX, leftTextY, 0xFF000000, false);

        boolean rightHover = isOverRightArrow(mouseX, mouseY);
        renderButtonBox(guiGraphics, rightHover ? 0x4AFFA500 : 0x4A808080, 0xFFFFFFFF, rightArrowX, rightArrowY);
        int rightTextX = rightArrowX + 6;
        int rightTextY = rightArrowY + 6;
        guiGraphics.text(font, ">", rightTextX, rightTextY, 0xFF000000, false);
    }

    private boolean isOverLeftArrow(double mouseX, double mouseY) {
        // Inclusive bounds make the hit area buttonSize + 1 pixels square; hover and click share
        // this test.
        return mouseX >= leftArrowX && mouseX <= leftArrowX + buttonSize && mouseY >= leftArrowY && mouseY <= leftArrowY + buttonSize;
    }

    private boolean isOverRightArrow(double mouseX, double mouseY) {
        return mouseX >= rightArrowX && mouseX <= rightArrowX + buttonSize && mouseY >= rightArrowY && mouseY <= rightArrowY + buttonSize;
    }
}
