/*
 * Draws a string twice to give it a drop shadow: the shadow Text sits at the given position and
 * the main Text is its child, offset up and left by SHADOW_DIST. setText keeps both strings equal,
 * and the size getters measure the main text alone.
 */
package com.lu.games.kawaki.view.objects;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class ShadowText extends Entity{

	private Text[] mTxt;
	private final static int TXT_BG = 0;
	private final static int TXT = 1;
	private static final int SHADOW_DIST = 2;
	
	public ShadowText(float pX, float pY, Font font, Font shadowFont, String sourceString,
			VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this(pX, pY, font, shadowFont, sourceString, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
	}
	
	public ShadowText(float pX, float pY, Font font, Font shadowFont, String sourceString,TextOptions options,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		
		mTxt = new Text[2];
		
		// The position goes to the shadow Text, not to this entity; each text is built with room
		// for 256 characters.
		mTxt[TXT_BG] = new Text(pX, pY, shadowFont, sourceString, 256, options, pVertexBufferObjectManager);
		// The negative offset from the shadow makes the shadow show 2 units right of and below the
		// main text.
		mTxt[TXT] = new Text(-SHADOW_DIST, -SHADOW_DIST, font, sourceString, 256, options, pVertexBufferObjectManager);
		attachChild(mTxt[TXT_BG]);
		mTxt[TXT_BG].attachChild(mTxt[TXT]);
	}

	public void setText(String txt) {
		for (Text t : mTxt) {
			t.setText(txt);
		}
	}
	
	/**
	 * Measured from the main text only, so the 2-unit shadow offset is not included.
	 */
	public float getHeight()
	{
		return mTxt[TXT].getHeight();
	}
	
	public float getWidth()
	{
		return mTxt[TXT].getWidth();
	}
	
	public String getText() {
		return (String)mTxt[TXT].getText();
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		// Set on each text directly because child entities do not take on the parent's alpha; an
		// alpha modifier on this entity reaches the texts through here.
		for (Text t : mTxt) {
			t.setAlpha(pAlpha);
		}
	}
}
