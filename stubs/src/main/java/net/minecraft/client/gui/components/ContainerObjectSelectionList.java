// Stand-in for the game's ContainerObjectSelectionList: a scrolling list of rows that hold widgets.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public List<E> children() {
        return entries;
    }

    public int getRowWidth() {
        return 220;
    }

    public double scrollAmount() {
        return scrollAmount;
    }

    /** The scroll stays within the rows: from 0 to the rows' height (with a 4 px top margin) less the list's. */
    public void setScrollAmount(double amount) {
        scrollAmount = Math.max(0, Math.min(amount, Math.max(0, entries.size() * itemHeight + 4 - height)));
    }

    /** Draws the rows that the scroll shows whole, each placed in the centred row box. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < entries.size(); i++) {
            int top = y + 4 + i * itemHeight - (int) scrollAmount;
            // Rows only partly inside the list are skipped whole in this stub, where the game
            // draws them clipped to the list's area.
            if (top < y || top + itemHeight - 4 > y + height) continue;
            Entry<E> entry = entries.get(i);
            entry.x = x + (width - getRowWidth()) / 2;
            entry.y = top;
            entry.width = getRowWidth();
            // The hovered flag is always false in this stub, where the game passes whether the
            // mouse is over the row.
            entry.extractContent(graphics, mouseX, mouseY, false, delta);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        private int x;
        private int y;
        private int width;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return width;
        }

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float delta);
    }
}
