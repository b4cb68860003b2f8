package com.lu.games.kawaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.view.KawakiWorld;
import com.lu.games.kawaki.view.RainDrop;
import com.lu.games.kawaki.view.RainDrop.EDropType;

import java.util.function.Predicate;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A round and its score screen, played as a player: taps under the drops. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	/** Starts the game, answers the first-start dialog, buys what the suns given allow (boxes 0-2) and starts a round. */
	static Launcher startRound(int pSuns, int... pBoxes) {
		Launcher game = Launcher.start();
		game.run("dialog No, thank you");
		DataManager.addSun(game.activity(), pSuns);
		game.tapOn("button_play_normal");
		for(int box : pBoxes)
			game.run("tap 572 " + (108 + 88 * box));
		game.tapOn("pregame_button_play");
		return game;
	}

	/**
	 * One look and one move of the player: the Kawaki is sent under a gold bubble or else the
	 * lowest drop, by a tap beside it; returns the screen afterwards.
	 */
	static String play(Launcher game) {
		KawakiWorld world = game.activity().getWorld();
		RainDrop target = null;
		for(RainDrop r : world.getRainDrops()) {
			if(r.getSprite() == null || r.getType() == EDropType.FatBubble || r.getType() == EDropType.Flower)
				continue;
			if(target == null || r.getType() == EDropType.GoldBubble
					|| target.getType() != EDropType.GoldBubble && r.getSprite().getY() > target.getSprite().getY())
				target = r;
		}
		if(target != null && world.getKawaki() != null && (world.getGameState() == KawakiWorld.GAME_STATE_GAME || world.getGameState() == KawakiWorld.GAME_STATE_CLOUDBURST)) {
			Sprite kawaki = world.getKawaki().getSprite();
			float x = target.getSprite().getX() + target.getSprite().getWidth() / 2;
			if((x < kawaki.getX() + 20 || x > kawaki.getX() + kawaki.getWidth() - 20) && !kawaki.contains(x, 470))
				return game.run(String.format("tap %.0f 470", x));
		}
		game.waitSeconds(0.1f);
		return game.screen();
	}

	/** Plays until the screen shows what is asked for, at most the given seconds of game time. */
	static String playUntil(Launcher game, float pSeconds, Predicate<String> pScreen) {
		long end = android.os.SystemClock.uptimeMillis() + (long)(pSeconds * 1000);
		String screen = game.screen();
		while(!pScreen.test(screen)) {
			assertTrue("not reached in " + pSeconds + " s:\n" + screen, android.os.SystemClock.uptimeMillis() < end);
			screen = play(game);
		}
		return screen;
	}

	/** Seconds left on the round's clock. */
	static int clock(String pScreen) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("text \"(\\d):(\\d\\d)\"").matcher(pScreen);
		m.find();
		return Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
	}

	@Test
	public void aRoundCountsDownScoresAndEndsAfterSixtySeconds() {
		Launcher game = startRound(18, 0, 1, 2);
		assertTrue(game.screen().contains("state: game 5") && game.screen().contains("text \"3\""));
		assertEquals(0, DataManager.getNumFlowerPowers() + DataManager.getNumWallJumps() + DataManager.getNumLuckyStrikes());
		game.waitSeconds(1);
		assertTrue(game.screen().contains("text \"2\""));
		game.waitSeconds(1);
		assertTrue(game.screen().contains("text \"1\""));
		game.waitSeconds(1);
		assertTrue(game.screen().contains("text \"Play!\""));
		assertTrue(game.screen().contains("state: game 3"));
		// the round's new background layers have faded in
		assertEquals(1, game.activity().getWorld().getBackgroundView().getLastLayer().getAlpha(), 0);

		// a tap on the Kawaki jumps and spins it
		Sprite kawaki = game.activity().getWorld().getKawaki().getSprite();
		float y = kawaki.getY();
		game.run("tap 400 430");
		game.waitSeconds(0.2f);
		assertTrue(kawaki.getY() < y - 30);
		assertNotEquals(0, kawaki.getRotation(), 1);

		// catches score and speed the drops up; a gold bubble gives a sun and 3 s
		String screen = playUntil(game, 30, s -> s.contains("level_bar_2"));
		assertFalse(screen.contains("text \"score: 0\""));
		int suns = DataManager.getNumSuns();
		for(String before = screen; DataManager.getNumSuns() == suns; before = screen) {
			screen = play(game);
			assertTrue(screen.contains("state: game 3") || screen.contains("state: game 6"));
			if(DataManager.getNumSuns() > suns)
				assertTrue(before + screen, clock(screen) >= clock(before) + 2);
		}

		screen = playUntil(game, 600, s -> s.contains("TIME'S UP!"));
		assertTrue(screen.contains("state: game 4"));
		game.waitSeconds(5);
		assertTrue(game.screen().contains("menu EMenuStateScore"));
	}

	@Test
	public void theScoreScreenShowsEachLineThenATouchReturnsToTheMainMenu() {
		Launcher game = startRound(18, 0, 1, 2);
		playUntil(game, 600, s -> s.contains("menu EMenuStateScore"));
		int score = DataManager.getLastScore();
		assertTrue(score >= 10000);
		String[] lines = {"score: " + score + "\"", "+ levelbonus: 1% = " + score / 100 + "\"",
				"score: " + (score + score / 100) + "\"", "NEW HIGHSCORE!!", "experience: "};
		int next = 0;
		int[] shownAt = new int[lines.length];
		for(int step = 0; next < lines.length; step++) {
			assertTrue(lines[next], step < 200);
			game.waitSeconds(0.05f);
			String screen = game.screen();
			for(int i = next + 1; i < lines.length; i++)
				assertFalse(lines[i] + " before " + lines[next] + "\n" + screen, screen.contains(lines[i]));
			if(screen.contains(lines[next]))
				shownAt[next++] = step;
		}
		// the score fades in for a whole second before the level bonus follows
		assertTrue(shownAt[1] - shownAt[0] >= 18);
		// experience flies onto the medal; a touch before all is shown is ignored
		game.waitSeconds(0.3f);
		assertTrue(game.screen().matches("(?s).*level_medal_inner.png at -?\\d+,-?\\d+ size 72x72.*"));
		assertTrue(game.run("tap 400 240").contains("menu EMenuStateScore"));
		game.waitSeconds(3);
		String screen = game.screen();
		assertTrue(screen.contains("text \"experience: " + DataManager.getExpForScore(score) + "\""));
		assertTrue(DataManager.getLevel() > 1);
		assertTrue(screen.contains("text \"" + DataManager.getLevel() + "\""));

		screen = game.run("tap 400 240");
		assertTrue(screen.contains("menu EMenuStateMain"));
		// the score with bonus that the screen showed, though the experience raised the level since
		int highscore = score + score / 100;
		assertTrue(screen.contains("text \"my highscore: " + highscore + "\""));
		assertTrue(DataManager.needToUploadHighscore());
		android.content.SharedPreferences saved = game.activity().getSharedPreferences("kawaki", Context.MODE_PRIVATE);
		assertEquals(highscore, saved.getInt("personalHighscore", 0));
		assertEquals(DataManager.getLevel(), saved.getInt("level", 0));
	}

	@Test
	public void aScoreBelowTheHighscoreGetsARatingAndKeepsTheHighscore() {
		Launcher game = Launcher.start();
		DataManager.setHighscore(game.activity(), 1000000);
		DataManager.setNeedToUploadHighscore(false);
		game.run("dialog No, thank you");
		game.tapOn("button_play_normal");
		game.tapOn("pregame_button_play");
		for(int s = 0; !game.screen().contains("menu EMenuStateScore"); s++) {
			assertTrue(s < 150);
			game.waitSeconds(1);
		}
		game.waitSeconds(6);
		String screen = game.screen();
		assertFalse(screen.contains("NEW HIGHSCORE!!"));
		assertTrue(screen, screen.matches("(?s).*text \"(IMPROVEABLE|NOT BAD|QUITE GOOD|GOOD|OMNOMNOM|GOOD ROUND|KAWAKI LIKES YOU)\".*"));
		screen = game.run("tap 400 240");
		assertTrue(screen.contains("text \"my highscore: 1000000\""));
		assertFalse(DataManager.needToUploadHighscore());
	}

	@Test
	public void aCatchSpeedsTheDropsUpAndAMissRaisesTheWaterAndResetsTheSpeed() {
		Launcher game = startRound(0);
		playUntil(game, 30, s -> s.contains("level_bar_1"));
		KawakiWorld world = game.activity().getWorld();
		Sprite kawaki = world.getKawaki().getSprite();
		float rest = kawaki.getY();
		// the player now keeps the Kawaki away from the drops until one falls into the water
		for(int i = 0; kawaki.getY() > rest - 15; i++) {
			assertTrue(i < 300);
			float at = kawaki.getX() + kawaki.getWidth() / 2;
			RainDrop near = null;
			for(RainDrop r : world.getRainDrops())
				if(r.getSprite() != null && Math.abs(r.getSprite().getX() + 24 - at) < 200)
					near = r;
			if(near != null)
				game.run(String.format("tap %d %.0f", near.getSprite().getX() < 400 ? 700 : 100, kawaki.getY() + 48));
			else
				game.waitSeconds(0.1f);
		}
		game.waitSeconds(0.5f);
		assertTrue(kawaki.getY() < rest - 15);
		assertTrue(game.screen().contains("level_bar_0"));
	}

	@Test
	public void wallJumpsSpinTheKawakiOffTheSideWallsWhileOneIsLeft() {
		Launcher game = startRound(5, 1);
		for(int wallJumps = 1; wallJumps >= 0; wallJumps--) {
			game.waitSeconds(3.1f);
			Sprite kawaki = game.activity().getWorld().getKawaki().getSprite();
			game.run("tap 5 430");
			game.waitSeconds(1);
			float rotation = kawaki.getRotation();
			game.waitSeconds(0.1f);
			assertEquals(wallJumps == 1, Math.abs(kawaki.getRotation() - rotation) > 100);
			game.run("back");
			game.tapOn("button_quit");
			game.run("dialog Yes");
			game.tapOn("button_play_normal");
			game.tapOn("pregame_button_play");
		}
	}
}
