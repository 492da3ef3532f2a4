package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Screen for selecting a custom kalimba's sub-instrument, extending InstrumentScreen.
 * Displays the currently selected sub-instrument with navigation arrows
 * to browse and select others.
 *
 */
public class MidiSongListWidget extends InstrumentScreen {
    private int selectedIndex;
    private int prevButtonX, prevButtonY;
    private int nextButtonX, nextButtonY;
    private int listX, listY, listWidth, listHeight;

    // List of all available sub-instrument names
    private final List<String> names;
    // Reference to the instrument source containing the sub-instruments
    private final HarpInstrument2 source;

    /**
     * Creates a new sub-instrument list screen
     * @param title Screen title
     * @param source Instrument source containing the sub-instruments
     * @param octave Transpose offset carried between screens
     * @param uuid Player UUID
     */
    public MidiSongListWidget(Component title, HarpInstrument2 source, int octave, UUID uuid) {
        // Instrument names take the form main/sub, built from the source's instrument id and
        // selected sub-instrument.
        super(title, source.getInstrumentId() + "/" + source.getSampleFolder(), octave, uuid);
        this.source = source;
        // A copy, so the indices used for navigation stay fixed while the screen is open.
        this.names = new ArrayList<>(source.getSubInstruments());
        this.selectedIndex = names.indexOf(source.getSampleFolder());
    }

    @Override
    protected void onPostInit() {
        // Seven cells plus 48 pixels of padding. With cellSize 20 the grid is 188 wide, and the
        // 120-wide box starts at gridLeft + 34.
        int gridWidth = cellSize * columnCount + (columnCount - 1) * cellGap;
        int gridCenterX = gridLeft + gridWidth / 2;

        this.listWidth = 120;
        this.listHeight = 20;
        this.listX = gridCenterX - this.listWidth / 2;
        // The 20-tall box sits 30 pixels above the grid, leaving a 10-pixel gap below it.
        this.listY = gridTop - 30;

        // The arrow boxes leave a 5-pixel gap on each side of the list box. The previous arrow
        // spans listX - 25 to listX - 5, and the next arrow starts 5 past the box.
        this.prevButtonX = listX - 25;
        this.prevButtonY = listY;
        this.nextButtonX = listX + listWidth + 5;
        this.nextButtonY = listY;
    }

    /**
     * Renders the sub-instrument display and navigation arrows
     * @param graphics GUI graphics context
     * @param mouseX Current mouse X position
     * @param mouseY Current mouse Y position
     * @param partialTick Partial tick for smooth animation
     */
    @Override
    protected void renderExtra(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        renderListBox(graphics);
        renderArrowButtons(graphics, mouseX, mouseY);
    }

    /**
     * Handles clicks on empty space in the screen
     * Navigates through sub-instruments when arrow buttons are clicked
     * @param mouseX Mouse X position
     * @param mouseY Mouse Y position
     */
    @Override
    protected void onEmptyClick(double mouseX, double mouseY) {
        // Navigation stops at either end of the list instead of wrapping, so clicks at the ends do
        // nothing.
        if (isOverPrevButton(mouseX, mouseY)) {
            if (selectedIndex > 0) {
                selectedIndex--;
                String selectedName = names.get(selectedIndex);
                // The source is updated first because onSetup rebuilds instrumentName from it.
                source.setSelectedName(selectedName);

                // Pass the newly selected instrument on
                ImmersiveScreenHandler.setCurrentInstrument(source.getInstrumentId() + "/" + selectedName);
                // Instrument selection and octave centering both receive the main/sub key, the
                // same form as instrumentName.
                NoteOctaveShifter.centerOctave(source.getInstrumentId() + "/" + selectedName);

                onSetup();
            }
        } else if (isOverNextButton(mouseX, mouseY)) {
            if (selectedIndex < names.size() - 1) {
                selectedIndex++;
                String selectedName = names.get(selectedIndex);
                source.setSelectedName(selectedName);

                // Pass the newly selected instrument on
                ImmersiveScreenHandler.setCurrentInstrument(source.getInstrumentId() + "/" + selectedName);
                NoteOctaveShifter.centerOctave(source.getInstrumentId() + "/" + selectedName);

                onSetup();
            }
        }
    }

