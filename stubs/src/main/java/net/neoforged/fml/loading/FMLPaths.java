// Stand-in for the host (NeoForge): plain, only what the mod calls.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The game folders. The game folder is the system property "host.gameDir" (default "run") until
 * the launcher calls setGameDir; the mods folder lives in it. get() creates the folder.
 */
public enum FMLPaths {
    GAMEDIR(""), MODSDIR("mods");

    private static Path gameDir = Path.of(System.getProperty("host.gameDir", "run")).toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void setGameDir(Path dir) { gameDir = dir.toAbsolutePath(); }

    public Path get() {
        Path path = relative.isEmpty() ? gameDir : gameDir.resolve(relative);
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
