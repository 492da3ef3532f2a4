// Stand-in for the host (Minecraft): plain, only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Records what a frame draws: texts and fills in draw order; the texts are readable afterwards. */
public class GuiGraphicsExtractor {
    public record Text(String text, int x, int y, int color, boolean shadow) {}
    public record Fill(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    private final List<Text> texts = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color, color));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        fills.add(new Fill(x1, y1, x2, y2, colorFrom, colorTo));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text != null) texts.add(new Text(text, x, y, color, shadow));
    }

    public List<Text> texts() { return texts; }

    /** Every drawn string, one per line, in draw order. */
    public String text() {
        return texts.stream().map(Text::text).collect(Collectors.joining("\n"));
    }
}
