/*
 * Drives the pre-game menu through a Launcher as a player would. Each step is a text command or a
 * tap on a named entity, and the returned screen dump is searched for texts, sprites and states.
 * openPreGame answers the first-start dialog, grants suns through DataManager and only then opens
 * the menu.
 */
package com.lu.games.kawaki;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lu.games.kawaki.model.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pre-game menu: power-up rows, buying with suns, previews, the shop and play. */
@RunWith(RobolectricTestRunner.class)
public class PreGameTest {
	private static final String NOT_ENOUGH = "You have not enough suns to buy this.";

	private static Launcher openPreGame(int pSuns) {
		Launcher game = Launcher.start();
		game.run("dialog No, thank you");
		DataManager.addSun(game.activity(), pSuns);
		game.tapOn("button_play_normal");
		return game;
	}

	@Test
	public void boxesBuyRowsPreviewGetSunsAndPlay() {
		Launcher game = openPreGame(0);
		String screen = game.screen();
		assertTrue(screen.contains("text \"flower power x0\"") && screen.contains("text \"wall jumps x0\"")
				&& screen.contains("text \"lucky strike x0\"") && screen.contains("text \"x0\""));
		// With zero suns, a tap on the first row's price box (y 108, as in RoundTest's 108 + 88
		// per row) opens the not-enough dialog instead of buying.
		assertTrue(game.run("tap 572 108").contains("dialog: " + NOT_ENOUGH));
		assertTrue(game.run("dialog Shoppiiing").contains("menu EMenuStateStore"));

		game.run("back");
		// Twenty suns with x2 left after three buys means the three rows cost 18 together, the
		// same 18 RoundTest starts with.
		DataManager.addSun(game.activity(), 20);
		game.tapOn("button_play_normal");
		game.run("tap 572 108");
		game.run("tap 572 196");
		screen = game.run("tap 572 284");
		assertTrue(screen.contains("text \"flower power x1\"") && screen.contains("text \"wall jumps x1\"")
				&& screen.contains("text \"lucky strike x1\"") && screen.contains("text \"x2\""));

		// a row shows its preview; the next release closes it and buys nothing
		assertTrue(game.tapOn("wall jumps").contains("sprite previews_wj.png"));
		screen = game.run("tap 572 108");
		assertFalse(screen.contains("previews_"));
		assertTrue(screen.contains("text \"flower power x1\"") && screen.contains("text \"x2\""));
		assertTrue(game.tapOn("flower power").contains("sprite previews_fp.png"));
		// A release anywhere closes a preview, even far from the rows, so the next tapOn starts
		// with none open.
		game.run("tap 10 10");
		assertTrue(game.tapOn("lucky strike").contains("sprite previews_ls.png"));
		game.run("tap 10 10");

		assertTrue(game.tapOn("pregame_button_get_suns").contains("menu EMenuStateStore"));
		game.run("back");
		game.tapOn("button_play_normal");
		game.tapOn("pregame_button_play");
		// Play starts a round in its countdown state, which the dump shows as game 5.
		assertTrue(game.screen().contains("state: game 5"));
	}
}
