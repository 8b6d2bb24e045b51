/*
 * Replaces the server's join and quit broadcasts with short coloured lines carrying the player's
 * name. Each joining player also gets a framed welcome that only they see.
 */
package de.tellalor.listener.de;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class joinquit implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		p.sendMessage("§8=====================================================");
		p.sendMessage("               §aWillkommen, §c" + p.getName());
		p.sendMessage("§8=====================================================");
		
		// Setting this replaces the default join line that everyone sees.
		e.setJoinMessage("§8[§a+§8] §a" + p.getName());
		
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		
		e.setQuitMessage("§8[§c-§8] §c" + p.getName());
	}
}
