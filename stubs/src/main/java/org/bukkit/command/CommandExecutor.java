package org.bukkit.command;

/** Stand-in for the Bukkit API: what a plug-in sets on its command to run it. */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