    /**
     * Creates the back navigation screen
     * @return New OptionEditScreen instance
     */
    @Override
    protected Screen createBackScreen() {
        // The back screen receives the current instrumentName, so it opens on the sub-instrument
        // chosen here.
        return new OptionEditScreen(Component.literal(""), instrumentName, octave, playerId, source);
    }

    /**
     * Called during setup to update the instrument name
     */
    @Override
    protected void onSetup() {
        instrumentName = source.getInstrumentId() + "/" + source.getSampleFolder();
    }

    /**
     * Renders the sub-instrument name display box
     * @param graphics GUI graphics context
     */
    private void renderListBox(GuiGraphicsExtractor graphics) {
        // A translucent fill is drawn first, then four 1-pixel white edges. Equal start and end
        // colors make each gradient a solid fill.
        graphics.fillGradient(listX, listY, listX + listWidth, listY + listHeight, 0x4A000000, 0x4A000000);
        graphics.fillGradient(listX, listY, listX + listWidth, listY + 1, 0xFFFFFFFF, 0xFFFFFFFF);
        graphics.fillGradient(listX, listY, listX + 1, listY + listHeight, 0xFFFFFFFF, 0xFFFFFFFF);
        graphics.fillGradient(listX + listWidth - 1, listY, listX + listWidth, listY + listHeight, 0xFFFFFFFF, 0xFFFFFFFF);
        graphics.fillGradient(listX, listY + listHeight - 1, listX + listWidth, listY + listHeight, 0xFFFFFFFF, 0xFFFFFFFF);

        String currentName = names.get(selectedIndex);
        int textWidth = this.font.width(currentName);
        int textX = listX + (listWidth - textWidth) / 2;
        // This centers the name in the box. A 40-pixel-wide name starts 40 pixels in, and (20 - 8)
        // / 2 puts it 6 pixels down.
        int textY = listY + (listHeight - 8) / 2;

        graphics.text(this.font, currentName, textX, textY, 0xFFFFFFFF, false);
    }

    /**
     * Renders the previous/next navigation buttons
     * @param graphics GUI graphics context
     * @param mouseX Current mouse X position
     * @param mouseY Current mouse Y position
     */
    private void renderArrowButtons(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int prevBgColor = isOverPrevButton(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;
        renderButtonBox(graphics, prevBgColor, 0xFFFFFFFF, prevButtonX, prevButtonY);
        int prevTextColor = 0xFF000000;
        int prevTextX = prevButtonX + 6;
        int prevTextY = prevButtonY + 6;
        graphics.text(this.font, "<", prevTextX, prevTextY, prevTextColor, false);

        int nextBgColor = isOverNextButton(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;
        renderButtonBox(graphics, nextBgColor, 0xFFFFFFFF, nextButtonX, nextButtonY);
        int nextTextColor = 0xFF000000;
        int nextTextX = nextButtonX + 6;
        int nextTextY = nextButtonY + 6;
        graphics.text(this.font, ">", nextTextX, nextTextY, nextTextColor, false);
    }

    /**
     * Checks if the mouse is over the previous button
     * @param mouseX Mouse X position
     * @param mouseY Mouse Y position
     * @return True if mouse is over the button
     */
    private boolean isOverPrevButton(double mouseX, double mouseY) {
        // Both bounds are inclusive, so the hit area is 21 pixels wide and 21 tall.
        return mouseX >= prevButtonX && mouseX <= prevButtonX + buttonSize && mouseY >= prevButtonY && mouseY <= prevButtonY + buttonSize;
    }

    /**
     * Checks if the mouse is over the next button
     * @param mouseX Mouse X position
     * @param mouseY Mouse Y position
     * @return True if mouse is over the button
     */
    private boolean isOverNextButton(double mouseX, double mouseY) {
        return mouseX >= nextButtonX && mouseX <= nextButtonX + buttonSize && mouseY >= nextButtonY && mouseY <= nextButtonY + buttonSize;
    }
}
