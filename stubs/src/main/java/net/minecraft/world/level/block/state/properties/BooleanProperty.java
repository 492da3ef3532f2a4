// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A true/false property; true comes first. */
public final class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) {
        super(name, Boolean.class);
    }

    public static BooleanProperty create(String name) { return new BooleanProperty(name); }

    @Override
    public List<Boolean> getPossibleValues() { return List.of(true, false); }
}
