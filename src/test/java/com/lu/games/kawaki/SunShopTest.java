package com.lu.games.kawaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.view.KawakiWorld;
import com.lu.games.kawaki.view.RainDrop;
import com.lu.games.kawaki.view.RainDrop.EDropType;
import com.lu.games.kawaki.view.menus.GameMenu.EMenuState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sun shop and its purchases: unpaid with the billing stand-in, paid with a test's helper. */
@RunWith(RobolectricTestRunner.class)
public class SunShopTest {

	private Launcher mGame;

	private void openShop() {
		mGame = Launcher.start();
		mGame.run("dialog No, thank you");
		mGame.tapOn("button_play_normal");
		mGame.tapOn("pregame_button_get_suns");
		mGame.waitSeconds(1);
	}

	/** Taps the price box of the row with that label. */
	private String buy(String pLabel) {
		return mGame.run(String.format("tap 572 %.0f", mGame.find("text \"" + pLabel + "\"")[1]));
	}

	/** A finger down, moved and held still before it goes up: the list follows without a fling. */
	private void drag(int pFromY, int pToY) {
		mGame.run("down 400 " + pFromY);
		mGame.run("move 400 " + (pFromY + pToY) / 2);
		mGame.run("move 400 " + pToY);
		mGame.run("move 400 " + pToY);
		mGame.run("up 400 " + pToY);
	}

	/** A finger going up while it moves: the list flings on by ten times the last move. */
	private void fling(int pFromY, int pMoveY) {
		mGame.run("down 400 " + pFromY);
		mGame.run("move 400 " + (pFromY - pMoveY));
		mGame.run("up 400 " + (pFromY - 2 * pMoveY));
		mGame.waitSeconds(1);
	}

	private float y(String pLabel) {
		return mGame.find("text \"" + pLabel + "\"")[1];
	}

	/** The "LEVEL UP!" caption shows on the screen, beside the level medal. */
	private void assertLevelUpBesideTheMedal() {
		float[] caption = mGame.find("text \"LEVEL UP!\""), medal = mGame.find("level_medal_outer");
		assertEquals(medal[0], caption[0], 100);
		assertEquals(medal[1], caption[1], 100);
	}

	private static String message() {
		return ShadowAlertDialog.class.cast(Shadows.shadowOf(Launcher.openDialog())).getMessage().toString();
	}

	@Test
	public void resetTalentsAndExperienceCostSuns() {
		openShop();
		buy("reset talents");
		assertTrue(message().startsWith("Do you really want to reset your talents?"));
		mGame.run("dialog Let's do it");
		assertTrue(message().startsWith("You have not enough suns"));
		mGame.run("dialog No, thank you");
		buy("1000 experience");
		assertTrue(message().startsWith("You have not enough suns"));
		mGame.run("dialog No, thank you");
		assertEquals(1, DataManager.getLevel());

		DataManager.addSun(mGame.activity(), 30);
		String s = buy("1000 experience");
		assertTrue(s, s.contains("LEVEL UP!") && s.contains("text \"x29\""));
		assertLevelUpBesideTheMedal();
		// it rises a little as it fades, and stays there
		mGame.waitSeconds(0.8f);
		assertLevelUpBesideTheMedal();
		assertEquals(2, DataManager.getLevel());
		mGame.waitSeconds(2);
		s = buy("10000 experience");
		assertTrue(s, s.contains("LEVEL UP!") && s.contains("text \"x19\"") && s.contains("text \"5\""));
		assertEquals(20, DataManager.getProgress());
		assertEquals(4, DataManager.getTalentPoints());

		DataManager.addTalentPointsForSpeed(mGame.activity(), 3);
		buy("reset talents");
		mGame.run("dialog Let's do it");
		mGame.waitSeconds(1);
		assertEquals(EMenuState.EMenuStateMyKawaki, mGame.activity().getGameMenu().getCurrentState());
		assertEquals(14, DataManager.getNumSuns());
		assertTrue(mGame.screen().contains("speed \n10%\n+(4)\""));
	}

