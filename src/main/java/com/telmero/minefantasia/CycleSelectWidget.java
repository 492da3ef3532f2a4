/*
 * Instrument screen that steps through the kit's sub-instrument names with left and right arrows
 * above the note grid. onPostInit places the name box and arrows from the inherited grid measures;
 * the coordinate fields stay zero until it runs. Each frame renderExtra draws the box and then the
 * arrows. Clicks reaching onEmptyClick move selectedIndex, push the new name to the config and the
 * shared handlers, then call onSetup so instrumentName, and through it the back screen, follow the
 * choice.
 */
package com.telmero.minefantasia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Cycle select widget. */
public class CycleSelectWidget extends InstrumentScreen {
  /** Selected index. */
  private int selectedIndex;

  /** Left arrow X. */
  private int leftArrowX;

  /** Left arrow Y. */
  private int leftArrowY;

  /** Right arrow X. */
  private int rightArrowX;

  /** Right arrow Y. */
  private int rightArrowY;

  /** Box X. */
  private int boxX;

  /** Box Y. */
  private int boxY;

  /** Box width. */
  private int boxWidth;

  /** Box height. */
  private int boxHeight;

  /** List of names. */
  private final List<String> names;

  /** Instrument config. */
  private final DrumKit config;

  /** Creates a new cycle select widget. */
  public CycleSelectWidget(Component title, DrumKit config, int octave, UUID id) {
    super(title, config.getInstrumentId() + "/" + config.getSampleFolder(), octave, id);
    this.config = config;
    // Copies the sub-instrument list, and the start index is the position of the current sample
    // folder in that copy.
    this.names = new ArrayList<>(config.getSubInstruments());
    this.selectedIndex = names.indexOf(config.getSampleFolder());
  }

  @Override
  protected void onPostInit() {
    // Grid width is the cells plus the gaps between them: with 4 columns of 20 and gap 2 it is 80
    // + 6 = 86, so centerX = gridLeft + 43.
    int contentWidth = cellSize * columnCount + (columnCount - 1) * cellGap;
    int centerX = gridLeft + contentWidth / 2;
    boxWidth = 120;
    boxHeight = 20;
    boxX = centerX - boxWidth / 2;
    // The 20-high box sits 30 above the grid, leaving 10 between its bottom and the grid top.
    boxY = gridTop - 30;
    // Left arrow starts 25 left of the box and the right arrow 5 past its right edge, both level
    // with the box top.
    leftArrowX = boxX - 25;
    leftArrowY = boxY;
    rightArrowX = boxX + boxWidth + 5;
    rightArrowY = boxY;
  }

  @Override
  protected void renderExtra(
      GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    renderBox(graphics);
    renderArrows(graphics, mouseX, mouseY);
  }

  @Override
  protected void onEmptyClick(double mouseX, double mouseY) {
    if (isOverLeftArrow(mouseX, mouseY)) {
      // Stepping stops at either end of the list instead of wrapping around.
      if (selectedIndex > 0) {
        selectedIndex--;
        String recordName = names.get(selectedIndex);
        config.setName(recordName);
        // The same "id/name" key goes to both handlers, matching the key format passed to the
        // superclass.
        ImmersiveScreenHandler.setCurrentInstrument(config.getInstrumentId() + "/" + recordName);
        NoteOctaveShifter.centerOctave(config.getInstrumentId() + "/" + recordName);
        // onSetup rebuilds instrumentName from config, so it must follow setName for the
        // back screen to get the new name.
        onSetup();
      }
    } else if (isOverRightArrow(mouseX, mouseY)) {
      if (selectedIndex < names.size() - 1) {
        selectedIndex++;
        String recordName = names.get(selectedIndex);
        config.setName(recordName);
        ImmersiveScreenHandler.setCurrentInstrument(config.getInstrumentId() + "/" + recordName);
        NoteOctaveShifter.centerOctave(config.getInstrumentId() + "/" + recordName);
        onSetup();
      }
    }
  }

  @Override
  protected Screen createBackScreen() {
    // Uses instrumentName, which onSetup refreshes after each step, so going back carries the
    // latest selection.
    return new OptionEditScreen(
        Component.literal(""), instrumentName, octave, playerId, config);
  }

  @Override
  protected void onSetup() {
    // Keep instrumentName in step with the currently selected name.
    this.instrumentName = config.getInstrumentId() + "/" + config.getSampleFolder();
  }

  /** Renders box. */
  private void renderBox(GuiGraphicsExtractor graphics) {
    // Translucent fill first, then four one-pixel opaque white edges (-1) drawn over it as the
    // border.
    graphics.fillGradient(boxX, boxY, boxX + boxWidth, boxY + boxHeight, 0x4a000000, 0x4a000000);
    graphics.fillGradient(boxX, boxY, boxX + boxWidth, boxY + 1, -1, -1);
    graphics.fillGradient(boxX, boxY, boxX + 1, boxY + boxHeight, -1, -1);
    graphics.fillGradient(boxX + boxWidth - 1, boxY, boxX + boxWidth, boxY + boxHeight, -1, -1);
    graphics.fillGradient(boxX, boxY + boxHeight - 1, boxX + boxWidth, boxY + boxHeight, -1, -1);

    String name = names.get(selectedIndex);
    int textWidth = font.width(name);
    int textX = boxX + (boxWidth - textWidth) / 2;
    // With 8 taken as the text height, (20 - 8) / 2 = 6 puts the name 6 below the box top.
    int textY = boxY + (boxHeight - 8) / 2;
    graphics.text(font, name, textX, textY, 0xFFFFFFFF, false);
  }

  /** Renders arrows. */
  private void renderArrows(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    // The arrow under the cursor gets a different color from the idle one.
    int leftColor = isOverLeftArrow(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;
    renderButtonBox(graphics, leftColor, -1, leftArrowX, leftArrowY);
    int leftTextX = leftArrowX + 6;
    int leftTextY = leftArrowY + 6;
    graphics.text(font, "<", leftTextX, leftTextY, 0xFF000000, false);

    int rightColor = isOverRightArrow(mouseX, mouseY) ? 0x4AFFA500 : 0x4A808080;
    renderButtonBox(graphics, rightColor, -1, rightArrowX, rightArrowY);
    int rightTextX = rightArrowX + 6;
    int rightTextY = rightArrowY + 6;
    graphics.text(font, ">", rightTextX, rightTextY, 0xFF000000, false);
  }

  /** Checks whether over Left arrow. */
  private boolean isOverLeftArrow(double mouseX, double mouseY) {
    // Bounds are inclusive on every side, using the inherited buttonSize for width and height.
    return mouseX >= leftArrowX
        && mouseX <= leftArrowX + buttonSize
        && mouseY >= leftArrowY
        && mouseY <= leftArrowY + buttonSize;
  }

  /** Checks whether over Right arrow. */
  private boolean isOverRightArrow(double mouseX, double mouseY) {
    return mouseX >= rightArrowX
        && mouseX <= rightArrowX + buttonSize
        && mouseY >= rightArrowY
        && mouseY <= rightArrowY + buttonSize;
  }
}
