package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's static entry point: answers from the one running stand-in server.
 */
public final class Bukkit {

    static Server server;

    public static Server getServer() { return server; }

    public static Collection<Player> getOnlinePlayers() { return server.players.values(); }

    public static CommandSender getConsoleSender() { return server.console; }
}
