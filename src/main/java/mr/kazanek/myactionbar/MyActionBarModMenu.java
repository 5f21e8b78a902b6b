/*
 * Gives Mod Menu a factory that opens the config screen with the calling screen as its parent.
 */
package mr.kazanek.myactionbar;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import mr.kazanek.myactionbar.gui.MyActionBarConfigScreen;

public class MyActionBarModMenu implements ModMenuApi {

	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> new MyActionBarConfigScreen(parent);
	}
}
