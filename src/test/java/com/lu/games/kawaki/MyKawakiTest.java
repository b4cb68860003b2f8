/*
 * Opens My Kawaki after giving experience through DataManager.addExp, then taps the type and
 * colour labels and the talent boxes and checks the texts they show. With fresh preferences the
 * Kawaki starts as a yellow Speedy at level 1.
 */
package com.lu.games.kawaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.lu.games.kawaki.model.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My Kawaki's type and colour buttons and its talent boxes. */
@RunWith(RobolectricTestRunner.class)
public class MyKawakiTest {

	private Launcher mGame;

	/**
	 * Experience is added before the menu opens: 3000 from level 1 reaches level 3 and gives two
	 * talent points.
	 */
	private void openMyKawaki(int pExp) {
		mGame = Launcher.start();
		mGame.run("dialog No, thank you");
		DataManager.addExp(mGame.activity(), pExp);
		mGame.tapOn("button_edit_normal");
		mGame.waitSeconds(1);
	}

	@Test
	public void typeAndColourCycleAndRebuildTheKawaki() {
		// A saved drop count of 7 must show as the text "7" in the menu.
		RuntimeEnvironment.getApplication().getSharedPreferences("kawaki", Context.MODE_PRIVATE).edit().putInt("numDrops", 7).commit();
		openMyKawaki(0);
		String s = mGame.screen();
		assertTrue(s, s.contains("< type: speedy >") && s.contains("< color: yellow >") && s.contains("sprite kawaki_01.png"));
		// Speedy's 10 percent speed comes from the type bonus alone, as no points are spent.
		assertTrue(s.contains("speed \n10%\"") && s.contains("crit \n0%\""));
		assertTrue(s.contains("level_medal_outer") && s.contains("money_pot") && s.contains("text \"7\""));

		s = mGame.tapOn("< type: speedy >");
		assertTrue(s, s.contains("< type: critter >") && s.contains("sprite kawaki_02.png") && !s.contains("sprite kawaki_01.png"));
		// After the type changes the bonus moves to crit.
		assertTrue(s.contains("speed \n0%\"") && s.contains("crit \n10%\""));

		// white is left out of the cycle until it is bought
		List<String> colours = new ArrayList<>();
		for(int i = 0; i < 5; i++) {
			s = mGame.tapOn("< color:");
			// Takes the colour name between "< color: " and the closing " >".
			colours.add(s.substring(s.indexOf("< color: ") + 9, s.indexOf(" >\" at", s.indexOf("< color: "))));
			// The Critter's yellow body uses the plain sprite; other colours put their name in the
			// file name.
			String body = colours.get(i).equals("yellow") ? "kawaki_02.png" : "kawaki_" + colours.get(i) + "_02.png";
			assertTrue(s, s.contains("sprite " + body));
		}
		assertEquals(Arrays.asList("green", "blue", "red", "purple", "yellow"), colours);

		// without talent points a talent box changes nothing
		s = mGame.tapOn("value_box_purple");
		// The purple box is crit's; with no unspent points the percent stays at 10 and no "+ 1"
		// appears.
		assertTrue(s.contains("crit \n10%\"") && !s.contains("crit + 1"));
	}

	@Test
	public void talentPointsFromALevelUpGoToSpeedAndCrit() {
		openMyKawaki(3000);
		// The two points from the level-up show as "+(2)" next to the speed.
		assertTrue(mGame.screen().contains("speed \n10%\n+(2)\""));

		String s = mGame.tapOn("value_box_red");
		assertTrue(s, s.contains("speed + 1") && s.contains("speed \n11%\n+(1)\"") && s.contains("crit \n0%\n+(1)\""));
		s = mGame.tapOn("value_box_purple");
		assertTrue(s, s.contains("crit + 1") && s.contains("crit \n1%\"") && s.contains("luck \n0%\""));
		mGame.waitSeconds(2.5f);
		s = mGame.tapOn("value_box_green");
		assertFalse(s, s.contains("luck + 1") || s.contains("+("));
		// Both points are spent: one on speed and one on crit.
		assertEquals(0, DataManager.getTalentPoints());
		// 11 is the one spent point plus Speedy's 10 percent type bonus.
		assertEquals(11, DataManager.getTalentPointsForSpeed());
	}
}
