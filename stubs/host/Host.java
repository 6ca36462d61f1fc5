// Stand-in server host for running StatsSB from the console.
package host;

import com.gmail.filoghost.holographicdisplays.api.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ForkJoinPool;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.*;

public class Host {
  static { // with under 2 workers CompletableFuture.runAsync skips the common pool, which settling watches
    String k = "java.util.concurrent.ForkJoinPool.common.parallelism";
    if (System.getProperty(k) == null) System.setProperty(k, "4");
  }
  private final File folder;
  private final PrintStream out;
  private final boolean[] standIns;
  private final List<String> lines = new ArrayList<>();
  private final Map<String, Player> players = new HashMap<>();
  private final List<JavaPlugin> plugins = new ArrayList<>();
  private final HostScheduler sched = new HostScheduler();
  private final HostEconomy economy = new HostEconomy();
  private Server server;
  private JavaPlugin plugin;
  public Host(File folder, PrintStream out, boolean vault, boolean placeholderApi, boolean holographicDisplays) {
    this.folder = folder;
    this.out = out;
    standIns = new boolean[] {vault, placeholderApi, holographicDisplays};
  }
  public void start() {
    try {
      File b = new File(folder, "plugins/bStats/config.yml");
      b.getParentFile().mkdirs();
      // The host seeds bStats with metrics off, where bStats itself creates the file enabled.
      if (!b.exists()) Files.writeString(b.toPath(), "enabled: false\n");
      System.setProperty("bstats.relocatecheck", "false");
      Bukkit.setServer(server = new Server(sched, this::print));
      String[] names = {"Vault", "PlaceholderAPI", "HolographicDisplays"};
      for (int i = 0; i < 3; i++) if (standIns[i]) enable(new ByteArrayInputStream(("name: " + names[i]).getBytes()));
      if (standIns[0]) server.getServicesManager().register(Economy.class, economy, plugins.get(0));
      // The plug-in is read from plugin.yml on the class path in this class loader, not from a jar
      // in the plugins folder as on a server.
      try (InputStream in = Host.class.getResourceAsStream("/plugin.yml")) { plugin = enable(Objects.requireNonNull(in, "no plugin.yml")); }
    } catch (IOException | ReflectiveOperationException e) {
      throw new IllegalStateException("cannot start " + folder, e);
    }
    settle();
  }
  private JavaPlugin enable(InputStream in) throws ReflectiveOperationException {
    PluginDescriptionFile d = new PluginDescriptionFile(in);
    // A description without a main class yields an empty plug-in here; a server would refuse to
    // load it.
    JavaPlugin p = d.getMain() == null ? new JavaPlugin() {} : (JavaPlugin) Class.forName(d.getMain()).getDeclaredConstructor().newInstance();
    p.init(server, d, new File(folder, "plugins/" + d.getName()));
    server.getPluginManager().addPlugin(p);
    plugins.add(p);
    p.setEnabled(true);
    return p;
  }
  private synchronized void print(String line) { lines.add(line = ChatColor.stripColor(line)); out.println(line); }
  public synchronized List<String> output() { return new ArrayList<>(lines); }
  private Player known(String name) { return players.computeIfAbsent(name, n -> new Player(server, n, server.getWorld("world"))); }
  public Player player(String name) {
    Player p = players.get(name);
    if (p == null || !server.getOnlinePlayers().contains(p)) throw new IllegalArgumentException(name + " is not online");
    return p;
  }
  public void stop() { // lets pending async work finish first, as after every other line
    quiet();
    for (int i = plugins.size(); i > 0; ) plugins.get(--i).setEnabled(false);
    if (plugin != null) HologramsAPI.getHolograms(plugin).forEach(Hologram::delete);
    quiet();
  }
  public void run(String line) {
    if (line.isBlank() || line.strip().startsWith("#")) return;
    try { exec(line, line.split(" ")); } catch (Exception e) { print("[error] " + line + ": " + e); }
    settle();
  }
  private void exec(String line, String[] a) {
    switch (a[0]) {
      case "join" -> {
        Player p = known(a[1]);
        p.setWorld(server.getWorld(a.length > 2 ? a[2] : "world"));
        p.setScoreboard(server.getScoreboardManager().getMainScoreboard());
        server.setOnline(p, true);
        call(new PlayerJoinEvent(p));
      }
      case "quit" -> { call(new PlayerQuitEvent(player(a[1]))); server.setOnline(player(a[1]), false); }
      case "world" -> { player(a[1]).setWorld(server.getWorld(a[2])); call(new PlayerChangedWorldEvent(player(a[1]))); }
      case "hit" -> call(new EntityDamageByEntityEvent(player(a[1]), player(a[2])));
      case "die" -> {
        Player p = player(a[1]);
        p.setKiller(a.length > 2 ? player(a[2]) : null);
        try { call(new PlayerDeathEvent(p)); } finally { p.setKiller(null); }
      }
      case "op" -> known(a[1]).setOp(true);
      case "perm" -> known(a[1]).grant(a[2]);
      case "money" -> economy.balances.put(a[1], Double.parseDouble(a[2]));
      case "as" -> command(player(a[1]), line.substring(a[1].length() + 4), false);
      case "tab" -> {
        boolean console = a[1].startsWith("/");
        command(console ? server.getConsoleSender() : player(a[1]), line.substring(console ? 4 : a[1].length() + 5), true);
      }
      case "board" -> {
        String pre = "[board " + a[1] + "] ";
        Scoreboard b = player(a[1]).getScoreboard();
        Objective o = b.getObjective(DisplaySlot.SIDEBAR);
        print(pre + (o == null ? "(none)" : o.getDisplayName()));
        if (o != null) b.getEntries().stream().filter(e -> o.getScore(e).isScoreSet())
            .sorted(Comparator.comparingInt(e -> -o.getScore(e).getScore())).forEach(e -> print(pre + e));
      }
      case "holograms" -> {
        for (Hologram h : HologramsAPI.getHolograms(plugin)) {
          Location l = h.getLocation();
          print("[hologram] " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ());
          for (String t : h.getTextLines()) print("[hologram]   " + t);
        }
      }
      // Seconds become ticks at 20 per second, and each tick runs at once with no real time
      // passing.
      case "wait" -> { for (long i = Math.round(Double.parseDouble(a[1]) * 20); i > 0; i--) { sched.tick(); quiet(); } }
      case "stop" -> stop();
      default -> command(server.getConsoleSender(), line, false);
    }
  }
  private void command(CommandSender s, String text, boolean tab) {
    if (!text.startsWith("/")) throw new IllegalArgumentException("unknown input");
    String[] w = text.substring(1).split(" ", tab ? -1 : 0), args = Arrays.copyOfRange(w, 1, w.length);
    PluginCommand c = plugin.getCommand(w[0]);
    if (c == null) s.sendMessage("Unknown command.");
    else if (!tab) c.execute(s, w[0], args);
    else print("[tab] " + (args.length == 0 ? "" : String.join(", ", c.tabComplete(s, w[0], args))));
  }
  private void call(Event e) { server.getPluginManager().callEvent(e); }
  private void settle() { quiet(); sched.tick(); quiet(); }
  private void quiet() { // until the scheduler's async tasks and the common pool are both idle
    ForkJoinPool fj = ForkJoinPool.commonPool();
    for (long end = System.nanoTime() + 60_000_000_000L; !(sched.idle() && fj.isQuiescent() && !fj.hasQueuedSubmissions() && sched.idle()); ) {
      if (System.nanoTime() > end) { print("[error] async work still running after 60 s"); return; }
      try { Thread.sleep(1); } catch (InterruptedException e) { return; }
    }
  }
  public static void main(String[] args) throws IOException {
    File folder = new File("server");
    boolean[] o = new boolean[3];
    for (int i = 0; i < args.length; i++)
      if (args[i].equals("--folder")) folder = new File(args[++i]);
      else o[List.of("--vault", "--placeholderapi", "--holographicdisplays").indexOf(args[i])] = true;
    Host host = new Host(folder, System.out, o[0], o[1], o[2]);
    host.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String l; (l = in.readLine()) != null && !l.strip().equals("stop"); ) host.run(l);
    host.stop();
    System.exit(0);
  }
}
