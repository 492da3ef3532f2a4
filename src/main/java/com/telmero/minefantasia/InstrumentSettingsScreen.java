package com.telmero.minefantasia;

import java.util.UUID;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 楽器設定画面。
 */
public class InstrumentSettingsScreen extends InstrumentScreen {

    /**
     * 楽器設定画面を作成する。
     *
     * @param title 画面タイトル
     * @param instrumentName 楽器名
     * @param octave 現在のオクターブ
     * @param playerId プレイヤーUUID
     */
    public InstrumentSettingsScreen(Component title, String instrumentName, int octave, UUID playerId) {
        // Octave and player ID are passed through unchanged, so the settings screen opens with the
        // caller's current state.
        super(title, instrumentName, octave, playerId);
    }

    @Override
    protected Screen createBackScreen() {
        // Going back rebuilds the options screen with the same instrument, octave and player.
        return new OptionEditScreen(Component.literal(""), instrumentName, octave, playerId);
    }
}
