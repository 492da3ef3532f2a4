/*
 * Defines an instrument item that stacks to 1, with the registry id minefantasia:<instrumentName>.
 * On the client, using it opens a play screen for that instrument, sends an on toggle for each
 * matching playing-state key and starts item use. The server side only reports success.
 */
package com.telmero.minefantasia;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class InstrumentItem extends Item {
    protected final String instrumentName;

    public InstrumentItem(Item.Properties properties, String instrumentName) {
        super(properties.stacksTo(1)
                .setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("minefantasia", instrumentName))));
        this.instrumentName = instrumentName;
    }

    @Override
    public @NotNull InteractionResult use(Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        if (level.isClientSide()) {

            // Synth instruments get an indexed screen that also receives the synth's duration, and
            // every other registered sound set opens by name.
            if (InstrumentSoundRegistry.get(this.instrumentName) instanceof SynthInstrument synthInstrument) {
                ImmersiveScreenHandler.openIndexedScreen(this.instrumentName, synthInstrument.getDuration(), player.getUUID());
            } else {
                ImmersiveScreenHandler.openScreenByName(this.instrumentName, player.getUUID());
            }


            // Only the key is lowercased, so an instrumentName containing upper-case letters can
            // never match.
            for (String key : PlayingStateStore.ALL_KEYS) {
                if (key.toLowerCase().contains(this.instrumentName)) {
                    ClientPacketSender.sendToggle(player.getUUID(), key, true);
                }
            }
            player.startUsingItem(hand);
        }
        return InteractionResult.SUCCESS;
    }
}
