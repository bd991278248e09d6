/*
 * Holds the coloured SPM chat prefix, shared through a single static instance.
 */
package com.calvavo.passivemode;

import org.bukkit.ChatColor;

public class Text {

	private static Text text = new Text();

	public static Text getText(){
		return text;
	}

	public final String prefix = ChatColor.BLUE + "[" + ChatColor.YELLOW + "SPM" + ChatColor.BLUE + "]: ";
}
