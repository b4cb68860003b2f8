/*
 * Starts KawakiActivity through Robolectric and turns one-line commands into touches, Back key
 * presses, lifecycle changes, waits or dialog clicks. Time passes only when waitSeconds idles the
 * main looper, and run always adds one frame before it reads the screen. screen writes the game
 * and menu state, every visible text and sprite with its position and size, and any open
 * AlertDialog as plain text. find and tapOn read coordinates back out of that text, so they depend
 * on the exact line format in list.
 */
package com.lu.games.kawaki;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import com.lu.games.kawaki.view.KawakiWorld;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts KawakiActivity the way Android does, under Robolectric, and plays a script of player
 * actions, printing what the screen shows after each line. Run with -Dtest=Launcher
 * -Dscript=FILE; the tests drive the game through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	/**
	 * Controller of the activity under test, set in start.
	 */
	private ActivityController<KawakiActivity> mController;

	@Test
	public void play() throws Exception {
		String script = System.getProperty("script");
		// Without the script property the test returns at once, so normal test runs pass over it.
		if(script == null)
			return;
		Launcher game = start();
		System.out.println(game.screen());
		for(String line : Files.readAllLines(Paths.get(script))) {
			// Blank lines and lines starting with # are skipped.
			if(line.isBlank() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			System.out.println(game.run(line));
		}
	}

	/** Creates, starts and resumes the activity and lets the game build its first frames. */
	public static Launcher start() {
		Launcher game = new Launcher();
		// setup takes the activity through create, start and resume, so the game is on screen as
		// after a normal launch.
		game.mController = Robolectric.buildActivity(KawakiActivity.class).setup();
		// One second of looper time lets the game build its first frames before anything is read.
		game.waitSeconds(1);
		return game;
	}

	public KawakiActivity activity() {
		return mController.get();
	}

	/** Runs one script line and returns what the screen shows afterwards. */
	public String run(String line) {
		// Splits once at the first whitespace: "tap 100 200" gives the command "tap" and the
		// argument "100 200".
		String[] w = line.trim().split("\\s+", 2);
		String arg = w.length > 1 ? w[1] : "";
		switch(w[0]) {
		// A tap is a press and a release at the same point, one frame apart.
		case "tap": touch(MotionEvent.ACTION_DOWN, arg); waitSeconds(1 / 60f); touch(MotionEvent.ACTION_UP, arg); break;
		case "down": touch(MotionEvent.ACTION_DOWN, arg); break;
		case "move": touch(MotionEvent.ACTION_MOVE, arg); break;
		case "up": touch(MotionEvent.ACTION_UP, arg); break;
		case "back": back(); break;
		// Pause and resume only drive the activity lifecycle, as when the app is left and
		// reopened.
		case "leave": mController.pause(); break;
		case "return": mController.resume(); break;
		case "wait": waitSeconds(Float.parseFloat(arg)); break;
		case "dialog": dialog(arg); break;
		default: throw new IllegalArgumentException("unknown command: " + line);
		}
		// One more frame so the effect of the command shows in the returned screen.
		waitSeconds(1 / 60f);
		return screen();
	}

	public void waitSeconds(float seconds) {
		// Rounded to whole milliseconds: one frame of 1/60 s becomes 17 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	private void touch(int action, String xy) {
		String[] p = xy.split("\\s+");
		long now = SystemClock.uptimeMillis();
		// The coordinates are used unchanged as window coordinates; the meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(p[0]), Float.parseFloat(p[1]), 0);
		activity().getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		// Runs the tasks now due without moving the clock on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The press goes to the activity; the release goes to the window in front, as on a device. */
	private void back() {
		// The press goes to the activity, which may open a dialog in response, for example the
		// tutorial's quit question.
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// Looked up after the press has been handled, so a dialog that the press opened receives
		// the release.
		Dialog front = openDialog();
		if(front != null)
			front.dispatchKeyEvent(up);
		else
			activity().dispatchKeyEvent(up);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static AlertDialog openDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only the latest dialog counts, and only while it is an AlertDialog that is still
		// showing; otherwise this gives null.
		return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog)dialog : null;
	}

	private void dialog(String label) {
		AlertDialog dialog = openDialog();
		// Buttons are tried in the order positive, negative, neutral, and the first whose text
		// matches is clicked.
		for(int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			Button button = dialog == null ? null : dialog.getButton(which);
			// The whole label must match, so "Yes" does not click "Yes, please".
			if(button != null && label.contentEquals(button.getText())) {
				button.performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Also thrown when no dialog is open at all.
		throw new IllegalStateException("no open dialog with a button " + label);
	}

	/** The game and menu state, every visible text and sprite of world, menu and HUD, and an open dialog. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		KawakiActivity a = activity();
		KawakiWorld world = a.getWorld();
		// A finishing activity is still listed, so tests can see that Back on the main menu closed
		// it.
		if(a.isFinishing())
			out.append("activity finished\n");
		if(world == null)
			return out.append("no world yet\n").toString();
		// The game state is printed as a number and the menu as its enum name; tests match on
		// strings such as "state: game 0, menu EMenuStateMain\n".
		out.append("state: game ").append(world.getGameState()).append(", menu ").append(a.getGameMenu().getCurrentState()).append('\n');
		out.append("world:\n");
		list(world, out);
		out.append("menu:\n");
		// Child scenes hang in a chain below the world, and each is listed in turn under menu.
		for(Scene s = world.getChildScene(); s != null; s = s.getChildScene())
			list(s, out);
		out.append("hud:\n");
		list(a.getCamera().getHUD(), out);
		AlertDialog dialog = openDialog();
		if(dialog != null) {
			// The message is followed by each visible button in brackets, for example "| [Yes]
			// [No]".
			out.append("dialog: ").append(shadowOf(dialog).getMessage()).append(" |");
			for(int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL})
				if(dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == android.view.View.VISIBLE)
					out.append(" [").append(dialog.getButton(which).getText()).append(']');
			out.append('\n');
		}
		return out.toString();
	}

	private static void list(IEntity entity, StringBuilder out) {
		for(int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			// An invisible child is skipped together with everything below it.
			if(!child.isVisible())
				continue;
			String name = child instanceof Text ? "text \"" + ((Text)child).getText() + "\""
					: child instanceof Sprite ? "sprite " + ((Sprite)child).getTextureRegion().getSource() : null;
			// Fully transparent entries are left out, but their children are still walked.
			if(name != null && child.getAlpha() > 0) {
				// The scene position of the entity's local origin, which find treats as the
				// top-left corner.
				float[] at = child.convertLocalToSceneCoordinates(0, 0);
				// The cast holds because only Text and Sprite get this far, and both are shapes.
				IShape shape = (IShape)child;
				out.append(String.format("  %s at %.0f,%.0f size %.0fx%.0f%n", name, at[0], at[1], shape.getWidthScaled(), shape.getHeightScaled()));
			}
			// Scenes are not walked here; screen lists the chain of child scenes on its own.
			if(!(child instanceof Scene))
				list(child, out);
		}
	}

	/** Centre, in screen coordinates, of the first visible sprite or text whose name contains the given words. */
	public float[] find(String name) {
		// The first matching line wins, so world entries come before menu entries, and menu
		// entries before the HUD.
		String line = screen().lines().filter(l -> l.contains(name) && l.contains(" at ")).findFirst()
				.orElseThrow(() -> new AssertionError("not on screen: " + name + "\n" + screen()));
		// "at 10,20 size 100x50" splits into 10, 20, 100 and 50, which gives the centre 60,45.
		String[] part = line.substring(line.lastIndexOf(" at ") + 4).replace(" size ", ",").replace('x', ',').split(",");
		return new float[] {Float.parseFloat(part[0]) + Float.parseFloat(part[2]) / 2, Float.parseFloat(part[1]) + Float.parseFloat(part[3]) / 2};
	}

	/** Taps the centre of the first visible sprite or text whose name contains the given words. */
	public String tapOn(String name) {
		float[] at = find(name);
		// The centre is rounded to whole pixels for the tap command.
		return run(String.format("tap %.0f %.0f", at[0], at[1]));
	}
}
