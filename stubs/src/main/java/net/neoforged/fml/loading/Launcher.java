// Stand-in for the host (NeoForge/FML launcher): boots the mods on the classpath into a plain world with a local player.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The host's start, in its order: game folder, mod scan (main class, event subscribers, mixins
 * config), the main class built with the mod bus, registration, payload registration, renderers,
 * then a server level and a client level with the local player logged in. Run it with the game
 * folder as the only argument, or call launch(dir) from code and then act as a player would
 * through Host, Minecraft.getInstance() and joinPlayer.
 */
public final class Launcher {
    private static final Logger LOG = LoggerFactory.getLogger("Launcher");
    private static final Pattern MIXIN_CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");
    private static boolean launched;

    public static void main(String[] args) throws Exception {
        launch(Path.of(args.length > 0 ? args[0] : "run"));
    }

    /** Boots once per JVM; later calls return the same client. */
    public static synchronized Minecraft launch(Path gameDir) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        if (launched) return mc;
        launched = true;
        FMLPaths.setGameDir(gameDir);
        LOG.info("Game folder: {}", FMLPaths.GAMEDIR.get());

        List<Class<?>> mains = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        List<String> mixinConfigs = new ArrayList<>();
        ClassLoader loader = Launcher.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = MIXIN_CONFIG.matcher(text);
            while (m.find()) mixinConfigs.add(m.group(1));
            for (String name : classNames(toml)) {
                Class<?> type = Class.forName(name, false, loader);
                if (type.isAnnotationPresent(Mod.class)) mains.add(type);
                if (type.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(type);
            }
        }
        for (String config : mixinConfigs) {
            for (String applied : MixinHooks.load(config)) LOG.info("Mixin applied: {}", applied);
        }
        for (Class<?> main : mains) {
            LOG.info("Constructing mod {} ({})", main.getAnnotation(Mod.class).value(), main.getName());
            main.getConstructor(IEventBus.class).newInstance(Host.modBus);
        }
        // The launcher is a client with its own integrated server, so client-only subscribers join too.
        for (Class<?> subscriber : subscribers) {
            Host.registerSubscriber(subscriber);
            LOG.info("Event subscriber registered: {}", subscriber.getSimpleName());
        }

        Host.fireRegistration();
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES.values()) {
            LOG.info("Registered {} {}: {}", registry.size(), registry.key(), registry.keySet());
        }
        Host.firePayloadRegistration();
        LOG.info("Payloads registered");
        Host.modBus.post(new EntityRenderersEvent.RegisterRenderers());
        mc.getEntityRenderDispatcher().onResourceManagerReload();
        LOG.info("Renderers registered");

        ServerLevel server = new ServerLevel();
        mc.level = new ClientLevel();
        UUID uuid = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
        mc.player = new LocalPlayer(mc.level, uuid, "Player");
        mc.level.addPlayer(mc.player);
        ServerPlayer serverPlayer = new ServerPlayer(server, uuid, "Player");
        Host.link(server, serverPlayer, () -> Minecraft.getInstance().level, () -> Minecraft.getInstance().player);
        Host.login(serverPlayer);
        LOG.info("World created; {} logged in", uuid);

        Path modFolder = FMLPaths.MODSDIR.get();
        try (Stream<Path> files = Files.walk(modFolder)) {
            files.filter(Files::isDirectory).forEach(dir -> LOG.info("Folder: {}", modFolder.relativize(dir)));
        }
        return mc;
    }

    /** Another player joins at a position: on the server, and as a remote player on this client. */
    public static ServerPlayer joinPlayer(String name, double x, double y, double z) {
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        RemotePlayer remote = new RemotePlayer(Minecraft.getInstance().level, uuid, name);
        remote.setPos(x, y, z);
        Minecraft.getInstance().level.addPlayer(remote);
        ServerPlayer player = new ServerPlayer(Host.serverLevel, uuid, name);
        player.setPos(x, y, z);
        Host.login(player);
        LOG.info("{} ({}) logged in", name, uuid);
        return player;
    }

    private static List<String> classNames(URL toml) throws IOException {
        URI uri = URI.create(toml.toString().replace("META-INF/neoforge.mods.toml", ""));
        Path root;
        if ("jar".equals(uri.getScheme())) {
            String jar = uri.toString();
            root = FileSystems.newFileSystem(URI.create(jar.substring(0, jar.indexOf("!/"))), java.util.Map.of()).getPath("/");
        } else {
            root = Path.of(uri);
        }
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(p -> root.relativize(p).toString())
                    .filter(p -> p.endsWith(".class") && !p.contains("$") && !p.endsWith("package-info.class"))
                    .map(p -> p.substring(0, p.length() - 6).replace('/', '.').replace('\\', '.'))
                    .toList();
        }
    }
}
