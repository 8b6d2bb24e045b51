package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API: an online player, whose messages and titles go to standard output. */
public class Player implements CommandSender {

    private final String name;
    private boolean op;

    public Player(String name) { this.name = name; }

    @Override
    public String getName() { return name; }

    @Override
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

    public void sendTitle(String title, String subtitle) {
        System.out.println("[" + name + "] title: " + title + " / " + subtitle);
    }

    /** An operator has every permission; anyone else none. */
    public boolean hasPermission(String permission) { return op; }

    public void setOp(boolean op) { this.op = op; }
}
