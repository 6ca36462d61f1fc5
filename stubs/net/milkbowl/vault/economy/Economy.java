// Stand-in for the Vault API (not the real plug-in): only what StatsSB calls.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
  double getBalance(String playerName);
  double getBalance(OfflinePlayer player);
}
