/*
 * Acts as a screen with no content, drawing or click handling of its own. It only holds the
 * channel, instrument and octave shift it was given and passes them, with the player id, to the
 * InstrumentKeyboardScreen it builds as its parent. The channel, instrument, octaveShift and
 * playerId fields come from AbstractNoteScreen.
 */
package com.telmero.minefantasia;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class InstrumentRequestToast extends AbstractNoteScreen{
    public InstrumentRequestToast(Component title, int channel, String instrument, int octave, UUID playerId) {
        // The three values are assigned only after super(...) returns, so they are still unset
        // while the AbstractNoteScreen constructor runs.
        super(title, playerId);
        this.channel = channel;
        this.instrument = instrument;
        this.octaveShift = octave;
    }

    @Override
    protected void initContent() {
        // 无需初始化内容
    }

    @Override
    protected void extractContent(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 无需渲染内容
    }

    @Override
    protected void handleContentClick(double mouseX, double mouseY) {
        // 无需处理点击
    }

    /**
     * Opens InstrumentKeyboardScreen with an empty title and the stored channel, instrument and octave
     * shift.
     */
    @Override
    protected Screen createParentScreen() {
        // 返回预设编辑界面
        return new InstrumentKeyboardScreen(
                Component.literal(""),
                channel, instrument, octaveShift, playerId
        );
    }
}
