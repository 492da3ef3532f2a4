// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.data;

import java.nio.file.Path;

import net.minecraft.resources.Identifier;

/** The output folder of data generation: assets/ and data/ below it. */
public class PackOutput {
    private final Path outputFolder;

    public PackOutput(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** Files of one kind, e.g. DATA_PACK "recipe" gives data/<namespace>/recipe/<path>.json. */
    public PathProvider createPathProvider(Target target, String kind) {
        return new PathProvider(outputFolder.resolve(target.directory), kind);
    }

    public enum Target {
        DATA_PACK("data"), RESOURCE_PACK("assets");

        final String directory;

        Target(String directory) {
            this.directory = directory;
        }
    }

    public record PathProvider(Path root, String kind) {
        public Path json(Identifier id) {
            return root.resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json");
        }
    }
}
