/*
 * Lays out a fixed list of credit lines as shadowed text, each centered horizontally, with the
 * whole block centered vertically within the menu's width and height. The first line gets the
 * app's version name appended. Nothing is built outside initGUI, and hiding does no cleanup.
 */
package com.lu.games.kawaki.view.menus;

import android.content.Context;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.model.DataManager;
import com.lu.games.kawaki.view.objects.ShadowText;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;

public class CreditsMenu extends KawakiMenu {
	// credit lines
	private static final String[] mCredits = {
			"kawaki world",
			"",
			"copyright 2014 by alex sample",
			"email: contact@mail.example",
			"",
			"gfx, idea and programming:",
			"alex sample",
			"",
			"sound fx:",
			"sam placeholder",
			"",
			"special thanks to my family, friends",
			"and colleagues at example studio ",
			"who motivated and pushed me to make",
			"a new kawaki game :-)"
	};

	// CONSTRUCTION

	public CreditsMenu(Camera camera, Context context, Engine engine, GameMenu gameMenu,
			float width, float height) {
		super(camera, context, engine, gameMenu, width, height);
	}

	// INITIALIZATION
	@Override
	protected void initGUI() {
		// fonts for credit texts
		Font font = KawakiActivity.getResourceManager().getWhiteFont();
		Font shadowFont = KawakiActivity.getResourceManager()
				.getBlackFont();
		// Blank entries count toward the block height, so they act as spacer lines.
		float textBlockHeight = font.getLineHeight() * mCredits.length;
		for (int i=0; i<mCredits.length; ++i) {
			String txt = mCredits[i];
			// Only the title line carries the version name.
			if (i==0)
				txt += " " + DataManager.getVersionName();
			ShadowText credit = new ShadowText(0.0f, 0.0f, font, shadowFont, txt,
					KawakiActivity.getVertexBufferManager());
			credit.setPosition(mWidth / 2 - credit.getWidth() / 2, mHeight/2-textBlockHeight/2+credit.getHeight()*i);
			attachChild(credit);
		}
	}

	// SHUTDOWN
	@Override
	protected void hideGUI() {
		// DO NOTHING
	}
}
