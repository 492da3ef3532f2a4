/*
 * Lets a player step through an instrument source's presets while keeping the note screen's
 * channel, instrument key and octave shift in step with the choice. The constructor copies the
 * source's presets into a list and finds the current one. initContent lays out a fixed 120 by 20
 * name box centred over the note grid, with an arrow button on each side. extractContent draws the
 * box and arrows, and handleContentClick moves the selection. createParentScreen hands the current
 * state back to an InstrumentKeyboardScreen.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Screen that steps through the source's preset names with two arrow buttons. The chosen name is
 * written back to the source and becomes the current instrument as "instrumentId/presetName".
 */
public class PresetSelectorWidget extends AbstractNoteScreen {
    private final List<String> presetNames;
    private final FluteSource presetSource;
    
    private int selectedIndex;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;
    private int leftArrowX;
    private int leftArrowY;
    private int rightArrowX;
    private int rightArrowY;
    
    public PresetSelectorWidget(Component title, FluteSource source, int octave, UUID playerId) {
        super(title, playerId);
        this.presetSource = source;
        this.channel = source.getChannel();
        this.instrument = source.getInstrumentId() + "/" + source.getSampleFolder();
        this.octaveShift = octave;
        // The list copies the set, so its order, and with it the arrow order, follows the set's
        // iteration.
        this.presetNames = new ArrayList<>(source.getSubInstruments());
        
        // The starting position is the current sample folder's place in the copied list.
        this.selectedIndex = presetNames.indexOf(source.getSampleFolder());
    }
    
    @Override
    protected void initContent() {
        // Full grid width is the cells plus the gaps between them. For example, cellSize 20,
        // columnCount 12 and cellGap 2 give 240 + 22 = 262, so the centre is gridX + 131.
        final int totalGridWidth = cellSize * columnCount + (columnCount - 1) * cellGap;
        final int gridCenterX = gridX + totalGridWidth / 2;
        
        boxWidth = 120;
        boxHeight = 20;
        
        // Centres the 120-wide box on the grid, so in that example it spans gridX + 71 to gridX +
        // 191.
        boxX = gridCenterX - boxWidth / 2;
        // The box sits 30 pixels above the top of the grid. The arrows share its y, with the left
        // one starting 25 pixels before the box and the right one 5 pixels after its right edge.
        boxY = gridY - 30;
        
        leftArrowX = boxX - 25;
        leftArrowY = boxY;
        
        rightArrowX = boxX + boxWidth + 5;
        rightArrowY = boxY;
    }
    
    @Override
    protected void extractContent(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderSelectedName(guiGraphics);
        renderArrows(guiGraphics, mouseX, mouseY);
    }
    
    @Override
    protected void handleContentClick(double mouseX, double mouseY) {
        if (isOverLeftArrow(mouseX, mouseY)) {
            // There is no wrap-around: at index 0 the left arrow does nothing, and at the last
            // index the right arrow does nothing.
            if (selectedIndex > 0) {
                selectedIndex--;
                String selectedName = presetNames.get(selectedIndex);
                // The choice is written to the source and made the current instrument, and its
                // octave is centred. onAfterInit then rebuilds this screen's instrument key and
                // channel from the source.
                presetSource.setPresetName(selectedName);
                ImmersiveScreenHandler.setCurrentInstrument(presetSource.getInstrumentId() + "/" + selectedName);
                NoteOctaveShifter.centerOctave(presetSource.getInstrumentId() + "/" + selectedName);
                onAfterInit();
            }
        } else if (isOverRightArrow(mouseX, mouseY)) {
            if (selectedIndex < presetNames.size() - 1) {
                selectedIndex++;
                String selectedName = presetNames.get(selectedIndex);
                presetSource.setPresetName(selectedName);
                ImmersiveScreenHandler.setCurrentInstrument(presetSource.getInstrumentId() + "/" + selectedName);
                NoteOctaveShifter.centerOctave(presetSource.getInstrumentId() + "/" + selectedName);
                onAfterInit();
            }
        }
    }
    
    @Override
    protected void onAfterInit() {
        this.instrument = presetSource.getInstrumentId() + "/" + presetSource.getSampleFolder();
        this.channel = presetSource.getChannel();
    }
    
    @Override
    protected Screen createParentScreen() {
        // Returning to the keyboard passes along whatever channel, instrument key and octave shift
        // this screen holds at that moment, together with the same source.
        return new InstrumentKeyboardScreen(Component.literal(""), channel, instrument, octaveShift, playerId, presetSource);
    }
    
    private void renderSelectedName(GuiGraphicsExtractor guiGraphics) {
        // Draws a translucent dark fill, then four 1-pixel white strips along the top, left, right
        // and bottom edges as a border.
        guiGraphics.fillGradient(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0x4a000000, 0x4a000000);
        
        guiGraphics.fillGradient(boxX, boxY, boxX + boxWidth, boxY + 1, 0xFFFFFFFF, 0xFFFFFFFF);
        guiGraphics.fillGradient(boxX, boxY, boxX + 1, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF);
        guiGraphics.fillGradient(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF);
        guiGraphics.fillGradient(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, 0xFFFFFFFF, 0xFFFFFFFF);
        
        String name = presetNames.get(selectedIndex);
        int textWidth = this.font.width(name);
        // Centres the name in the box. A 40-pixel-wide name gives textX = boxX + 40, and the fixed
        // 8-pixel text height gives textY = boxY + 6.
        int textX = boxX + (boxWidth - textWidth) / 2;
        int textY = boxY + (boxHeight - 8) / 2;
        guiGraphics.text(this.font, name, textX, textY, 0xFFFFFFFF, false);
    }
    
    private void renderArrows(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        boolean hoverLeft = isOverLeftArrow(mouseX, mouseY);
        // A hovered arrow draws orange and an idle one grey, both at the same alpha.
        extractButtonBox(guiGraphics, hoverLeft ? 0x4AFFA500 : 0x4A808080, 0xFFFFFFFF, leftArrowX, leftArrowY);
        guiGraphics.text(this.font, "<", leftArrowX + 6, leftArrowY + 6, 0xFF000000, false);
        
        boolean hoverRight = isOverRightArrow(mouseX, mouseY);
        extractButtonBox(guiGraphics, hoverRight ? 0x4AFFA500 : 0x4A808080, 0xFFFFFFFF, rightArrowX, rightArrowY);
        guiGraphics.text(this.font, ">", rightArrowX + 6, rightArrowY + 6, 0xFF000000, false);
    }
    
    private boolean isOverLeftArrow(double mouseX, double mouseY) {
        // Both edges are included, so the clickable area spans buttonSize + 1 pixels on each axis.
        return mouseX >= leftArrowX && mouseX <= leftArrowX + buttonSize &&
               mouseY >= leftArrowY && mouseY <= leftArrowY + buttonSize;
    }
    
    private boolean isOverRightArrow(double mouseX, double mouseY) {
        return mouseX >= rightArrowX && mouseX <= rightArrowX + buttonSize &&
               mouseY >= rightArrowY && mouseY <= rightArrowY + buttonSize;
    }
}
