package me.belrenex.statssb.commands.sb;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.utils.Permission;
import me.belrenex.statssb.utils.files.MessageHandler;

/**
 * Sets one stat of a named player to the amount; the checks are SBAddSubcommand's.
 */
public class SBSetSubcommand extends SBAddSubcommand {

	public SBSetSubcommand(StatsSB plugin) {
		super(plugin);
	}

	@Override
	public String getHelp() {
		return "Set a players stats to amount.";
	}
	@Override
	public String getUsage() {
		return MessageHandler.getMessage(MessageHandler.Message.SET_USAGE);
	}
	@Override
	public Permission getPermission() {
		return Permission.SET;
	}
	@Override
	protected MessageHandler.Message getDoneMessage() {
		return MessageHandler.Message.SET_DONE;
	}
	@Override
	protected void apply(PlayerData target, StatType statType, int amount) {
		plugin.getPlayerStatManager().setStatAsync(target, statType, amount);
	}
}
