// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** A one-line text field with a cursor; takes typed characters and editing keys while focused. */
public class EditBox implements Renderable, GuiEventListener {
    private final Font font;
    private final int x, y, width, height;
    private String value = "";
    private int cursor;
    private int maxLength = 32;
    private boolean visible = true, focused, canLoseFocus = true;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String getValue() { return value; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) setValue(value);
    }

    public void setVisible(boolean visible) { this.visible = visible; }

    public void setCanLoseFocus(boolean canLoseFocus) { this.canLoseFocus = canLoseFocus; }

    @Override
    public void setFocused(boolean focused) {
        if (focused || canLoseFocus) this.focused = focused;
    }

    @Override
    public boolean isFocused() { return focused; }

    private boolean canConsumeInput() { return visible && focused; }

    /**
     * Only backspace, delete, arrows, home and end are handled here, with no selection, clipboard
     * shortcuts or word jumps, which Minecraft's EditBox also supports.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!canConsumeInput()) return false;
        switch (event.key()) {
            case 259 -> { if (cursor > 0) edit(value.substring(0, cursor - 1) + value.substring(cursor), cursor - 1); } // backspace
            case 261 -> { if (cursor < value.length()) edit(value.substring(0, cursor) + value.substring(cursor + 1), cursor); } // delete
            case 263 -> cursor = Math.max(0, cursor - 1); // left
            case 262 -> cursor = Math.min(value.length(), cursor + 1); // right
            case 268 -> cursor = 0; // home
            case 269 -> cursor = value.length(); // end
            default -> { return false; }
        }
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!canConsumeInput()) return false;
        // This stub refuses only ISO control characters; Minecraft's EditBox refuses the section
        // sign as well.
        if (Character.isISOControl(event.codepoint())) return false;
        String typed = event.codepointAsString();
        if (value.length() + typed.length() <= maxLength) {
            edit(value.substring(0, cursor) + typed + value.substring(cursor), cursor + typed.length());
        }
        return true;
    }

    private void edit(String newValue, int newCursor) {
        value = newValue;
        cursor = newCursor;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!visible) return false;
        // A hit only focuses the box here; Minecraft's EditBox also moves the cursor to the
        // clicked character.
        boolean hit = event.x() >= x && event.x() < x + width && event.y() >= y && event.y() < y + height;
        if (hit) setFocused(true);
        return hit;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        graphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(x, y, x + width, y + height, 0xFF000000);
        graphics.text(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
