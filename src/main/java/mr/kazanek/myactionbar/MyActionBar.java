/*
 * Client entry point that loads the config, registers the HUD element and command, and binds two
 * keys in one shared category. At the end of each client tick it drains queued key clicks. The
 * open key shows the config screen only when no other screen is up. The toggle key flips the bar's
 * visibility and saves the config once per physical press.
 */
package mr.kazanek.myactionbar;

import com.mojang.blaze3d.platform.InputConstants;

import mr.kazanek.myactionbar.command.MyActionBarCommand;
import mr.kazanek.myactionbar.config.MyActionBarConfig;
import mr.kazanek.myactionbar.gui.MyActionBarConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class MyActionBar implements ClientModInitializer {

	public static final String MOD_ID = "myactionbar";
	public static KeyMapping OPEN_CONFIG_KEY;
	public static KeyMapping TOGGLE_BAR_KEY;

	/**
	 * Set by the first toggle click and cleared only when the key is no longer down, so holding
	 * the key flips visibility once instead of on every repeated click.
	 */
	private static boolean isToggleKeyHeld = false;

	@Override
	public void onInitializeClient() {
		MyActionBarConfig.load();
		MyActionBarHud.register();
		MyActionBarCommand.register();

		KeyMapping.Category category = KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MOD_ID, "key_category"));
		OPEN_CONFIG_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.myactionbar.open_config", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_B, category
		));

		TOGGLE_BAR_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
				"key.myactionbar.toggle_bar", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_GRAVE_ACCENT, category
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The while loop drains every queued press. A screen is opened only if none is
			// showing, with a null parent, so extra presses in the same tick do nothing.
			while (OPEN_CONFIG_KEY.consumeClick()) {
				if (client.gui != null && client.gui.screen() == null) {
					client.setScreenAndShow(new MyActionBarConfigScreen(null));
				}
			}
			while (TOGGLE_BAR_KEY.consumeClick()) {
				if (!isToggleKeyHeld) {
					isToggleKeyHeld = true;
					MyActionBarConfig config = MyActionBarConfig.getInstance();
					config.show = !config.show;
					// Saved on each toggle so the visibility choice persists.
					MyActionBarConfig.save();
				}
			}

			// Runs after the click loop, so a release re-arms the toggle for the next press.
			if (!TOGGLE_BAR_KEY.isDown()) {
				isToggleKeyHeld = false;
			}
		});
	}
}
