package me.belrenex.statssb.commands.sb;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.stat.StatType;
import me.belrenex.statssb.utils.Permission;
import me.belrenex.statssb.utils.files.MessageHandler;

/**
 * Takes the amount from one stat of a named player; the checks are SBAddSubcommand's.
 */
public class SBRemoveSubcommand extends SBAddSubcommand {

	public SBRemoveSubcommand(StatsSB plugin) {
		super(plugin);
	}

	@Override
	public String getHelp() {
		return "Remove amount from a players stats.";
	}
	@Override
	public String getUsage() {
		return MessageHandler.getMessage(MessageHandler.Message.REMOVE_USAGE);
	}
	@Override
	public Permission getPermission() {
		return Permission.REMOVE;
	}
	@Override
	protected MessageHandler.Message getDoneMessage() {
		return MessageHandler.Message.REMOVE_DONE;
	}
	@Override
	protected void apply(PlayerData target, StatType statType, int amount) {
		plugin.getPlayerStatManager().removeStatAsync(target, statType, amount);
	}
}
