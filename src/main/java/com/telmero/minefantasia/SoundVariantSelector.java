/*
 * Screen built on InstrumentScreen that lets the player step through a custom harp instrument's
 * sub-instruments with left and right arrows shown above the note grid. The constructor copies the
 * sub-instrument list and starts at the position of the current sample folder. onPostInit places
 * the label box and arrows from the grid geometry, and renderExtra draws them each frame. Clicks
 * outside the grid change the index, rename the instrument, update the current instrument and
 * octave, and then rebuild instrumentName through onSetup. Going back opens OptionEditScreen with
 * that same instrument object.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SoundVariantSelector extends InstrumentScreen {
    private final CustomHarpInstrument instrument;
    private final List<String> variants;
    private int currentIndex;
    private int leftArrowX, leftArrowY, rightArrowX, rightArrowY;
    private int boxX, boxY, boxWidth, boxHeight;

    public SoundVariantSelector(Component title, CustomHarpInstrument instrument, int octave, UUID playerId) {
        super(title, instrument.getInstrumentId()+"/"+instrument.getSampleFolder(), octave, playerId);
        this.instrument = instrument;
        // A separate copy, so currentIndex refers to this list's own order.
        this.variants = new ArrayList<>(instrument.getSubInstruments());
        // Expects the instrument's sample folder to be one of its sub-instruments; indexOf returns
        // -1 otherwise, and drawBackground reads variants.get(currentIndex).
        this.currentIndex = variants.indexOf(instrument.getSampleFolder());
    }

    @Override
    protected void onPostInit() {
        // Full grid width is the cells plus the gaps between them; for example, 12 columns of 20
        // with gap 2 give 240 + 22 = 262, so centerX is gridLeft + 131.
        int screenWidth = cellSize * columnCount + (columnCount - 1) * cellGap;
        int centerX = gridLeft + screenWidth / 2;

        // A 120 by 20 label box, centred over the grid and starting 30 pixels above its top.
        boxWidth = 120;
        boxHeight = 20;
        boxX = centerX - boxWidth / 2;
        boxY = gridTop - 30;

        // The left arrow starts 25 pixels left of the box, so the gap to the box is 25 minus
        // buttonSize; the right arrow sits 5 pixels past the box's right edge. Both share the
        // box's top.
        leftArrowX = boxX - 25;
        leftArrowY = boxY;
        rightArrowX = boxX + boxWidth + 5;
        rightArrowY = boxY;
    }

    @Override
    protected void renderExtra(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The label box is drawn before the arrows.
        drawBackground(guiGraphics);
        drawArrows(guiGraphics, mouseX, mouseY);
    }
    private void drawBackground(GuiGraphicsExtractor guiGraphics) {
        // A translucent dark fill, then four 1-pixel white edges for the top, left, right and
        // bottom.
        guiGraphics.fillGradient(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0x4A000000, 0x4A000000);
        guiGraphics.fillGradient(boxX, boxY, boxX + boxWidth, boxY + 1, 0xFFFFFFFF, 0xFFFFFFFF);
        guiGraphics.fillGradient(boxX, boxY, boxX + 1, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF);
        guiGraphics.fillGradient(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF);
        guiGraphics.fillGradient(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF);

        String currentVariant = variants.get(currentIndex);
        int textWidth = font.width(currentVariant);
        int textX = boxX + (boxWidth - textWidth) / 2;
        // Treats the text as 8 pixels tall: (20 - 8) / 2 = 6 pixels down from the box top.
        int textY = boxY + (boxHeight - 8) / 2;

        guiGraphics.text(font, currentVariant, textX, textY, 0xFFFFFFFF, false);
    }

    private void drawArrows(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // The arrow is tinted orange while hovered and grey otherwise.
        int leftColor = isOverLeftArrow(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;

        renderButtonBox(guiGraphics, leftColor, 0xFFFFFFFF, leftArrowX, leftArrowY);
        // The glyph is inset 6 pixels from the button's corner.
        int leftTextX = leftArrowX + 6;
        int leftTextY = leftArrowY + 6;
        guiGraphics.text(font, "<", leftTextX, leftTextY, 0xFF000000, false);

        int rightColor = isOverRightArrow(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;
        renderButtonBox(guiGraphics, rightColor, 0xFFFFFFFF, rightArrowX, rightArrowY);
        int rightTextX = rightArrowX + 6;
        int rightTextY = rightArrowY + 6;
        guiGraphics.text(font, ">", rightTextX, rightTextY, 0xFF000000, false);
    }



    private boolean isOverLeftArrow(double mouseX, double mouseY) {
        // Bounds are inclusive on both sides, so the hit area is buttonSize + 1 pixels square and
        // shares its edges with the drawn box.
        return mouseX >= leftArrowX && mouseX <= leftArrowX + buttonSize && mouseY >= leftArrowY && mouseY <= leftArrowY + buttonSize;
    }

    private boolean isOverRightArrow(double mouseX, double mouseY) {
        return mouseX >= rightArrowX && mouseX <= rightArrowX + buttonSize && mouseY >= rightArrowY && mouseY <= rightArrowY + buttonSize;
    }

    @Override
    protected void onEmptyClick(double mouseX, double mouseY) {
        if (isOverLeftArrow(mouseX, mouseY)) {
            // No wrap-around: at index 0 a left click does nothing. The same holds at the last
            // index for the right arrow.
            if (currentIndex > 0) {
                currentIndex--;
                String newVariant = variants.get(currentIndex);
                instrument.setName(newVariant);
                ImmersiveScreenHandler.setCurrentInstrument(instrument.getInstrumentId()+"/"+newVariant);
                NoteOctaveShifter.centerOctave(instrument.getInstrumentId()+"/"+newVariant);
                // Runs last so instrumentName is read back only after the instrument has been
                // renamed and the instrument has been set.
                onSetup();
            }
        } else if (isOverRightArrow(mouseX, mouseY)) {
            if (currentIndex < variants.size() - 1) {
                currentIndex++;
                String newVariant = variants.get(currentIndex);
                instrument.setName(newVariant);
                ImmersiveScreenHandler.setCurrentInstrument(instrument.getInstrumentId()+"/"+newVariant);
                NoteOctaveShifter.centerOctave(instrument.getInstrumentId()+"/"+newVariant);
                onSetup();
            }
        }
    }

    @Override
    protected Screen createBackScreen() {
        // The back screen gets the current instrumentName and the same instrument object, so a
        // chosen variant carries over.
        return new OptionEditScreen(
                Component.literal(""),
                instrumentName,
                octave,
                playerId,
                instrument
        );
    }
    @Override
    protected void onSetup() {
        // Rebuilds the name from the instrument's id and sample folder rather than from
        // currentIndex.
        instrumentName = this.instrument.getInstrumentId()+"/"+this.instrument.getSampleFolder();
    }
}
