/*
 * Runs the plug-in through Server on scripted input lines and compares every printed line, in
 * order, with the expected list. Each script mixes "op", "hits", "wait" and "/spm" lines, and each
 * expected list starts with the enable line and ends with the disable line. Server runs 20 ticks
 * per "wait" second, so combat timings are checked in whole seconds.
 */
package com.calvavo.passivemode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/**
 * Drives the plug-in through the stand-in server, lines in and printed lines out. spm's lists are
 * static, so each test has its own player names.
 */
class PassiveModeTest {
	private static final String ENABLED = "console: §b[SimplePassiveMode] §aEnabled Correctly";
	private static final String DISABLED = "console: §b[SimplePassiveMode] §cDisabled Correctly";
	private static final String P = "§9[§eSPM§9]: ";

	private static List<String> run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream flushes on each println, and UTF-8 is used both when printing and when
		// decoding, so the section signs come back intact.
		new Server(new PrintStream(out, true, StandardCharsets.UTF_8)).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	@Test
	void enableAndDisablePrintTheirConsoleLines() throws Exception {
		// With no input lines, only onEnable and onDisable print anything.
		assertEquals(List.of(ENABLED, DISABLED), run());
	}

	@Test
	void spmWithoutArgumentWithUnknownOneAndFromTheConsole() throws Exception {
		// A bare "/spm" and an unknown argument each get their own error; "console /spm on" adds
		// no output line at all.
		assertEquals(List.of(ENABLED,
				"a1: " + P + "§cValid arguments [on] or [off]",
				"a1: " + P + "§cPossible options : on/off",
				DISABLED),
				run("op a1", "a1 /spm", "a1 /spm maybe", "console /spm on"));
	}

	@Test
	void onAndOffNeedTheirPermissionAndSayWhenNothingChanges() throws Exception {
		// b1 is never made an operator, so both "on" and "off" are refused. b2's first "off"
		// reports pvp mode, so a player starts out in pvp mode.
		assertEquals(List.of(ENABLED,
				"b1: " + P + "§cYou dont have permissions!",
				"b1: " + P + "§cYou dont have permissions!",
				"b2: " + P + "§cYou are already in pvp mode",
				"b2: " + P + "§aYou are in passive mode",
				"b2: " + P + "§cYou are already in passive mode",
				"b2: " + P + "§aYou are in pvp mode",
				DISABLED),
				run("b1 /spm on", "b1 /spm off", "op b2", "b2 /spm off", "b2 /spm on", "b2 /spm on", "b2 /spm off"));
	}

	@Test
	void aHitIsCancelledWhileEitherSideIsPassiveAndStartsNoCombat() throws Exception {
		// Once c1 is passive, hits in both directions are cancelled. c1 can switch again right
		// after them, so a cancelled hit puts nobody in combat.
		assertEquals(List.of(ENABLED,
				"c1: " + P + "§aYou are in passive mode",
				"c1 hits c2: cancelled",
				"c2 hits c1: cancelled",
				"c1: " + P + "§aYou are in pvp mode",
				"c1: " + P + "§aYou are in passive mode",
				"c2: " + P + "§aYou are in passive mode",
				"c1: " + P + "§aYou are in pvp mode",
				"c2: " + P + "§aYou are in pvp mode",
				"c1 hits c2: went through",
				DISABLED),
				run("op c1", "op c2", "c1 /spm on", "c1 hits c2", "c2 hits c1", "c1 /spm off", "c1 /spm on", "c2 /spm on", "c1 /spm off", "c2 /spm off", "c1 hits c2"));
	}

	@Test
	void thePlayerHitIsInCombatAndASecondHitRestartsTheThirtySeconds() throws Exception {
		// d1, the hitter, can still switch modes. The second hit lands at 10 s and the warning
		// comes 20 s later, at 30 s. At 35 s d2 is still in combat, which shows the timer
		// restarted from the second hit.
		assertEquals(List.of(ENABLED,
				"d1 hits d2: went through",
				"d2: " + P + "§cYou are in combat!",
				"d1: " + P + "§aYou are in passive mode",
				"d1: " + P + "§aYou are in pvp mode",
				"d1 hits d2: went through",
				"d2: " + P + "§aYou will leave combat in §610",
				"d2: " + P + "§cYou are in combat!",
				DISABLED),
				run("op d1", "op d2", "d1 hits d2", "d2 /spm on", "d1 /spm on", "d1 /spm off", "wait 10", "d1 hits d2", "wait 25", "d2 /spm on"));
	}

	@Test
	void combatWarnsTwentySecondsAfterTheHitAndEndsAfterThirty() throws Exception {
		// The warning prints at second 20. At 29 s e2 is still in combat, and at 30 s the mode
		// change is allowed.
		assertEquals(List.of(ENABLED,
				"e1 hits e2: went through",
				"e2: " + P + "§cYou are in combat!",
				"e2: " + P + "§aYou will leave combat in §610",
				"e2: " + P + "§cYou are in combat!",
				"e2: " + P + "§aYou are in passive mode",
				DISABLED),
				run("op e2", "e1 hits e2", "wait 19", "e2 /spm on", "wait 1", "wait 9", "e2 /spm on", "wait 1", "e2 /spm on"));
	}
}
