package com.telmero.minefantasia;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class CustomFluteItem extends CustomInstrumentItem {

    public CustomFluteItem() {
        super(new Item.Properties(), "custom_flute");
    }

    @NotNull
    @Override
    public InteractionResult use(Level level, @NotNull Player player, @NotNull InteractionHand interactionHand) {
        // The screen opens only on the client and only when the lookup gives a DrumKitSettings.
        // SUCCESS is returned on both sides either way.
        if (level.isClientSide()&&InstrumentSoundRegistry.get("custom_flute") instanceof DrumKitSettings instrument){
            ImmersiveScreenHandler.openPathScreen(instrument,player.getUUID());
        }
        return InteractionResult.SUCCESS;
    }
}
