/*
 * Exercises DataManager's static game state with a Robolectric context: prices paid in suns, the
 * level curve and talent points, highscores, the type and colour cycles, and saving and reloading.
 * Before each test the preferences are cleared and loadData runs, so every test starts from level
 * 1 with no suns, and each asserted number is worked from that start.
 */
package com.lu.games.kawaki.model;

import static com.lu.games.kawaki.model.DataManager.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.lu.games.kawaki.view.KawakiCharacterModel.EKawakiColor;
import com.lu.games.kawaki.view.KawakiCharacterModel.EKawakiType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of DataManager, each group starting from empty saved data.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

	private Context mContext;

	@Before
	public void setUp() {
		mContext = RuntimeEnvironment.getApplication();
		// Clearing must come before loadData so the static state is rebuilt from empty data rather
		// than kept from the previous test.
		prefs().edit().clear().commit();
		loadData(mContext);
	}

	private android.content.SharedPreferences prefs() {
		return mContext.getSharedPreferences("kawaki", Context.MODE_PRIVATE);
	}

	@Test
	public void pricesAndRefusalsWithoutSuns() {
		assertEquals(0, getNumSuns());
		assertFalse(buyFlowerPower(mContext) || buyWallJump(mContext) || buyLuckyStrike(mContext));
		assertFalse(resetTalents(mContext) || purchaseExp(mContext, 1) || useFlowerPower(mContext));
		assertEquals(1, getLevel());
		assertEquals(0, getProgress());
		assertEquals(0, getNumFlowerPowers() + getNumWallJumps() + getNumLuckyStrikes());

		// Traced prices: 2 suns buy no flower power; with 24, a flower power at 3 leaves 21, a
		// wall jump at 5 leaves 16, a lucky strike at 10 leaves 6, a talent reset at 5 leaves 1,
		// and 1 sun buys the exp for level 2.
		addSun(mContext, 2);
		assertFalse(buyFlowerPower(mContext));
		addSun(mContext, 22);
		assertTrue(buyFlowerPower(mContext));
		assertEquals(21, getNumSuns());
		assertTrue(buyWallJump(mContext));
		assertEquals(16, getNumSuns());
		assertTrue(buyLuckyStrike(mContext));
		assertEquals(6, getNumSuns());
		assertTrue(resetTalents(mContext));
		assertEquals(1, getNumSuns());
		assertTrue(purchaseExp(mContext, 1));
		assertEquals(0, getNumSuns());
		assertEquals(2, getLevel());
		assertEquals(1, getNumFlowerPowers());
		assertEquals(1, getNumWallJumps());
		assertEquals(1, getNumLuckyStrikes());
		// Only one wall jump was bought, so the second use is refused.
		assertTrue(useWallJump(mContext));
		assertFalse(useWallJump(mContext));
	}

	@Test
	public void sunsStopAt999() {
		addSun(mContext, 998);
		// 998 + 5 is capped at 999.
		addSun(mContext, 5);
		assertEquals(999, getNumSuns());
	}

	@Test
	public void levelCurveGivesTalentPoints() {
		// addExp is true only when a level is gained; 999 of the 1000 needed gives 99 percent,
		// rounded down.
		assertFalse(addExp(mContext, 999));
		assertEquals(99, getProgress());
		// 1000 to level 2, 2000 to 3, 3000 to 4, then half of the 4000 to level 5
		assertTrue(addExp(mContext, 1 + 2000 + 3000 + 2000));
		assertEquals(4, getLevel());
		assertEquals(50, getProgress());
		// One talent point for each level gained, from 1 to 4.
		assertEquals(3, getTalentPoints());
		// A score gives a tenth of itself as exp: 7000 gives 700.
		assertEquals(700, getExpForScore(7000));
	}

	@Test
	public void talentSpendingAndReset() {
		// 6000 exp reaches level 4 with 3 talent points to spend.
		addExp(mContext, 1000 + 2000 + 3000);
		assertEquals(EKawakiType.Speedy, getKawakiType());
		assertTrue(addTalentPointsForSpeed(mContext, 1));
		assertTrue(addTalentPointsForCrit(mContext, 2));
		// All 3 points are already spent, so luck is refused.
		assertFalse(addTalentPointsForLuck(mContext, 1));
		assertEquals(0, getTalentPoints());
		// The Speedy type adds 10 to speed: 1 spent + 10 = 11, and speed 1.11 is 1 + 11/100.
		assertEquals(11, getTalentPointsForSpeed());
		assertEquals(2, getTalentPointsForCrit());
		assertEquals(0, getTalentPointsForLuck());
		assertEquals(1.11f, getKawakiSpeed(), 1e-5f);
		// Passing true doubles each chance here: crit 7 to 14, sun 5 to 10, fat bubble 10 to 20.
		assertEquals(7, getChanceForCrit(false));
		assertEquals(14, getChanceForCrit(true));
		assertEquals(5, getChanceForSun(false));
		assertEquals(10, getChanceForSun(true));
		assertEquals(10, getChanceForFatBubble(false));
		assertEquals(20, getChanceForFatBubble(true));

		nextKawakiType();
		// Critter moves the type's 10 from speed to crit: speed 1, crit 2 + 10 = 12.
		assertEquals(1, getTalentPointsForSpeed());
		assertEquals(12, getTalentPointsForCrit());

		addSun(mContext, 5);
		// The reset takes all 5 suns, returns the 3 spent points and leaves only Critter's 10.
		assertTrue(resetTalents(mContext));
		assertEquals(0, getNumSuns());
		assertEquals(3, getTalentPoints());
		assertEquals(0, getTalentPointsForSpeed());
		assertEquals(10, getTalentPointsForCrit());
	}

	@Test
	public void highscoreUploadAndLevelBonus() {
		assertFalse(needToUploadHighscore());
		assertTrue(setHighscore(mContext, 500));
		// A score equal to or below the highscore is not a new highscore.
		assertFalse(setHighscore(mContext, 500) || setHighscore(mContext, 400));
		assertEquals(500, getPersonalHighscore());
		assertEquals(500, getRecentHighscore());
		assertTrue(needToUploadHighscore());
		setNeedToUploadHighscore(false);
		// The recent highscore goes to 0 while the personal one stays.
		resetRecentHighscore(mContext);
		assertFalse(needToUploadHighscore());
		assertEquals(0, getRecentHighscore());
		assertEquals(500, getPersonalHighscore());

		addExp(mContext, 1000 + 2000);
		setLastScore(1234);
		// Level 3 gives 3 percent: 1234 * 3 / 100 = 37.02, kept as 37.
		assertEquals(3, getLevelBonusPercent());
		assertEquals(1234 + 37, getLastScoreWithLevelBonus());
		addExp(mContext, 3000);
		// Reaching level 4 after setLastScore leaves the bonus at 37.
		assertEquals(1234 + 37, getLastScoreWithLevelBonus());
	}

	@Test
	public void typeAndColourCycles() {
		for (EKawakiType type : new EKawakiType[] { EKawakiType.Critter, EKawakiType.Lucky, EKawakiType.Speedy }) {
			// From the start type Speedy, types cycle Critter, Lucky, then Speedy again.
			nextKawakiType();
			assertEquals(type, getKawakiType());
		}
		EKawakiColor[] colours = EKawakiColor.values();
		// Without the white kawaki only the first 5 colours cycle, back to the first after the
		// fifth.
		for (int i = 1; i <= 5; i++) {
			nextBodyColor();
			assertEquals(colours[i % 5], getBodyColor());
		}
		// This key is read at load; once it is set, a sixth colour, white, joins the cycle.
		prefs().edit().putBoolean("whiteKawaki", true).commit();
		loadData(mContext);
		for (int i = 1; i <= 6; i++) {
			nextBodyColor();
			assertEquals(colours[i % 6], getBodyColor());
			if (i == 5)
				assertEquals("white", getBodyColorAsString());
		}
	}

	@Test
	public void dataSurvivesSaveAndFreshLoad() {
		// The load in setUp counted as the first game start.
		assertEquals(1, getNumGameStarts());
		assertTrue(isFirstStart() && isSoundOn() && !hasWhiteKawaki() && !hasSunDoubler());
		addSun(mContext, 20);
		buyWallJump(mContext);
		addExp(mContext, 1500);
		addTalentPointsForLuck(mContext, 1);
		setHighscore(mContext, 900);
		addDrop(mContext, 7);
		setFirstStart(false, mContext);
		setHasUserRatedApp(mContext, true);
		nextKawakiType();
		nextBodyColor();
		saveData(mContext);

		// Reloading without clearing reads back what saveData wrote and counts a second start.
		loadData(mContext);
		assertEquals(2, getNumGameStarts());
		// 20 suns less 5 for the wall jump.
		assertEquals(15, getNumSuns());
		assertEquals(1, getNumWallJumps());
		assertEquals(2, getLevel());
		// 1500 exp is level 2 with 500 of the 2000 toward level 3: 25 percent.
		assertEquals(25, getProgress());
		assertEquals(1, getTalentPointsForLuck());
		assertEquals(900, getPersonalHighscore());
		assertTrue(needToUploadHighscore());
		assertEquals(EKawakiType.Critter, getKawakiType());
		// Green is the second colour, one nextBodyColor on from the start.
		assertEquals(EKawakiColor.Green, getBodyColor());
		assertEquals(7, getNumDrops());
		assertTrue(!isFirstStart() && hasUserRatedApp() && !hasUserLikedApp());
	}
}
