// Stand-in for the Bukkit API: chat colours, each the section sign followed by its format code.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GREEN('a'), RED('c'), BLUE('9'), YELLOW('e'), GOLD('6');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00a7" + code;
	}
}
