/*
 * Reads plugin.yml from the class path, registers each command it declares, creates and enables
 * the named main class, then answers console lines and runs scheduled tasks on each tick. main
 * polls standard input, ticks every 50 ms, and stops once input has ended and no task is left.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server, not a rebuilt one: loads the plug-in named by plugin.yml and runs
 * it from console lines (join NAME, quit NAME, op NAME, [NAME] /COMMAND ARGS, stop) on one thread,
 * twenty ticks a second.
 */
public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { System.out.println(message); }

        public String getName() { return "CONSOLE"; }
    };
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Server server = start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                .lines().forEach(lines::add));
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (!server.console(line)) return;
            }
            if (!reader.isAlive() && lines.isEmpty() && server.tasks.isEmpty()) {
                server.console("stop");
                return;
            }
            server.tick();
            Thread.sleep(50);
        }
    }

    /** Creates the class that plugin.yml's main names, hands it the commands declared there and enables it. */
    public static Server start() throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        Server server = new Server();
        Bukkit.server = server;
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            server.commands.put((String) name, new Command());
        }
        server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        server.plugin.onEnable();
        return server;
    }

    /** Handles one console line; false after stop. */
    public boolean console(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        Player player = players.get(rest);
        if (words[0].equals("stop")) {
            plugin.onDisable();
            return false;
        } else if (words[0].equals("join")) {
            player = new Player(rest);
            players.put(rest, player);
            PlayerJoinEvent event = new PlayerJoinEvent(player);
            call(event);
            broadcast(event.getJoinMessage());
        } else if (words[0].equals("quit") && player != null) {
            PlayerQuitEvent event = new PlayerQuitEvent(player);
            call(event);
            players.remove(rest);
            broadcast(event.getQuitMessage());
        } else if (words[0].equals("op") && player != null) {
            player.setOp(true);
        } else if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
        } else if (players.containsKey(words[0]) && rest.startsWith("/")) {
            dispatch(players.get(words[0]), rest.substring(1));
        } else {
            System.out.println("Unknown console line: " + line);
        }
        return true;
    }

    /** Runs every scheduled task that is due and drops the cancelled ones. */
    public void tick() {
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.tick()) tasks.remove(task);
        }
    }

    public void schedule(BukkitRunnable task) { tasks.add(task); }

    public Command getCommand(String name) { return commands.get(name); }

    /**
     * Returns the server itself, where Bukkit returns a separate PluginManager; only
     * registerEvents is offered.
     */
    public Server getPluginManager() { return this; }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    private void call(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    private void broadcast(String message) {
        if (message == null) return;
        for (Player player : players.values()) player.sendMessage(message);
    }

    private void dispatch(CommandSender sender, String text) {
        String[] words = text.trim().split("\\s+");
        Command command = commands.get(words[0]);
        if (command == null) sender.sendMessage("Unknown command: /" + words[0]);
        // false from the command means it was misused: the host answers with its usage
        else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) sender.sendMessage("/" + words[0]);
    }
}
