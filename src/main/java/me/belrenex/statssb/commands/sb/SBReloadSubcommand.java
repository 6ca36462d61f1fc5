package me.belrenex.statssb.commands.sb;

import java.util.ArrayList;
import java.util.List;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.commands.Subcommand;
import me.belrenex.statssb.utils.Permission;
import me.belrenex.statssb.utils.files.MessageHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Reloads config.yml and messages.yml and restarts the online players' boards.
 */
public class SBReloadSubcommand implements Subcommand {
	private final StatsSB plugin;

	public SBReloadSubcommand(StatsSB plugin) {
		this.plugin = plugin;
	}

	@Override
	public Permission getPermission() {
		return Permission.RELOAD;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String[] args) {
		plugin.reloadFileUtils();
		plugin.onReload();
		sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.RELOAD_DONE));
		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String[] args) {
		return new ArrayList<>();
	}
}
