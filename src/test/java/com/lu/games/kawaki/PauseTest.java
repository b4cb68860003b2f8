/*
 * Starts rounds with RoundTest's helpers and compares the world part of the screen dump before and
 * after waiting. An equal world means the round is frozen and a different one means it runs. The
 * paused menu is recognised by its resume and quit buttons. Back, the Menu key and leaving the app
 * each pause a round, and resuming and quitting are checked from there.
 */
package com.lu.games.kawaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pausing a round: Back, Menu or leaving the app pause and freeze it; resume and quit. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {

	/** The world part of the screen: drops, particles and the Kawaki. */
	private static String world(String pScreen) {
		// Slices between the "world:" and "menu:" headings that screen writes.
		return pScreen.substring(pScreen.indexOf("world:"), pScreen.indexOf("menu:"));
	}

	private static boolean paused(String pScreen) {
		// Both buttons visible means the pause menu is open.
		return pScreen.contains("sprite button_resume_normal.png") && pScreen.contains("sprite button_quit_normal.png");
	}

	@Test
	public void backOrLeavingPausesAndFreezesResumeContinuesQuitAsks() {
		Launcher game = RoundTest.startRound(0);
		// Plays until a drop sprite is in the world, so a frozen world can be told apart from a
		// running one.
		RoundTest.playUntil(game, 10, s -> world(s).contains("sprite drop_"));
		String screen = game.run("back");
		assertTrue(paused(screen));
		game.run("wait 2");
		// Two seconds later the world is unchanged and the clock has not moved, so the round is
		// frozen.
		assertEquals(world(screen), world(game.screen()));
		assertEquals(RoundTest.clock(screen), RoundTest.clock(game.screen()));

		// A second Back resumes, and half a second later the world has changed.
		screen = game.run("back");
		assertFalse(paused(screen));
		assertNotEquals(world(screen), world(game.run("wait 0.5")));

		game.run("leave");
		screen = game.run("return");
		// Coming back to the app opens the pause menu instead of resuming.
		assertTrue(paused(screen));
		assertEquals(world(screen), world(game.run("wait 2")));
		assertFalse(paused(game.tapOn("button_resume")));
		assertNotEquals(world(screen), world(game.run("wait 0.5")));

		game.run("back");
		// Quitting asks for confirmation with Yes and No buttons; No goes back to the pause menu.
		assertTrue(game.tapOn("button_quit").contains("dialog: Do you really want to quit the current game? | [Yes] [No]"));
		assertTrue(paused(game.run("dialog No")));
		game.tapOn("button_quit");
		screen = game.run("dialog Yes");
		assertTrue(screen.contains("state: game 0, menu EMenuStateMain"));
		assertFalse(screen.contains("text \"score:"));
		// Quitting a round without a score leaves the highscore at 0.
		assertTrue(screen.contains("text \"my highscore: 0\""));
	}

	@Test
	public void theCountdownCannotBePausedTheMenuKeyPausesLikeBack() {
		Launcher game = RoundTest.startRound(0);
		String screen = game.run("back");
		// Back during the countdown neither pauses nor closes the activity.
		assertFalse(paused(screen));
		assertFalse(game.activity().isFinishing());
		assertTrue(game.run("wait 3").contains("state: game 3"));

		// Only the press of the Menu key is sent, and it toggles the pause on its own.
		game.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		screen = game.run("wait 1");
		assertTrue(paused(screen));
		game.activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(paused(game.run("wait 0.1")));
		// The game state is still 3 after pausing and resuming with the Menu key.
		assertTrue(game.screen().contains("state: game 3"));
	}
}
