/*
 * Checks signing in to the games services and the highscore lists through the Launcher, using the
 * GoogleApiClient and Games.Leaderboards classes the tests run against. submitForOthers fills the
 * all-time board with other players' scores before the highscore menu opens. The tests then read
 * ranks and names from the screen dump as the list pages.
 */
package com.lu.games.kawaki;

import static org.junit.Assert.*;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.lu.games.kawaki.model.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing in and out, and the highscore lists. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private static Launcher startOnMainMenu() {
		Launcher game = Launcher.start();
		game.run("dialog No, thank you");
		return game;
	}

	@Test
	public void loginButtonSignsInAndOut() {
		Launcher game = startOnMainMenu();
		// Signing in swaps the login box for box_logout, and signing out swaps it back.
		String screen = game.tapOn("box_google_play");
		assertTrue(game.activity().isGooglePlayServiceLoggedIn());
		assertTrue(screen, screen.contains("box_logout") && !screen.contains("box_google_play"));
		screen = game.tapOn("box_logout");
		assertFalse(game.activity().isGooglePlayServiceLoggedIn());
		assertTrue(screen, screen.contains("box_google_play") && !screen.contains("box_logout"));
	}

	/** Other players' scores, as their own devices submit them. */
	private static void submitForOthers(KawakiActivity pActivity, String pName, int pCount) {
		String board = pActivity.getString(com.lu.games.kawakiworld.R.string.leaderboard_kawaki_world_alltime_highscore);
		for(int i = 1; i <= pCount; i++) {
			// One client per rival, named with a running number, submits score i, so rival1 has 1
			// and rival19 has 19.
			GoogleApiClient other = new GoogleApiClient(pName + i);
			other.connect();
			Games.Leaderboards.submitScoreImmediate(other, board, i);
		}
	}

	@Test
	public void waitingHighscoreIsSubmittedThenListedAndPaged() {
		Launcher game = startOnMainMenu();
		// Nineteen rivals plus the player's own score make 20 entries, two pages of ten.
		submitForOthers(game.activity(), "rival", 19);
		DataManager.setHighscore(game.activity(), 987654);
		// Opening the highscore menu signs in and uploads the waiting highscore, which clears the
		// upload flag and the recent highscore.
		game.tapOn("button_highscore");
		game.waitSeconds(2);
		assertTrue(game.activity().isGooglePlayServiceLoggedIn());
		assertFalse(DataManager.needToUploadHighscore());
		assertEquals(0, DataManager.getRecentHighscore());
		String screen = game.screen();
		// The list shown first has the player at #1 and no rivals; the rivals only appear on the
		// global list.
		assertTrue(screen, screen.contains("text \"1\"") && screen.contains("(987654)\""));
		assertFalse(screen.contains("rival"));

		game.tapOn("highscore_global");
		screen = game.run("wait 1");
		assertTrue(screen, screen.contains("(987654)\"") && screen.contains("text \"rival19 (19)\"") && screen.contains("text \"#10\""));
		// exactly 20 scores: a second page and no third
		for(int page = 0; page < 2; page++) {
			// The second right tap still shows #11 to #20, since there is no third page.
			screen = game.tapOn("box_button_right");
			assertTrue(screen, screen.contains("text \"#11\"") && screen.contains("text \"#20\"") && !screen.contains("(987654)"));
		}
		screen = game.tapOn("box_button_left");
		assertTrue(screen, screen.contains("(987654)\"") && !screen.contains("#11"));

		// a lower score later is no new highscore and waits for no upload
		assertFalse(DataManager.setHighscore(game.activity(), 500));
		assertFalse(DataManager.needToUploadHighscore());
		screen = game.run("back");
		assertTrue(screen, screen.contains("\"my highscore: 987654\""));
	}

	@Test
	public void signedOutHighscoresShowPlaceholderList() {
		Launcher game = startOnMainMenu();
		game.tapOn("button_highscore");
		game.waitSeconds(2);
		// Signed out, the 24h list falls back to placeholder scores, from 10000000 at the top down
		// to 9999991 at #10.
		game.activity().startGooglePlayServicesLogout();
		game.tapOn("highscore_24h");
		String screen = game.run("wait 1");
		assertTrue(screen, screen.contains("(10000000)\"") && screen.contains("text \"#10\"") && screen.contains("(9999991)\""));
		// the arrows page the placeholder list
		screen = game.tapOn("box_button_right");
		assertTrue(screen, screen.contains("text \"#11\"") && screen.contains("text \"#20\"") && !screen.contains("text \"#10\""));
	}
}
