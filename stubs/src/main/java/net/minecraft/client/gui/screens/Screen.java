// Stand-in for the game's Screen: a titled screen whose widgets are built in init() and drawn in order.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public int width;
    public int height;
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;
    private boolean initialized;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called when the screen is shown: init() the first time, rebuildWidgets() when shown again. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        if (initialized) {
            rebuildWidgets();
        } else {
            initialized = true;
            init();
        }
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        clearWidgets();
        init();
    }

    protected void clearWidgets() {
        children.clear();
        focused = null;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() {
        return children;
    }

    public AbstractWidget getFocused() {
        return focused;
    }

    /**
     * This stub only stores the widget, where the game's Screen also clears the focus flag of the
     * widget that had it and sets it on the new one.
     */
    public void setFocused(AbstractWidget focused) {
        this.focused = focused;
    }

    /** Escape closes the screen. */
    public void onClose() {
        minecraft.setScreenAndShow(null);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : children) {
            widget.extractRenderState(graphics, mouseX, mouseY, delta);
        }
    }

    public void extractMenuBackground(GuiGraphicsExtractor graphics) {
        graphics.fill(0, 0, width, height, 0xC0101010);
    }
}
