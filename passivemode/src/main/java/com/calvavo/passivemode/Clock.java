/*
 * Holds a per-player integer map, keyed by the Player object.
 */
package com.calvavo.passivemode;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class Clock {
	HashMap<Player,Integer> count = new HashMap<Player,Integer>();
}
