package com.lu.games.kawaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.lu.games.kawaki.view.KawakiWorld;
import com.lu.games.kawaki.view.RainDrop;
import com.lu.games.kawaki.view.RainDrop.EDropType;
import com.lu.games.kawaki.view.animations.SuperlativeFontAnimationState;
import com.lu.games.kawaki.view.menus.GameMenu.EMenuState;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tutorial, from the first-start dialog or "How to play", hint by hint to its end. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	private Launcher mGame;

	@Test
	public void fiveMovesFinishTheFirstStepAndBackQuitsAfterAsking() {
		mGame = Launcher.start();
		mGame.run("dialog Yes, please");
		assertEquals(KawakiWorld.GAME_STATE_TUTORIAL, world().getGameState());
		assertTrue(shows("welcome to the kawaki world tutorial"));
		hints(4);
		for(int i = 0; i < 4; i++)
			tap(100 + i * 150, 440);
		assertTrue(!shows("great! now you know how to"));
		tap(700, 440);
		assertTrue(shows("great! now you know how to"));

		mGame.run("back");
		assertEquals("Do you really want to quit the tutorial?", message());
		mGame.run("dialog No");
		assertEquals(KawakiWorld.GAME_STATE_TUTORIAL, world().getGameState());
		mGame.run("back");
		mGame.run("dialog Yes");
		mGame.waitSeconds(0.5f);
		assertEquals(KawakiWorld.GAME_STATE_BACKGROUND, world().getGameState());
		assertEquals(EMenuState.EMenuStateMain, mGame.activity().getGameMenu().getCurrentState());
		assertTrue(shows("button_htp_normal"));
		assertTrue(!shows("great! now you know how to"));
	}

	@Test
	public void wholeScriptEndsOnTheMainMenu() {
		mGame = Launcher.start();
		mGame.run("dialog No, thank you");
		mGame.tapOn("button_htp_normal");
		hints(4);
		for(int i = 0; i < 5; i++)
			tap(100 + i * 150, 440);
		hints(1);
		catchDrops(EDropType.Default, "well done!");
		hints(3);
		tap(kawaki()[0], kawaki()[1]);
		assertTrue(shows("great! you can get 4 times more points"));
		hints(2);
		waitFor("poor kawaki!");
		hints(1);
		catchDrops(EDropType.GoldBubble, "hooray!");
		hints(4);
		pushBubblesTogether();
		waitFor("lots of raindrops");
		hints(4);
		waitFor("finally!");
		hints(3);
		// a catch's word rises 15 over its 2.5 s
		catchDrops(EDropType.CloudBurst, () -> word() != null);
		IEntity word = word();
		float y = word.getY();
		mGame.waitSeconds(1);
		assertEquals(y, word.getY(), 15);
		catchDrops(EDropType.CloudBurst, "tasty!");
		hints(2);
		mGame.waitSeconds(0.5f);
		assertEquals(KawakiWorld.GAME_STATE_BACKGROUND, world().getGameState());
		assertEquals(EMenuState.EMenuStateMain, mGame.activity().getGameMenu().getCurrentState());
		assertTrue(shows("button_htp_normal"));
	}

	/** The fat bubbles only pop on each other: push the outer one, jumping over one when the Kawaki stands between. */
	private void pushBubblesTogether() {
		for(int i = 0; i < 60; i++) {
			mGame.waitSeconds(0.5f);
			List<float[]> b = drops(EDropType.FatBubble);
			if(b.size() < 2)
				return;
			float[] k = kawaki();
			if(k[1] < 420)
				continue; // still in the air: a push only works from the ground
			float l = Math.min(b.get(0)[0], b.get(1)[0]), r = Math.max(b.get(0)[0], b.get(1)[0]);
			if(k[0] < l)
				tap(r, 440);
			else if(k[0] > r)
				tap(l, 440);
			else {
				// jump, then fly over the bubble with more room behind it
				tap(k[0], k[1]);
				mGame.waitSeconds(0.3f);
				tap(Math.max(40, Math.min(760, l > 800 - r ? l - 100 : r + 100)), 150);
			}
		}
	}

	/** Moves the Kawaki under the drops of that type until the text shows. */
	private void catchDrops(EDropType pType, String pUntil) {
		catchDrops(pType, () -> shows(pUntil));
		assertTrue(mGame.screen(), shows(pUntil));
	}

	private void catchDrops(EDropType pType, BooleanSupplier pUntil) {
		for(int i = 0; i < 100 && !pUntil.getAsBoolean(); i++) {
			List<float[]> d = drops(pType);
			if(!d.isEmpty())
				tap(d.get(0)[0], 440);
			mGame.waitSeconds(0.2f);
		}
	}

	/** The word that a catch shows in the world, if one shows. */
	private IEntity word() {
		for(int i = 0; i < world().getChildCount(); i++)
			if(world().getChildByIndex(i).getClass().getEnclosingClass() == SuperlativeFontAnimationState.class)
				return world().getChildByIndex(i);
		return null;
	}

	private void waitFor(String pText) {
		for(int i = 0; i < 40 && !shows(pText); i++)
			mGame.waitSeconds(0.25f);
		assertTrue(mGame.screen(), shows(pText));
	}

	private KawakiWorld world() {
		return mGame.activity().getWorld();
	}

	/** Scene centres of the drops of that type on screen. */
	private List<float[]> drops(EDropType pType) {
		List<float[]> at = new ArrayList<>();
		for(RainDrop r : world().getRainDrops())
			if(r.getType() == pType && r.getSprite() != null)
				at.add(r.getSprite().getSceneCenterCoordinates());
		return at;
	}

	private float[] kawaki() {
		return world().getKawaki().getSprite().getSceneCenterCoordinates();
	}

	private void tap(float pX, float pY) {
		mGame.run(String.format("tap %.0f %.0f", pX, pY));
	}

	/** Each tap on a hint shows the next; the last one closes them. */
	private void hints(int pCount) {
		for(int i = 0; i < pCount; i++)
			tap(400, 60);
	}

	private boolean shows(String pText) {
		return mGame.screen().contains(pText);
	}

	private static String message() {
		return ShadowAlertDialog.class.cast(Shadows.shadowOf(Launcher.openDialog())).getMessage().toString();
	}
}
