// Stand-in for the host (NeoForge): plain, the host's data run.
package net.neoforged.neoforge.data.loading;

import java.io.IOException;
import java.nio.file.Path;

import net.neoforged.fml.loading.Host;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/** A client data run: gathers the providers on the mod bus, then runs them into outputFolder. */
public class DatagenModLoader {
    public static void runDatagen(Path outputFolder) throws IOException {
        GatherDataEvent.Client event = new GatherDataEvent.Client(outputFolder);
        Host.modBus.post(event);
        event.getGenerator().run();
    }
}
