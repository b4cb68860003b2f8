/*
 * Each test starts a fresh activity with Launcher and reads the screen dump or the world's
 * entities. They check the main menu's items and sound setting, flowers that fall and fade behind
 * the Kawaki, the tutorial offer on first start, the way each button leads to a menu and Back
 * leads out, the credits' version text, and the background swap in the magic menu. Preferences
 * written before Launcher.start are the ones the game loads.
 */
package com.lu.games.kawaki;

import static org.junit.Assert.*;

import android.content.Context;

import com.lu.games.kawaki.view.KawakiWorld;
import com.lu.games.kawaki.view.RainDrop;
import com.lu.games.kawaki.view.animations.FadeSpriteOutAnimation;
import com.lu.games.kawaki.view.menus.GameMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the main menu's ways, the credits and the magic menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startShowsMenuOverFallingFlowersAndOffersTutorial() {
		Launcher game = Launcher.start();
		String screen = game.screen();
		for(String part : new String[] {"button_play", "button_edit", "button_highscore", "button_htp", "logo.png", "box_google_play", "\"my highscore: 0\""})
			assertTrue(part, screen.contains(part));
		assertTrue(game.activity().isSoundEnabled());
		KawakiWorld world = game.activity().getWorld();
		// Recorded so the last check can show that the Kawaki moved on the menu by itself.
		float kawakiX = world.getKawaki().getSprite().getX();
		game.waitSeconds(2);
		// After two seconds the first drop on the menu is expected to be a flower.
		RainDrop flower = world.getRainDrops().firstElement();
		assertEquals(RainDrop.EDropType.Flower, flower.getType());
		float y = flower.getSprite().getY();
		game.waitSeconds(1);
		assertTrue(flower.getSprite().getY() > y);
		// a flower fades out behind the Kawaki: its fade lies before the Kawaki in the drawing order
		for(int frame = 0; frame < 180; frame++) {
			game.waitSeconds(1 / 60f);
			boolean kawakiDrawn = false;
			for(int i = 0; i < world.getChildCount(); i++) {
				// Once the Kawaki sprite has been passed, every later child is drawn after it.
				kawakiDrawn |= world.getChildByIndex(i) == world.getKawaki().getSprite();
				// getEnclosingClass identifies the fading sprite as an inner class of
				// FadeSpriteOutAnimation.
				assertFalse(kawakiDrawn && world.getChildByIndex(i).getClass().getEnclosingClass() == FadeSpriteOutAnimation.class);
			}
		}
		assertFalse(world.getRainDrops().contains(flower));
		assertNotEquals(kawakiX, world.getKawaki().getSprite().getX(), 0.1f);

		// On first start the tutorial is offered in a dialog; accepting it enters game state 8 and
		// the how-to-play menu.
		screen = game.run("dialog Yes, please");
		assertTrue(screen, screen.contains("state: game 8, menu EMenuStateHowToPlay"));
		assertTrue(screen.contains("welcome to the kawaki world tutorial"));
	}

	@Test
	public void savedSoundOffMutesAtStart() {
		// commit writes at once, so loadData finds sound off when the activity starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("kawaki", Context.MODE_PRIVATE).edit().putBoolean("soundOn", false).commit();
		assertFalse(Launcher.start().activity().isSoundEnabled());
	}

	@Test
	public void buttonsLeadToTheirMenusAndBackReturns() {
		Launcher game = Launcher.start();
		// Declining the tutorial offer closes the dialog, so the menu buttons can be tapped.
		game.run("dialog No, thank you");
		String[][] ways = {{"button_play", "PreGame"}, {"button_edit", "MyKawaki"}, {"button_highscore", "Highscore"}, {"logo.png", "Credits"}, {"get_suns", "Store"}};
		for(String[] way : ways) {
			if(way[0].equals("get_suns"))
				game.tapOn("button_play");
			// The trailing newline makes the menu name match in full.
			assertTrue(way[0], game.tapOn(way[0]).contains("menu EMenuState" + way[1] + "\n"));
			assertTrue(way[1], game.run("back").contains("menu EMenuStateMain\n"));
		}
		assertTrue(game.tapOn("button_htp").contains("state: game 8, menu EMenuStateHowToPlay"));
		// Back during the tutorial asks for confirmation instead of leaving.
		assertTrue(game.run("back").contains("dialog: Do you really want to quit the tutorial?"));
		assertTrue(game.run("dialog Yes").contains("state: game 0, menu EMenuStateMain\n"));
		assertFalse(game.activity().isFinishing());
		game.run("back");
		// Back on the main menu finishes the activity.
		assertTrue(game.activity().isFinishing());
	}

	@Test
	public void creditsShowTheVersionName() throws Exception {
		Launcher game = Launcher.start();
		game.run("dialog No, thank you");
		KawakiActivity a = game.activity();
		// The expected version is read the same way DataManager.getVersionName reads it.
		String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
		String screen = game.tapOn("logo.png");
		assertTrue(screen, screen.contains("text \"kawaki world " + version + "\""));
		assertTrue(screen.contains("\"sound fx:\""));
	}

	@Test
	public void magicMenuShowsMagicBackgroundWithPot() {
		Launcher game = Launcher.start();
		game.run("dialog No, thank you");
		// Switches the menu state directly; no button is tapped.
		KawakiActivity.getInstance().switchMenuState(GameMenu.EMenuState.EMenuStateCreateItem);
		game.waitSeconds(1);
		KawakiWorld world = game.activity().getWorld();
		assertEquals(KawakiWorld.GAME_STATE_MAGIC_BACKGROUND, world.getGameState());
		// The magic background puts the magic layer 2 last; after Back the normal layer 0, 2 is
		// last again.
		assertSame(KawakiActivity.getResourceManager().getMagicParallaxLayer(2), world.getBackgroundView().getLastLayer().getTextureRegion());
		assertTrue(game.screen().contains("sprite money_pot.png"));
		String screen = game.run("back");
		assertTrue(screen, screen.contains("state: game 0, menu EMenuStateMain\n"));
		assertFalse(screen.contains("money_pot"));
		assertSame(KawakiActivity.getResourceManager().getParallaxLayer(0, 2), world.getBackgroundView().getLastLayer().getTextureRegion());
	}
}
