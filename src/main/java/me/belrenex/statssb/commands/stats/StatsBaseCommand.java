package me.belrenex.statssb.commands.stats;

import java.util.ArrayList;
import java.util.List;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.commands.BaseCommand;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.utils.Permission;
import me.belrenex.statssb.utils.Utilities;
import me.belrenex.statssb.utils.files.MessageHandler;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

/**
 * /stats shows the sender's own stats, /stats <player> another player's.
 */
public class StatsBaseCommand extends BaseCommand {
    private final StatsSB plugin;

    public StatsBaseCommand(StatsSB plugin) {
        this.plugin = plugin;
    }

    @Override
    public Permission getPermission() {
        return Permission.STATS;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.STATS_USAGE));
            return true;
        }
        sendStats(sender, plugin.getPlayerData((Player) sender), sender.getName());
        return true;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String[] args) {
        sendStats(sender, plugin.getPlayerData(args[0]), args[0]);
        return true;
    }

    private void sendStats(CommandSender sender, PlayerData playerData, String name) {
        if (playerData == null) {
            sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.STATS_NOT_EXIST).replace("%name%", name));
            return;
        }
        for (String line : plugin.getFileUtil().getConfigFile().getStatsMessage()) {
            sender.sendMessage(Utilities.replacePlaceholders(playerData, line));
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String[] args) {
        List<String> names = new ArrayList<>();
        if (args.length != 1) return names;
        for (Player player : Bukkit.getOnlinePlayers()) names.add(player.getName());
        return StringUtil.copyPartialMatches(args[0], names, new ArrayList<>());
    }
}
