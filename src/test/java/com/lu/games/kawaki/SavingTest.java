/*
 * Checks which dialog each start of the app opens and what DataManager keeps across restarts.
 * restart leaves from the main menu and builds a new Launcher, so each call counts as one more
 * start. dialogMessage reads the open dialog's line from the screen dump. Robolectric's shadow
 * activity records the view intents that the rate and like answers start.
 */
package com.lu.games.kawaki;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lu.games.kawaki.model.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rate and like dialogs of later starts, and what a restart keeps. */
@RunWith(RobolectricTestRunner.class)
public class SavingTest {

	/** The player leaves the app from the main menu and starts it again. */
	private static Launcher restart(Launcher pGame) {
		// Back comes before leave, so the app is left from the main menu as a player leaves it and
		// what is held in memory gets saved.
		pGame.run("back");
		pGame.run("leave");
		return Launcher.start();
	}

	private static String dialogMessage(Launcher pGame) {
		// Gives an empty string when no dialog line is shown, so comparing with "" means no dialog
		// is open.
		return pGame.screen().lines().filter(l -> l.startsWith("dialog: ")).findFirst().orElse("");
	}

	@Test
	public void rateOnThirdStartAndLikeOnSeventhGiveSunsOnce() {
		Launcher game = Launcher.start();
		game.run("dialog No, thank you");
		game = restart(game);
		assertEquals("", dialogMessage(game));
		// This is the third start: the first one was answered, the second was silent, and now the
		// rate offer shows.
		game = restart(game);
		assertTrue(dialogMessage(game).contains("Rate Kawaki World and get +25 suns"));
		game.run("dialog Yes!");
		assertEquals(25, DataManager.getNumSuns());
		Intent page = shadowOf(game.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().contains("details?id=com.lu.games.kawakiworld"));
		game.run("dialog Ok");
		// After starts 4 to 6 the next restart is the seventh, the one with the like offer.
		for(int start = 4; start < 7; start++) {
			game = restart(game);
			assertEquals("", dialogMessage(game));
		}
		game = restart(game);
		assertTrue(dialogMessage(game).contains("Like Kawaki World"));
		game.run("dialog Yes!");
		// Liking adds 50 on top of the 25 from rating.
		assertEquals(75, DataManager.getNumSuns());
		assertEquals(Intent.ACTION_VIEW, shadowOf(game.activity()).getNextStartedActivity().getAction());
		game.run("dialog Ok");
		// An eighth start shows no offer and pays nothing more, so each reward comes only once.
		game = restart(game);
		assertEquals("", dialogMessage(game));
		assertEquals(75, DataManager.getNumSuns());
	}

	@Test
	public void declinedRateDialogGivesNothing() {
		Launcher game = Launcher.start();
		game.run("dialog No, thank you");
		game = restart(restart(game));
		assertTrue(dialogMessage(game).contains("Rate Kawaki World"));
		game.run("dialog No, thank you");
		assertEquals(0, DataManager.getNumSuns());
		assertNull(shadowOf(game.activity()).getNextStartedActivity());
		assertFalse(DataManager.hasUserRatedApp());
	}

	@Test
	public void restartKeepsWhatThePlayerGained() {
		Launcher game = Launcher.start();
		game.run("dialog No, thank you");
		KawakiActivity a = game.activity();
		DataManager.addSun(a, 40);
		DataManager.addExp(a, 1500);
		DataManager.setHighscore(a, 777);
		DataManager.setIabHelper(new PayingIabHelper(a));
		// The paying helper makes the purchase succeed at once; its thank-you dialog is closed
		// next.
		DataManager.purchase("white_kawaki", (result, info) -> {}, id -> {});
		game.run("dialog Ok");
		game.tapOn("button_play");
		// The checks after the restart expect 37 of the 40 suns and one flower power, so this tap
		// buys one flower power for 3.
		game.tapOn("box_normal");
		game.run("back");
		game.tapOn("button_edit");
		game.tapOn("value_box_purple");
		// type and colour are kept in memory until the game pauses
		game.tapOn("type:");
		// Five taps on the colour label end on white, the same count that reaches white in
		// SunShopTest.
		for(int i = 0; i < 5; i++)
			game.tapOn("color:");
		game.run("back");
		String before = game.tapOn("button_edit");
		assertTrue(before, before.contains("< type: critter >") && before.contains("< color: white >") && before.contains("crit \n11%"));
		game.run("back");

		// This is only the second start, so no rate offer shows yet.
		game = restart(game);
		assertEquals("", dialogMessage(game));
		assertTrue(game.screen().contains("\"my highscore: 777\""));
		assertEquals(37, DataManager.getNumSuns());
		assertEquals(1, DataManager.getNumFlowerPowers());
		assertEquals(2, DataManager.getLevel());
		assertEquals(25, DataManager.getProgress());
		assertEquals(0, DataManager.getTalentPoints());
		// The 777 set earlier is still marked for upload and kept as the recent highscore.
		assertTrue(DataManager.hasWhiteKawaki() && DataManager.needToUploadHighscore());
		assertEquals(777, DataManager.getRecentHighscore());
		String after = game.tapOn("button_edit");
		for(String label : new String[] {"< type: critter >", "< color: white >", "crit \n11%"})
			assertTrue(label + "\n" + after, after.contains(label));
	}
}
