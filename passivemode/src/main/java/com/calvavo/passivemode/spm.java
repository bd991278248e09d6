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
	/**
	 * The lists are static, so the separate spm objects used for the command, the listener and the
	 * scheduler all see the same state.
	 */
	static ArrayList<String> players = new ArrayList<String>();
	static ArrayList<String> inCombat = new ArrayList<String>();
	/**
	 * Keyed by Player object, while both lists hold names.
	 */
	static ConcurrentHashMap<Player,Integer> count = new ConcurrentHashMap<Player,Integer>();
	private static spm s = new spm();
	
	public static spm getSpm(){
		return s;
	}
	
	/**
	 * Non-player senders get no reply. The method always returns true, so Bukkit never shows the
	 * usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//Checking if the sender is a player.
		if(sender instanceof Player){
			
			//Making sender player so i can use sendMessage.
			Player player = (Player) sender;
			//On command .. 
			if(cmd.getName().equalsIgnoreCase("spm")){
				//check the lenght of args. i.e /spm
				if(args.length == 0){
					player.sendMessage(text.prefix + ChatColor.RED + "Valid arguments [on] or [off]");
				}//End args=0
				//Check args[0] if on
				else if(args[0].equalsIgnoreCase("on")){
					//check if player has permission.
					if(player.hasPermission("spm.on")){
						//make name of player variable to be easier to work with it
						String name = player.getName();
						//if player is in passive mode dont let him/her use this
						if(players.contains(name)){
							player.sendMessage(text.prefix + ChatColor.RED + "You are already in passive mode");
						}//end check if in this test
						//check if player is not in combat
						else if (!inCombat.contains(player.getName())){
							//add player to the passive mode list
							players.add(name);
							player.sendMessage(text.prefix + ChatColor.GREEN + "You are in passive mode");
						}//end check for combat
						else{
							player.sendMessage(text.prefix + ChatColor.RED + "You are in combat!");
						}
					}//End spm.on permission check
					else{
						player.sendMessage(text.prefix + ChatColor.RED + "You dont have permissions!");
					}
				}//end spm on 
				else if(args[0].equalsIgnoreCase("off")){
					//check if player has permission
					if(player.hasPermission("spm.off")){
						//make name of player variable to be easier to work with it
						String name = player.getName();
						//check if player is in list.
						if(players.contains(name)){
							//Removing player from the passive mode list
							players.remove(name);
							player.sendMessage(text.prefix + ChatColor.GREEN + "You are in pvp mode");
						}
						else{
							player.sendMessage(text.prefix + ChatColor.RED + "You are already in pvp mode");
						}
					}//End spm.off permission check
					else{
						player.sendMessage(text.prefix + ChatColor.RED + "You dont have permissions!");
					}
				}//end of spm off
				else{
					player.sendMessage(text.prefix + ChatColor.RED + "Possible options : on/off");
				}
			}//End spm function
		}//End sender
		return true;
	}//End oncommand
		@EventHandler
		//Cancel damage between players when either one is in passive mode
		public void onPlayerAttack(EntityDamageByEntityEvent e){
			// Only player-on-player hits are handled. The hit is cancelled if either side is
			// passive.
			if(e.getEntity() instanceof Player && e.getDamager() instanceof Player){
				//Make two variables from what attack oher to get easier acess
				Player damaged = (Player) e.getEntity();
				Player damager = (Player) e.getDamager();
				//if is one of theese players is on passive mode dont let them attack
				if(players.contains(damaged.getName())){
					e.setCancelled(true);
				}
				if(players.contains(damager.getName())){
					e.setCancelled(true);
				}
			}
		}
		@EventHandler
		//Put the attacked player in combat and (re)start their combat countdown
		public void onPlayerAttackGoToList(EntityDamageByEntityEvent e){
			// This checks the passive lists itself instead of relying on cancellation, so a hit
			// involving a passive player never starts combat. Only the damaged player is tagged.
			if(e.getEntity() instanceof Player && e.getDamager() instanceof Player){
				//Make to variables to access players easier
				Player damaged = (Player) e.getEntity();
				Player damager = (Player) e.getDamager();
				//check if players are on the list ?
				if(!players.contains(damaged.getName()) && !players.contains(damager.getName())){
					//check if first player is on incombat list
					if(inCombat.contains(damaged.getName())){
						//Remove from combat list
						inCombat.remove(damaged.getName());
						//Add again
						inCombat.add(damaged.getName());
						//Remove them from count list
						count.keySet().removeIf(p -> p.getName().equals(damaged.getName()));
						//And add again to count list for 30 seconds
						count.put(damaged, 30);
					}
					else{
						//If is not just add them to the incombat list
						inCombat.add(damaged.getName());
						//And add them to count list
						count.put(damaged, 30);
					}
				}
			}
		}

}
