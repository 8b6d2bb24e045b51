package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit API: a task that the server runs on its ticks until it is cancelled. */
public abstract class BukkitRunnable implements Runnable {

    private long wait;
    private long period;
    private boolean cancelled;

    /** Runs the task after delay ticks, then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        plugin.getServer().schedule(this);
    }

    public void cancel() { cancelled = true; }

    /** Called by the server once a tick: runs the task when it is due; false once it is cancelled. */
    public boolean tick() {
        if (!cancelled && wait-- <= 0) {
            run();
            wait = period - 1;
        }
        return !cancelled;
    }
}
