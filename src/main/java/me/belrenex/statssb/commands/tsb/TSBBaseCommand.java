package me.belrenex.statssb.commands.tsb;

import java.util.ArrayList;
import java.util.List;

import me.belrenex.statssb.StatsSB;
import me.belrenex.statssb.commands.BaseCommand;
import me.belrenex.statssb.data.PlayerData;
import me.belrenex.statssb.utils.Permission;
import me.belrenex.statssb.utils.files.MessageHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /togglescoreboard hides the sender's sidebar, or shows it again.
 */
public class TSBBaseCommand extends BaseCommand {
    private final StatsSB plugin;

    public TSBBaseCommand(StatsSB plugin) {
        this.plugin = plugin;
    }

    @Override
    public Permission getPermission() {
        return Permission.TOGGLE_SCOREBOARD;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.PLAYER_REQUIRED));
            return true;
        }
        PlayerData playerData = plugin.getPlayerData((Player) sender);
        if (playerData.getBoard().isAllowed()) {
            playerData.getBoard().setAllowed(false);
            playerData.getBoard().remove();
            sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.SCOREBOARD_HIDDEN));
        } else {
            playerData.startBoard();
            sender.sendMessage(MessageHandler.getMessage(MessageHandler.Message.SCOREBOARD_SHOWN));
        }
        return true;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String[] args) {
        return onCommand(sender, cmd);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String[] args) {
        return new ArrayList<>();
    }
}
