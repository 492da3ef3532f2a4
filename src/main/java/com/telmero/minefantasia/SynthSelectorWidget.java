/*
 * A screen for picking a sub-instrument registered under "custom_synth", using left and right
 * arrow buttons above the note grid. The constructor finds the entity's current synth in that list
 * from the part of its instrument key after the first slash. Each arrow click writes the new name
 * to the entity, hands the entity's resulting key to ImmersiveScreenHandler and NoteOctaveShifter,
 * then refreshes this screen's instrument and channel through onAfterInit. The positions set in
 * initContent are read by the drawing code and by the click hit tests.
 */
package com.telmero.minefantasia;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SynthSelectorWidget extends AbstractNoteScreen {
    private int selectedIndex;
    private int leftArrowX, leftArrowY;
    private int rightArrowX, rightArrowY;
    private int boxX, boxY, boxWidth, boxHeight;

    private final List<String> synthNames;
    private final CustomInstrumentEntity entity;

    public SynthSelectorWidget(
            Component title,
            CustomInstrumentEntity entity,
            int octave,
            UUID playerId
    ) {
        super(title, playerId);
        this.entity = entity;
        this.channel    = entity.getFadeDuration();
        this.instrument = entity.getInstrumentKey();
        this.octaveShift = octave;

        // A fixed list taken in the registry stream's order; the arrows step through names in
        // exactly this order.
        this.synthNames = InstrumentRegistry.getSubInstruments("custom_synth").stream().toList();
        // For example, the key "custom_synth/saw" has its slash at 12, so substring(13) gives
        // "saw". A key without a slash gives indexOf -1, so the whole key is looked up.
        this.selectedIndex = synthNames.indexOf(this.instrument.substring(this.instrument.indexOf("/") + 1));
    }

    @Override
    protected void initContent() {
        // For example, 4 columns of 20 px with 2 px gaps give 4*20 + 3*2 = 86, so midX = gridX +
        // 43.
        int gridWidth    = cellSize * columnCount + (columnCount - 1) * cellGap;
        int midX         = gridX + gridWidth / 2;

        // ─── インスト名箱と矢印ボタンの位置計算 ──────────────────────────────
        boxWidth  = 120;
        boxHeight = 20;
        // The box is centred on the grid and sits 30 px above it; for example, midX 200 gives boxX
        // 140.
        boxX      = midX - (boxWidth / 2);
        boxY      = this.gridY - 30;

        // The left arrow starts 25 px left of the box and the right arrow 5 px past its right
        // edge. If buttonSize is 20, each leaves a 5 px gap.
        leftArrowX  = boxX - 25;
        leftArrowY  = boxY;
        rightArrowX = boxX + boxWidth + 5;
        rightArrowY = boxY;
    }

    @Override
    protected void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {

        // ─── インスト名ボックス＆矢印ボタン描画 ───────────────────────────────
        drawBox(graphics);
        drawArrows(graphics, mouseX, mouseY);
    }

    @Override
    protected void handleContentClick(double mouseX, double mouseY) {
        if (isOverLeftArrow(mouseX, mouseY)) {
            // Stops at the first name, with no wrap-around.
            if (selectedIndex > 0) {
                selectedIndex--;
                // The key is read back from the entity rather than built here. onAfterInit then
                // copies it into this screen, so createParentScreen opens the keyboard on the new
                // synth.
                entity.setInstrumentName(synthNames.get(selectedIndex));
                ImmersiveScreenHandler.setCurrentInstrument(entity.getInstrumentKey());
                NoteOctaveShifter.centerOctave(entity.getInstrumentKey());

                onAfterInit();
            }
        } else if (isOverRightArrow(mouseX, mouseY)) {
            // Stops at the last name, with no wrap-around.
            if (selectedIndex < synthNames.size() - 1) {
                selectedIndex++;
                entity.setInstrumentName(synthNames.get(selectedIndex));
                ImmersiveScreenHandler.setCurrentInstrument(entity.getInstrumentKey());
                NoteOctaveShifter.centerOctave(entity.getInstrumentKey());

                onAfterInit();
            }
        }
    }

    @Override
    protected void onAfterInit() {
        this.instrument = entity.getInstrumentKey();
        this.channel    = entity.getFadeDuration();
    }

    @Override
    protected Screen createParentScreen() {
        // Uses the fields as last refreshed by the constructor or by onAfterInit after an arrow
        // click.
        return new InstrumentKeyboardScreen(Component.literal(""), channel, instrument, octaveShift, playerId, true, entity);
    }

    private void drawBox(GuiGraphicsExtractor g) {
        // A translucent fill, then four 1 px edges. Each gradient has the same colour at both
        // ends, so it draws a flat fill.
        g.fillGradient(
                boxX,
                boxY,
                boxX + boxWidth,
                boxY + boxHeight,
                0x4A000000,
                0x4A000000
        );
        g.fillGradient(
                boxX,
                boxY,
                boxX + boxWidth,
                boxY + 1,
                0xFFFFFFFF,
                0xFFFFFFFF
        );
        g.fillGradient(
                boxX,
                boxY,
                boxX + 1,
                boxY + boxHeight,
                0xFFFFFFFF,
                0xFFFFFFFF
        );
        g.fillGradient(
                boxX + boxWidth - 1,
                boxY,
                boxX + boxWidth,
                boxY + boxHeight,
                0xFFFFFFFF,
                0xFFFFFFFF
        );
        g.fillGradient(
                boxX,
                boxY + boxHeight - 1,
                boxX + boxWidth,
                boxY + boxHeight,
                0xFFFFFFFF,
                0xFFFFFFFF
        );

        // Centres the name. For example, a width of 30 in the 120 px box gives labelX = boxX + 45.
        // Taking 8 px as the text height, (20 - 8) / 2 = 6 centres it vertically.
        String label     = synthNames.get(selectedIndex);
        int labelWidth = this.font.width(label);
        int labelX     = boxX + (boxWidth - labelWidth) / 2;
        int labelY     = boxY + (boxHeight - 8) / 2;
        g.text(this.font, label, labelX, labelY, 0xFFFFFFFF, false);
    }
    private void drawArrows(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // The hover tint uses the same hit test as clicks, so the highlighted area matches the
        // clickable one.
        boolean hoverL = isOverLeftArrow(mouseX, mouseY);
        int arrowBg  = hoverL ? 0x4AFFA500 : 0x4A808080;
        int arrowBrd = 0xFFFFFFFF;
        extractButtonBox(g, arrowBg, arrowBrd, leftArrowX, leftArrowY);
        String ltArrow = "<";
        // The arrow glyph is drawn 6 px in from the button's top-left corner.
        int ltLabelX     = leftArrowX + 6;
        int ltLabelY     = leftArrowY + 6;
        g.text(this.font, ltArrow, ltLabelX, ltLabelY, 0xFF000000, false);
        boolean hoverR = isOverRightArrow(mouseX, mouseY);
        int arrowBg2  = hoverR ? 0x4AFFA500 : 0x4A808080;
        int arrowBrd2 = 0xFFFFFFFF;
        extractButtonBox(g, arrowBg2, arrowBrd2, rightArrowX, rightArrowY);
        String rtArrow = ">";
        int rtLabelX     = rightArrowX + 6;
        int rtLabelY     = rightArrowY + 6;
        g.text(this.font, rtArrow, rtLabelX, rtLabelY, 0xFF000000, false);
    }

    private boolean isOverLeftArrow(double mx, double my) {
        // Both bounds are inclusive, so the clickable square spans buttonSize + 1 pixels on each
        // side.
        return mx >= leftArrowX && mx <= leftArrowX + buttonSize
                && my >= leftArrowY && my <= leftArrowY + buttonSize;
    }

    private boolean isOverRightArrow(double mx, double my) {
        // The same inclusive test as the left arrow, applied from the right arrow's origin.
        return mx >= rightArrowX && mx <= rightArrowX + buttonSize
                && my >= rightArrowY && my <= rightArrowY + buttonSize;
    }
}
