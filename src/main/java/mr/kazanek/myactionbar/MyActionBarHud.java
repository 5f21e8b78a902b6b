/*
 * Draws a one-line info bar after the vanilla hotbar each frame. Up to six optional pieces go into
 * a slot array indexed by id: day, weather, clock, coordinates, facing and player head. The helper
 * then orders them by the configured order, and they are joined with separators in one colour and
 * the configured text style. The line is then scaled and placed top-left, top-right or above the
 * hotbar by positionMode. The head piece keeps its own style, so underline or strikethrough is
 * drawn over it in a second pass.
 */
package mr.kazanek.myactionbar;

import java.util.List;

import mr.kazanek.myactionbar.config.MyActionBarConfig;
import mr.kazanek.myactionbar.data.MyActionBarData;
import mr.kazanek.myactionbar.mixin.HudAccessor;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.objects.PlayerSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.GameType;

public class MyActionBarHud {

	public static void register() {
		HudElementRegistry.attachElementAfter(
				VanillaHudElements.HOTBAR,
				Identifier.fromNamespaceAndPath(MyActionBar.MOD_ID, "hud"),
				MyActionBarHud::render
		);
	}

	private static void render(GuiGraphicsExtractor guiGraphicsExtractor, DeltaTracker deltaTracker) {
		MyActionBarConfig config = MyActionBarConfig.getInstance();
		if (!config.show) return;

		Minecraft client = Minecraft.getInstance();
		if (client.player == null || client.level == null) return;

		// Corner modes yield to the debug screen; the bottom mode yields to a vanilla action bar message
		if (config.positionMode == 1 || config.positionMode == 2) {
			// Modes 1 and 2 are the corner placements below. Every other value means the bottom
			// placement, which is checked against the action bar message instead.
			if (client.getDebugOverlay() != null && client.getDebugOverlay().showDebugScreen()) return;
		} else {
			// In creative the vanilla message check is skipped entirely.
			boolean isCreative = client.gameMode != null && client.gameMode.getPlayerMode() == GameType.CREATIVE;
			if (!isCreative && client.gui != null && client.gui.hud != null) {
				HudAccessor hudAccessor = (HudAccessor) client.gui.hud;
				if (hudAccessor.getOverlayMessageTime() > 0 && hudAccessor.getOverlayMessageString() != null) {
					return;
				}
			}
		}

		long timeOfDay = client.level.getOverworldClockTime();

		// Logic used to calculate the current in-game day
		long day = (config.dayStart == 1) ? (timeOfDay / 24000L) + 1 : (timeOfDay / 24000L);

		// Trace for timeOfDay 30500: day is 1, or 2 when dayStart is 1. time is 6500, hours is
		// (6+6)%24 = 12 and minutes is 500*60/1000 = 30, giving 12:30. Tick 0 maps to 06:00.
		long time = timeOfDay % 24000;
		int hours = (int)((time / 1000 + 6) % 24);
		int minutes = (int)((time % 1000) * 60 / 1000);
		// A null slot means that piece is disabled. The lambda below lets the ordering helper
		// fetch a piece by its id.
		Component[] compMap = new Component[6];

		if (config.showDays) {
			if (config.showDaysPrefix) {
				compMap[0] = Component.translatable("myactionbar.day_prefix").append(String.valueOf(day));
			} else {
				compMap[0] = Component.literal(String.valueOf(day));
			}
		}

		if (config.showWeatherInfo) {
			compMap[1] = MyActionBarData.getWeatherComponent(client.level, client.player.blockPosition(), config.weatherInfoType);
		}
		if (config.showClock) {
			if (config.timeFormat == 0) {
				compMap[2] = Component.literal(String.format("%02d:%02d", hours, minutes));
			} else {
				// Examples: hour 0 gives 12 AM, 12 gives 12 PM, and 13 gives 1 PM.
				int h12 = (hours % 12 == 0) ? 12 : hours % 12;
				String ampm = hours >= 12 ? "PM" : "AM";
				compMap[2] = Component.literal(String.format("%d:%02d %s", h12, minutes, ampm));
			}
		}

		if (config.showCoordinates) {
			int x = client.player.getBlockX();
			int y = client.player.getBlockY();
			int z = client.player.getBlockZ();
			if (config.showCoordinatesPrefix) {
				compMap[3] = Component.literal(String.format("X: %d Y: %d Z: %d", x, y, z));
			} else {
				compMap[3] = Component.literal(String.format("%d %d %d", x, y, z));
			}
		}

		if (config.showFacingDirection) {
			compMap[4] = MyActionBarData.getFacingComponent(client.player.getYRot(), config.facingDirectionType, config.facingDirectionAdvanced);
		}

		Component headComponent = null;
		if (config.showPlayerHead) {
			// If building the sprite throws anything, a literal glyph is used instead. In both
			// cases headComponent is the very object stored in slot 5, so the join loop can find
			// it by identity.
			try {
				Component spriteComp = Component.object(
						new PlayerSprite(
								ResolvableProfile.createResolved(client.player.getGameProfile()),
								true
						)
				);

				// The head is wrapped in white with underline and strikethrough explicitly
				// cleared.
				headComponent = Component.empty()
						.withStyle(style -> style.withColor(-1)
								.withUnderlined(false)
								.withStrikethrough(false))
						.append(spriteComp);

				compMap[5] = headComponent;
			} catch (Throwable t) {
				compMap[5] = Component.literal("👤").withStyle(style -> style.withColor(-1)
						.withUnderlined(false)
						.withStrikethrough(false));
				headComponent = compMap[5];
			}
		}

		List<Component> orderedComponents = MyActionBarData.getOrderedComponentsFromMap(id -> compMap[id], config.componentOrder);
		// With nothing enabled, nothing is drawn.
		if (orderedComponents.isEmpty()) return;

		// Dynamic colour takes priority, then the custom hex, then this default. For example,
		// "#FF8800" becomes "FF8800" and then 0xFF8800. An unparsable string leaves the default.
		int textColor = 0xEEFF70;
		if (config.dynamicClockColor) {
			textColor = MyActionBarData.getDynamicTimeColor(hours, minutes);
		} else if (config.customStaticColor != null && !config.customStaticColor.isEmpty()) {
			try {
				String hex = config.customStaticColor.replace("#", "").trim();
				textColor = Integer.parseInt(hex, 16);
			} catch (Exception e) {
				// Invalid hex keeps the default color
			}
		}

		// Forces full alpha so the parsed RGB value renders opaque.
		textColor |= 0xFF000000;
		int finalTextColor = textColor;

		String innerSep = config.customInnerSep != null ? config.customInnerSep : " • ";

		MutableComponent fullComponent = Component.empty();

		String leftExt = config.customExtSepLeft != null ? config.customExtSepLeft : "";
		if (!leftExt.isEmpty()) {
			fullComponent.append(Component.literal(leftExt).withStyle(s -> s.withColor(finalTextColor)));
		}

		// Stays -1 when no head piece is in the line, which skips the decoration pass.
		int headOffsetX = -1;
		int headWidth = 0;

		for (int i = 0; i < orderedComponents.size(); i++) {
			if (i > 0) {
				fullComponent.append(Component.literal(innerSep).withStyle(s -> s.withColor(finalTextColor)));
			}
			Component comp = orderedComponents.get(i);
			// Compared by reference. The head is appended without recolouring, and its x offset
			// (the width of everything before it) and its width are recorded for the decoration
			// pass.
			if (comp == headComponent) {
				headOffsetX = client.font.width(fullComponent);
				headWidth = client.font.width(comp);
				fullComponent.append(comp);
			} else {
				// Recolours a copy, so the piece held in compMap keeps its own style.
				fullComponent.append(comp.copy().withStyle(s -> s.withColor(finalTextColor)));
			}
		}

		String rightExt = config.customExtSepRight != null ? config.customExtSepRight : "";
		if (!rightExt.isEmpty()) {
			fullComponent.append(Component.literal(rightExt).withStyle(s -> s.withColor(finalTextColor)));
		}

		fullComponent = MyActionBarData.applyStyle(fullComponent, config.textStyle);

		// When scaled, the pose is scaled, so positions below are in scaled units and the screen
		// size and margins are divided by scale. For example, with scale 2 and a 400-wide screen,
		// top-right posX is 200 - textWidth - 2.
		float scale = config.getTextScale();
		boolean isScaled = scale != 1.0f;

		if (isScaled) {
			guiGraphicsExtractor.pose().pushMatrix();
			guiGraphicsExtractor.pose().scale(scale, scale);
		}

		int screenWidth = guiGraphicsExtractor.guiWidth();
		int screenHeight = guiGraphicsExtractor.guiHeight();
		int textWidth = client.font.width(fullComponent);

		int posX;
		int posY;

		if (config.positionMode == 1) {
			posX = isScaled ? (int)(5 / scale) : 5;
			posY = isScaled ? (int)(5 / scale) : 5;
		} else if (config.positionMode == 2) {
			posX = isScaled ? (int)((screenWidth / scale) - textWidth - (5 / scale)) : screenWidth - textWidth - 5;
			posY = isScaled ? (int)(5 / scale) : 5;
		} else {
			boolean isCreative = client.gameMode != null && client.gameMode.getPlayerMode() == GameType.CREATIVE;
			// Bottom mode centres the line horizontally and places it yOffset above the bottom
			// edge, which is 59 in creative and 72 otherwise.
			int yOffset = isCreative ? 59 : 72;
			posX = isScaled ? (int)((screenWidth / scale - textWidth) / 2) : (screenWidth - textWidth) / 2;
			posY = isScaled ? (int)((screenHeight - yOffset) / scale) : screenHeight - yOffset;
		}

		guiGraphicsExtractor.text(client.font, fullComponent, posX, posY, 0xFFFFFFFF, true);

		// The head sprite is not underlined/struck through, so draw spaces over it to carry the decoration
		if (headOffsetX >= 0 && headWidth > 0 && (MyActionBarData.hasUnderline(config.textStyle) || MyActionBarData.hasStrikethrough(config.textStyle))) {
			int headX = posX + headOffsetX;

			int spaceWidth = client.font.width(" ");
			// Covers the head's width with spaces. A head 8 wide and a space 4 wide give 2 spaces.
			// If the space width is 0 the count falls back to 2, and at least one space is always
			// used.
			int numSpaces = spaceWidth > 0 ? (int) Math.round((double) headWidth / spaceWidth) : 2;

			String spaceStr = " ".repeat(Math.max(1, numSpaces));

			Component decorationComp = MyActionBarData.applyStyle(Component.literal(spaceStr).withStyle(s -> s.withColor(finalTextColor)), config.textStyle);

			// Drawn at the same row after the main line, so the decoration lies over the head
			// sprite.
			guiGraphicsExtractor.text(client.font, decorationComp, headX, posY, 0xFFFFFFFF, true);
		}

		// Popped only if it was pushed, keeping the matrix stack balanced.
		if (isScaled) {
			guiGraphicsExtractor.pose().popMatrix();
		}
	}
}
