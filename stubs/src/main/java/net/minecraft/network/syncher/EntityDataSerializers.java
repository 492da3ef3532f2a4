// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.network.syncher;

import net.minecraft.network.codec.ByteBufCodecs;

/** The serializers of synced entity values. */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>(ByteBufCodecs.BOOL);
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>(ByteBufCodecs.VAR_INT);
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>(ByteBufCodecs.FLOAT);
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>(ByteBufCodecs.STRING_UTF8);

    private EntityDataSerializers() {}
}
