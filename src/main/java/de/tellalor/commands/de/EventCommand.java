/*
 * Handles the /event command for players holding core.eventmanager: the first argument picks a
 * raffle kind, every online player is told who started it, and a new BukkitRunnable counts down
 * from 10 once per second before drawing one online player at random as the winner. The Rang,
 * Coins and Upgrade branches share the same countdown-and-draw logic and differ only in title text
 * and colours, while Drop only replies to the sender. The runnable is scheduled through
 * Main.getInstance(), so the plugin must already be enabled when the command runs.
 */
package de.tellalor.commands.de;

import de.tellalor.main.de.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EventCommand implements CommandExecutor  {
	
	/**
	 * Prefix placed before every broadcast and reply this command sends.
	 */
	private String event = "§3§lEvent §8➤ §7 ";
	
	String kommtbald = "§7Dies wird in der Nächsten Version Kommen!";

	/**
	 * Non-players and players without the permission get false, and Bukkit answers that by also
	 * sending the command's usage text. Every other path returns true, including an unrecognised
	 * first argument that sends nothing at all.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Dieser Befehl darf NUR von Spieler ausgeführt werden.");
            return false;
        }
        // The cast relies on the instanceof check above.
        final Player p = (Player) sender;
        if(!p.hasPermission("core.eventmanager")) {
        	p.sendMessage(Main.kr);
        	return false;
        }else {
        	// With no argument, only the usage line goes back to the sender and nothing is
        	// scheduled.
        	if(args.length == 0) {
        		p.sendMessage(event + "§7Benutze §8➤ §b/event §8<§cRang§7, §4Upgrade§7, §eCoins§7, §2Drop§8>");
        	}else {
        		// Matching is case-insensitive, and only args[0] is read, so extra arguments are
        		// ignored.
        		if(args[0].equalsIgnoreCase("Rang")) {
        			for(Player all : Bukkit.getOnlinePlayers()) {
        				all.sendMessage(event + "§5§l " + sender.getName() + " §7§lhat die §c§lRang §7§lVerlosung Gestartet!");
        			}
        	        // Each call creates its own runnable with its own countdown, so two draws
        	        // started back to back run side by side and each picks its own winner. The
        	        // delay of 0 and period of 20 ticks make the first run happen at once and
        	        // later runs about a second apart. The draw therefore falls on the eleventh
        	        // run, roughly ten seconds after the start.
        	        new BukkitRunnable() {

        	            // Decremented after every run, whether or not the switch matched. The
        	            // values 9 to 6 and 4 match no case and produce no output, which creates
        	            // the pauses between titles.
        	            int countdown = 10;

        	            @SuppressWarnings("incomplete-switch")
						@Override
        	            public void run() {
        	                // runs once per second: titles at 10, 5, 3, 2, 1, winner drawn at 0
        	                switch (countdown) {
        	                    case 10:
        	                    case 5:
        	                    case 3:
        	                    case 2:
        	                    case 1: {
        	                        // The lambda reads the countdown field as it is during this
        	                        // run, so the sixth run shows "in 5".
        	                        Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§cRang Verlosung", "§7in §2" + countdown));
        	                        break;
        	                    }
        	                    case 0: {
        	                    	// Everyone may have left during the countdown; then there is no one to draw.
        	                    	if (Bukkit.getOnlinePlayers().isEmpty()) { cancel(); break; }
        	                    	Random random = new Random();
        	                        // random.nextInt(0) would throw, which is why the empty check
        	                        // comes first. With 4 players online, index is 0 to 3.
        	                        int index = random.nextInt(Bukkit.getOnlinePlayers().size());
        	                        // Any online player can win with equal chance, including the
        	                        // one who started the draw.
        	                        Player randomPlayer = (Player)Bukkit.getOnlinePlayers().toArray()[index];
        	                        Bukkit.getOnlinePlayers().forEach(player -> {
        	                        	player.sendMessage(event + "§7Dieser Spieler hat Gewonnen§8:");
        	                        	player.sendMessage("§8» §c§l " + randomPlayer.getName());
        	                        });
        	                        // cancel() stops future runs; the countdown-- below still
        	                        // executes this once, but nothing reads the value afterwards.
        	                        cancel();
        	                        break;
        	                    }
        	                }
        	                countdown--;
        	            }
        	        }.runTaskTimer(Main.getInstance(), 0L, 20L);
        		}else {
        			// Same flow as the Rang branch, with yellow Coins title text and winner
        			// colour.
        			if(args[0].equalsIgnoreCase("Coins")) {
            			for(Player all : Bukkit.getOnlinePlayers()) {
            				all.sendMessage(event + "§5§l " + sender.getName() + " §7§lhat die §e§lCoins §7§lVerlosung Gestartet!");
            			}
            	        new BukkitRunnable() {

            	            int countdown = 10;

            	            @SuppressWarnings("incomplete-switch")
							@Override
            	            public void run() {
            	                // runs once per second: titles at 10, 5, 3, 2, 1, winner drawn at 0
            	                switch (countdown) {
            	                    case 10:
            	                    case 5:
            	                    case 3:
            	                    case 2:
            	                    case 1: {
            	                        Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§eCoins Verlosung", "§7in §2" + countdown));
            	                        break;
            	                    }
            	                    case 0: {
            	                    	if (Bukkit.getOnlinePlayers().isEmpty()) { cancel(); break; }
            	                    	Random random = new Random();
            	                        int index = random.nextInt(Bukkit.getOnlinePlayers().size());
            	                        Player randomPlayer = (Player)Bukkit.getOnlinePlayers().toArray()[index];
            	                        Bukkit.getOnlinePlayers().forEach(player -> {
            	                        	player.sendMessage(event + "§7Dieser Spieler hat Gewonnen§8:");
            	                        	player.sendMessage("§8» §e§l " + randomPlayer.getName());
            	                        });
            	                        cancel();
            	                        break;
            	                    }
            	                }
            	                countdown--;
            	            }
            	        }.runTaskTimer(Main.getInstance(), 0L, 20L);
            		}else {
            			// Same flow as the Rang branch, with dark red Rang Upgrade title text and
            			// winner colour.
            			if(args[0].equalsIgnoreCase("Upgrade")) {
                			for(Player all : Bukkit.getOnlinePlayers()) {
                				all.sendMessage(event + "§5§l " + sender.getName() + " §7§lhat die §4§lRang Upgrade §7§lVerlosung Gestartet!");
                			}
                	        new BukkitRunnable() {

                	            int countdown = 10;

                	            @SuppressWarnings("incomplete-switch")
								@Override
                	            public void run() {
                	                // runs once per second: titles at 10, 5, 3, 2, 1, winner drawn at 0
                	                switch (countdown) {
                	                    case 10:
                	                    case 5:
                	                    case 3:
                	                    case 2:
                	                    case 1: {
                	                        Bukkit.getOnlinePlayers().forEach(player -> player.sendTitle("§4Rang Upgrade Verlosung", "§7in §2" + countdown));
                	                        break;
                	                    }
                	                    case 0: {
                	                    	if (Bukkit.getOnlinePlayers().isEmpty()) { cancel(); break; }
                	                    	Random random = new Random();
                	                        int index = random.nextInt(Bukkit.getOnlinePlayers().size());
                	                        Player randomPlayer = (Player)Bukkit.getOnlinePlayers().toArray()[index];
                	                        Bukkit.getOnlinePlayers().forEach(player -> {
                	                        	player.sendMessage(event + "§7Dieser Spieler hat Gewonnen§8:");
                	                        	player.sendMessage("§8» §4§l " + randomPlayer.getName());
                	                        });
                	                        cancel();
                	                        break;
                	                    }
                	                }
                	                countdown--;
                	            }
                	        }.runTaskTimer(Main.getInstance(), 0L, 20L);
                		}else {
                			// Drop starts no draw and sends no broadcast; only the sender sees the
                			// kommtbald notice.
                			if(args[0].equalsIgnoreCase("Drop")) {
            	        		p.sendMessage(event + kommtbald);
            	        	}
                		}
            		}
        		}
        	}
        }
		// Reached by every player with the permission, whatever the argument.
		return true;
	}

}
