// Stand-in for Mod Menu's mods screen: a button per mod whose "modmenu" entrypoint gives a config screen.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.EntrypointContainer;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModsScreen extends Screen {

    public ModsScreen() {
        super(Component.literal("Mods"));
    }

    @Override
    protected void init() {
        // Lists only mods with a modmenu entrypoint; Mod Menu lists every mod, with configs behind
        // a separate button.
        for (EntrypointContainer<ModMenuApi> api : FabricLoader.getInstance().getEntrypointContainers("modmenu", ModMenuApi.class)) {
            ConfigScreenFactory<?> factory = api.getEntrypoint().getModConfigScreenFactory();
            addRenderableWidget(Button.builder(Component.literal(api.getProvider().getMetadata().getId()),
                    button -> minecraft.setScreenAndShow(factory.create(this))).build());
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.centeredText(font, title, width / 2, 8, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }
}
