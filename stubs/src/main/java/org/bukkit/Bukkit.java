// Stand-in for the Bukkit API: the static door to the server that runs the plug-in.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static Server server;

	private Bukkit(){
	}

	// Set by the server before it enables a plug-in
	public static void setServer(Server s){
		server = s;
	}

	public static Server getServer(){
		return server;
	}

	public static CommandSender getConsoleSender(){
		return server.getConsoleSender();
	}

	public static BukkitScheduler getScheduler(){
		return server.getScheduler();
	}
}
