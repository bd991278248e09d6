/*
 * Lets players toggle a passive mode through the spm command, and enforces it on
 * player-versus-player damage. Passive names, combat-tagged names and per-player countdowns are
 * all static, so the singleton, the command executor and the listener share one state. A hit
 * between two non-passive players tags the victim for 30 seconds. A tagged player cannot enter
 * passive mode until Main's scheduled task clears the tag.
 */
package com.calvavo.passivemode;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class spm implements CommandExecutor, Listener{
	
	Main main = Main.instance;
	
	private Text text = Text.getText();
	
	static ArrayList<String> players = new ArrayList<>();
	
	static ArrayList<String> inCombat = new ArrayList<>();
	
	/**
	 * Seconds of combat left per player, decremented by Main's repeating task.
	 */
	static ConcurrentHashMap<Player, Integer> count = new ConcurrentHashMap<>();
	
	private static spm s = new spm();
	
	public static spm getSpm(){
		return s;
	}
	
	/**
	 * Always returns true, so Bukkit never prints the command's usage. Senders that are not
	 * players, and arguments other than on or off, get no reply.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) {
		
		if(sender instanceof Player){
			Player player = (Player) sender;
			
			if(cmd.getName().equalsIgnoreCase("spm")){
				if(args.length == 0){
					player.sendMessage(text.prefix + ChatColor.RED + "Valid arguments [on] or [off]");
				}
				else if(args[0].equalsIgnoreCase("on")){
					String name = player.getName();
					if(players.contains(name)){
						player.sendMessage(text.prefix + ChatColor.RED + "You are already in passive mode"); 
					}
					else if(!inCombat.contains(player.getName())){
						players.add(name);
						player.sendMessage(text.prefix + ChatColor.GREEN + "You are in passive mode");
					}
					else{
						player.sendMessage(text.prefix + ChatColor.RED + "You are in combat!");
					}
				}
				else if(args[0].equalsIgnoreCase("off")){
					String name = player.getName();
					if(players.contains(name)){
						players.remove(name);
						player.sendMessage(text.prefix + ChatColor.GREEN + "You are in normal mode");
					}
					else{
						player.sendMessage(text.prefix + ChatColor.RED + "You are already in normal mode");
					}
				}
			}
		}
		return true;
	}
	
	@EventHandler
	public void onPlayerAttack(EntityDamageByEntityEvent e){
		if(e.getEntity() instanceof Player && e.getDamager() instanceof Player){
			Player damaged = (Player) e.getEntity();
			Player damager = (Player) e.getDamager();
			if(players.contains(damaged.getName())){
				e.setCancelled(true);
			}
			if(players.contains(damager.getName())){
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onPlayerAttackGoToList(EntityDamageByEntityEvent e){
		if(e.getEntity() instanceof Player && e.getDamager() instanceof Player){
			Player damaged = (Player) e.getEntity();
			Player damager = (Player) e.getDamager();
			
			if(players.contains(damaged.getName()) || players.contains(damager.getName())){
				return;
			}
			
			if(inCombat.contains(damaged.getName())){
				inCombat.remove(damaged.getName());
				inCombat.add(damaged.getName());
				// Drops any entry whose player has the same name, not only the same object, then
				// restarts the timer at 30.
				count.keySet().removeIf(p -> p.getName().equals(damaged.getName()));
				count.put(damaged, 30);
			}
			else{
				inCombat.add(damaged.getName());
				count.put(damaged, 30);
			}
		}
	}

}
