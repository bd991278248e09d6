// Stand-in for the Bukkit API: the base of a plug-in's main class, created and enabled by the server.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
	public void onEnable(){
	}

	public void onDisable(){
	}

	// The command that plugin.yml declares under this name, or null
	public PluginCommand getCommand(String name){
		return Bukkit.getServer().getPluginCommand(name);
	}
}
