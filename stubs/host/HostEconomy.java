// Stand-in server host for running StatsSB from the console.
package host;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.OfflinePlayer;

/**
 * Reads only; Vault's Economy also moves money.
 */
public class HostEconomy implements Economy {
  final Map<String, Double> balances = new ConcurrentHashMap<>();
  public double getBalance(String name) { return balances.getOrDefault(name, 0.0); }
  public double getBalance(OfflinePlayer player) { return getBalance(player.getName()); }
}
