/*
 * Enables the plugin by registering the spm command and listener, then starting a once-per-second
 * tick. Each tick decrements every player's remaining combat seconds in spm.count; at 10 it warns
 * the player, and at 0 it removes them from spm.inCombat and the countdown.
 */
package com.calvavo.passivemode;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	public static Main instance;
	//SPM
	private spm s = spm.getSpm();
	private Text text = Text.getText();
	
	public void onEnable(){
		instance = this;
		CommandSender console = Bukkit.getConsoleSender();
		console.sendMessage(ChatColor.AQUA + "[SimplePassiveMode] " + ChatColor.GREEN + "Enabled Correctly");
		//Commands
		registerCommands();
		//Events
		registerEvents();
		
		//Engine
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
		// A separate spm instance from the command executor; both read the same static lists.
		Bukkit.getServer().getPluginManager().registerEvents(new spm(), this);
	}
	private void startEngine(){
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable(){	
			@Override
			public void run() {
				Iterator<Map.Entry<Player, Integer>> iter = spm.count.entrySet().iterator();
				while(iter.hasNext()){
					Map.Entry<Player, Integer> entry = iter.next();
					Player player = entry.getKey();
					int number = entry.getValue();
					number--;
					spm.count.put(player, number);
					// Countdowns start at 30, so this warning fires on the twentieth tick.
					if(number == 10){
						player.sendMessage(text.prefix + ChatColor.GREEN + "You will leave combat in " + ChatColor.GOLD + number);
					}
					// Removing entries while iterating works because count is a ConcurrentHashMap.
					if(number == 0){
						spm.inCombat.remove(player.getName());
						spm.count.remove(player);
					}
				}
			}
		}, 0L, 20L);
		}}
