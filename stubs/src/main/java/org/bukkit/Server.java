// A plain stand-in for a Bukkit server, not a real one: it holds the plug-in's commands,
// listeners and repeating tasks, and prints each message sent to the console.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server implements PluginManager, BukkitScheduler {
	private final PrintStream out;
	private final CommandSender console;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	// Each task's next tick and period
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long tick;

	public Server(PrintStream out){
		this.out = out;
		console = message -> out.println("console: " + message);
	}

	public CommandSender getConsoleSender(){
		return console;
	}

	public PluginManager getPluginManager(){
		return this;
	}

	public BukkitScheduler getScheduler(){
		return this;
	}

	public PluginCommand getPluginCommand(String name){
		return commands.get(name);
	}

	@Override
	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	// A task runs on the first tick once its delay has passed, then every period ticks
	@Override
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period){
		tasks.put(task, new long[]{tick + delay, period});
		return tasks.size();
	}

	private void tick(){
		tick++;
		tasks.forEach((task, time) -> {
			if(tick >= time[0]){
				time[0] = tick + time[1];
				task.run();
			}
		});
	}
}
