package com.telmero.minefantasia;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Item of a custom instrument from mods/minefantasia/ins. Using it opens the selector over the
 * instrument's sub-instruments; sustained ones (violin, flute) go through openPathScreen.
 */
public class CustomInstrumentItem extends InstrumentItem {

    public CustomInstrumentItem(Item.Properties properties, String instrumentName) {
        super(properties, instrumentName);
    }

    @NotNull
    @Override
    public InteractionResult use(Level level, @NotNull Player player, @NotNull InteractionHand interactionHand) {
        // The data object is registered under the main name by CustomInstrumentManager.
        if (level.isClientSide() && InstrumentSoundRegistry.get(this.instrumentName) instanceof DrumKitSettings instrument) {
            if (instrument instanceof FilePath || instrument instanceof FluteSource) {
                ImmersiveScreenHandler.openPathScreen(instrument, player.getUUID());
            } else {
                ImmersiveScreenHandler.openTypedScreen(instrument, player.getUUID());
            }
        }
        return InteractionResult.SUCCESS;
    }
}
