package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

/** Stand-in for the Bukkit API: the class that plugin.yml's main names extends this. */
public abstract class JavaPlugin {

    public void onEnable() {}

    public void onDisable() {}

    public Server getServer() { return Bukkit.getServer(); }

    /** Null unless plugin.yml declares the command. */
    public Command getCommand(String name) { return getServer().getCommand(name); }
}