	@Test
	public void previewsCloseOnTheNextReleaseAndTheListScrollsAndFlings() {
		openShop();
		DataManager.addSun(mGame.activity(), 5);
		String s = mGame.tapOn("text \"1000 experience\"");
		assertTrue(s, s.contains("sprite previews_xp1k.png"));
		s = buy("1000 experience");
		assertFalse(s.contains("sprite previews_"));
		assertEquals(5, DataManager.getNumSuns());
		// a preview closed by a tap higher up leaves the list where it is for the next tap
		mGame.tapOn("text \"10000 experience\"");
		mGame.run(String.format("tap 300 %.0f", y("10000 experience") - 88));
		buy("1000 experience");
		assertEquals(4, DataManager.getNumSuns());
		assertEquals(2, DataManager.getLevel());

		float top = y("reset talents");
		drag(400, 300);
		assertEquals(top - 100, y("reset talents"), 1);
		fling(300, 20);
		assertEquals(top - 300, y("reset talents"), 1);
		// a long fling stops at the list's bottom, 508 px up
		fling(400, 100);
		assertEquals(top - 508, y("reset talents"), 1);
		assertEquals(4, DataManager.getNumSuns());
	}

	@Test
	public void unpaidPurchasesGrantNothing() {
		openShop();
		buy("white kawaki");
		buy("sun doubler");
		drag(450, 150);
		String s = buy("10 suns");
		assertNull(Launcher.openDialog());
		assertTrue(s, s.contains("text \"x0\"") && !s.contains("text \"X\""));
		assertFalse(DataManager.hasWhiteKawaki() || DataManager.hasSunDoubler());
		assertEquals(0, DataManager.getNumSuns());
	}

	@Test
	public void paidPurchasesAreGrantedOnceAndThanked() {
		openShop();
		DataManager.setIabHelper(new PayingIabHelper(mGame.activity()));
		buy("white kawaki");
		assertTrue(message().startsWith("Thanks for buying the White Kawaki."));
		mGame.run("dialog Ok");
		drag(460, 40);
		buy("sun doubler");
		assertTrue(message().startsWith("Thanks for buying the Sun Doubler."));
		String s = mGame.run("dialog Ok");
		assertEquals(2, s.split("text \"X\"").length - 1);
		int[] suns = {10, 87, 420, 999};
		String[] packs = {"10", "77", "333", "777"};
		for(int i = 0; i < 4; i++) {
			s = buy(packs[i] + " suns");
			assertEquals("+ " + packs[i] + " Suns", message());
			assertTrue(s, s.contains("text \"x" + suns[i] + "\""));
			mGame.run("dialog Ok");
		}
		assertEquals(999, DataManager.getNumSuns());

		// the white Kawaki joins the colour cycle
		mGame.run("back");
		mGame.tapOn("button_edit_normal");
		mGame.waitSeconds(1);
		for(int i = 0; i < 5; i++)
			s = mGame.tapOn("< color:");
		assertTrue(s, s.contains("< color: white >") && s.contains("sprite kawaki_white_01.png"));

		// with the sun doubler a gold bubble caught in a round gives two suns
		mGame.run("back");
		mGame.tapOn("button_play_normal");
		mGame.run("tap 572 284"); // the lucky strike box, 10 suns
		assertEquals(989, DataManager.getNumSuns());
		mGame.tapOn("pregame_button_play");
		mGame.waitSeconds(3.5f);
		KawakiWorld world = mGame.activity().getWorld();
		world.addTutorialDrop(-100, EDropType.GoldBubble);
		for(int i = 0; i < 40 && world.getGameStats().mSuns == 0; i++) {
			for(RainDrop r : world.getRainDrops().toArray(new RainDrop[0]))
				if(r.getType() == EDropType.GoldBubble && r.getSprite() != null)
					mGame.run(String.format("tap %.0f 440", r.getSprite().getSceneCenterCoordinates()[0]));
			mGame.waitSeconds(0.2f);
		}
		assertTrue(world.getGameStats().mSuns > 0);
		assertEquals(989 + 2 * world.getGameStats().mSuns, DataManager.getNumSuns());
	}
}
