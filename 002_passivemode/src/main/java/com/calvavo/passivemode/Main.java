/*
 * Boots the passive-mode plugin. On enable it stores itself in a static field, wires the spm
 * command and damage listeners, and starts a repeating task. Once a second that task ticks down
 * the combat timers held in spm's static map, and clears a player's combat tag when their timer
 * reaches zero.
 */
package com.calvavo.passivemode;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	
	public static Main instance;
	
	private spm s = spm.getSpm();
	
	public void onEnable(){
		instance = this;
		
		CommandSender console = Bukkit.getConsoleSender();
		console.sendMessage(ChatColor.AQUA + "[SimplePassiveMode] " + ChatColor.GREEN + "Enabled Correctly");
		
		registerCommands();
		registerEvents();
		startEngine();
	}
	
	public void onDisable(){
		CommandSender console = Bukkit.getConsoleSender();
		console.sendMessage(ChatColor.AQUA + "[SimplePassiveMode] " + ChatColor.RED + "Disabled Correctly");
	}
	
	private void registerCommands(){
    	getCommand("spm").setExecutor(new spm());
	}
	
	private void registerEvents(){
		Bukkit.getServer().getPluginManager().registerEvents(new spm(), this);
	}
	
	// Counts down every combat timer once per second and releases players whose timer ran out
	private void startEngine(){
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){
			@Override
			public void run() {
				// Iterating a ConcurrentHashMap lets the loop put and remove entries without
				// throwing ConcurrentModificationException.
				for(Map.Entry<Player, Integer> entry : s.count.entrySet()){
					Player player = entry.getKey();
					int number = entry.getValue();
					number--;
					s.count.put(player, number);
					
					// A fresh tag of 30 reaches 0 on the thirtieth run, about 30 seconds at 20
					// ticks per second.
					if(number == 0){
						s.inCombat.remove(player.getName());
						s.count.remove(player);
					}
				}
			}
		}, 0L, 20L);
	}
	
}
