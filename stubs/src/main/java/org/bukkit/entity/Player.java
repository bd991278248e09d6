// Stand-in for the Bukkit API: a player, who can type commands and be hit.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
	boolean hasPermission(String name);
}
