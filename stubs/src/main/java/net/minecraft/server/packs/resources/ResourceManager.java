// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Reads resources (assets/<namespace>/<path>) from the classpath. */
public interface ResourceManager {
    ResourceManager CLASSPATH = id -> Optional.ofNullable(ResourceManager.class.getClassLoader()
            .getResource("assets/" + id.getNamespace() + "/" + id.getPath())).map(url -> () -> url.openStream());

    Optional<Resource> getResource(Identifier id);

    @FunctionalInterface
    interface Resource {
        InputStream open() throws IOException;
    }
}
