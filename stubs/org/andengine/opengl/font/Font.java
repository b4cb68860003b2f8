/* Stand-in for AndEngine's Font, written from the game's calls: measures text, draws nothing. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Measures with the typeface's own metrics. Where these are not to be had (no typeface, or a
 * graphics layer without font metrics), a line is 1.2 times the size high and a character 0.6
 * times the size wide.
 */
public class Font {
	private final FontManager mFontManager;
	private final Paint mPaint = new Paint();
	private final float mSize;
	private final float mLineHeight;
	private final boolean mMeasured;

	public Font(final FontManager pFontManager, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mFontManager = pFontManager;
		this.mSize = pSize;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		this.mMeasured = pTypeface != null && metrics.descent - metrics.ascent > 0;
		this.mLineHeight = (float) Math.ceil(this.mMeasured ? metrics.descent - metrics.ascent : pSize * 1.2f);
	}

	public void load() {
		this.mFontManager.loadFont(this);
	}

	public float getLineHeight() {
		return this.mLineHeight;
	}

	/** Width of one line of text. */
	public float measureText(final String pText) {
		return this.mMeasured ? this.mPaint.measureText(pText) : pText.length() * this.mSize * 0.6f;
	}
}
