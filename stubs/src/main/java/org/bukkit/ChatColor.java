package org.bukkit;

/** Stand-in for the Bukkit API's chat colours: prints as Minecraft's § code. */
public enum ChatColor {
    RED('c');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }
}
