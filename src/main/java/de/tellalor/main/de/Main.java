/*
 * Plugin entry point. onEnable stores the static instance before register() wires up the /event
 * executor and the join/quit listener, so EventCommand can schedule its tasks through
 * getInstance().
 */
package de.tellalor.main.de;

import de.tellalor.commands.de.EventCommand;
import de.tellalor.listener.de.joinquit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    public static String pr = "§b§lCores §8➤ §7 ";

    /**
     * Built from pr during static initialisation, so pr must stay declared above it, or kr would
     * begin with null.
     */
    public static String kr = Main.pr + "§7Du hast keine §4Berechitgung §7dafür!";

    public void onEnable() {
        Main.instance = this;
        Bukkit.getConsoleSender().sendMessage(pr + "§7Die §6TellaLor §7wurde §aAktiviert§7!");
        register();
    }

    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(pr + "§7Die §6TellaLor §7wurde §cDeaktiviert§7!");
    }

    public static Main getInstance() { return instance; }


    public void register() {
        getCommand("event").setExecutor(new EventCommand());
        getServer().getPluginManager().registerEvents(new joinquit(), this);
    }
}
