// Stand-in for the game's CommandBuildContext: handed to command registration; the mod's commands use nothing of it.
package net.minecraft.commands;

public class CommandBuildContext {
}
