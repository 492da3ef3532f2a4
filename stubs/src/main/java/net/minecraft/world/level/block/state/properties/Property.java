// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block state property with its possible values (the first is the default). */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected Property(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public Class<T> getValueClass() { return type; }

    public abstract List<T> getPossibleValues();

    @Override
    public String toString() { return name; }
}
