/*
 * Declares the mod's instrument items and block items on the shared ITEMS deferred register, each
 * field holding a DeferredItem handle resolved once the register fires. Registration is queued by
 * the static initializers, which run when the class is first used. Calling registerItems is enough
 * to trigger them, though the method itself only logs. The item id is the string argument, not the
 * class name.
 */
package com.telmero.minefantasia;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * Alias for the mod-wide register; every field below queues its entry here, so ids must be
     * unique across the whole mod's items.
     */
    private static final DeferredRegister.Items itemRegister = MineFantasia.ITEMS;
    /**
     * Each instrument is registered under its id with its class constructor as the factory. The
     * pairing does not follow the class names: "kalimba" is built by KalimbaItem2 while
     * "custom_kalimba" uses KalimbaItem, "banjo" uses BanjoItem2 and "custom_banjo" BanjoItem, and
     * "custom_synth" uses SynthItem.
     */
    public static final DeferredItem<Item> harpItem = itemRegister.register("harp", HarpItem::new);
    public static final DeferredItem<Item> kalimbaItem = itemRegister.register("kalimba", KalimbaItem2::new);
    public static final DeferredItem<Item> violinItem = itemRegister.register("violin", ViolinItem::new);
    public static final DeferredItem<Item> fluteItem = itemRegister.register("flute", FluteItem::new);
    public static final DeferredItem<Item> middleAgeSynthItem = itemRegister.register("middle_age_synth", MiddleAgeSynthItem::new);
    public static final DeferredItem<Item> happyDaySynthItem = itemRegister.register("happy_day_synth", HappyDaySynthItem::new);
    public static final DeferredItem<Item> fluteSynthItem = itemRegister.register("flute_synth", FluteSynthItem::new);
    public static final DeferredItem<Item> customSynthItem = itemRegister.register("custom_synth", SynthItem::new);
    public static final DeferredItem<Item> guitarItem = itemRegister.register("guitar", GuitarItem::new);
    public static final DeferredItem<Item> bassItem = itemRegister.register("bass", BassItem::new);
    public static final DeferredItem<Item> drumKitItem = itemRegister.register("drum_kit", DrumKitItem::new);
    public static final DeferredItem<Item> banjoItem = itemRegister.register("banjo", BanjoItem2::new);
    public static final DeferredItem<Item> customViolinItem = itemRegister.register("custom_violin", CustomViolinItem::new);
    public static final DeferredItem<Item> customFluteItem = itemRegister.register("custom_flute", CustomFluteItem::new);
    public static final DeferredItem<Item> customBanjoItem = itemRegister.register("custom_banjo", BanjoItem::new);
    public static final DeferredItem<Item> customBassItem = itemRegister.register("custom_bass", CustomBassItem::new);
    public static final DeferredItem<Item> customGuitarItem = itemRegister.register("custom_guitar", CustomGuitarItem::new);
    public static final DeferredItem<Item> customDrumKitItem = itemRegister.register("custom_drum_kit", CustomDrumKitItem::new);
    public static final DeferredItem<Item> customHarpItem = itemRegister.register("custom_harp", CustomHarpItem::new);
    public static final DeferredItem<Item> customKalimbaItem = itemRegister.register("custom_kalimba", KalimbaItem::new);
    public static final DeferredItem<Item> customPianoItem = itemRegister.register("custom_piano", CustomPianoItem::new);
    public static final DeferredItem<Item> hornItem = itemRegister.register("horn", HornItem::new);
    /**
     * Each block item places the block held by the given ModBlocks handle. Every such block also
     * appears in ModBlockLootProvider's dropSelf list, so breaking one returns the matching item
     * here.
     */
    public static final DeferredItem<BlockItem> pianoItem = itemRegister.registerSimpleBlockItem("piano", ModBlocks.pianoBlock);
    public static final DeferredItem<BlockItem> pcbWhiteItem = itemRegister.registerSimpleBlockItem("pcb_white", ModBlocks.pcbWhiteBlock);
    public static final DeferredItem<BlockItem> pcbBlackItem = itemRegister.registerSimpleBlockItem("pcb_black", ModBlocks.pcbBlackBlock);
    public static final DeferredItem<BlockItem> pcbGreenItem = itemRegister.registerSimpleBlockItem("pcb_green", ModBlocks.pcbGreenBlock);
    public static final DeferredItem<BlockItem> pcbRedItem = itemRegister.registerSimpleBlockItem("pcb_red", ModBlocks.pcbRedBlock);
    public static final DeferredItem<BlockItem> pcbBlueItem = itemRegister.registerSimpleBlockItem("pcb_blue", ModBlocks.pcbBlueBlock);
    public static final DeferredItem<BlockItem> midiPlayerItem = itemRegister.registerSimpleBlockItem("midi_player", ModBlocks.midiPlayerBlock);

    /**
     * Registration has already been queued by the static fields once this class loads; the call
     * only forces that load and logs.
     */
    public static void registerItems() {
        MineFantasia.LOGGER.info("Registering Items for MineFantasia...");
    }
}
