/*
 * Pops a text on the camera's HUD at a point, with a shadow copy in a colour-matched font, then
 * shrinks, fades and optionally lifts it over a duration. A critical hit starts larger and shrinks
 * twice as fast. Each frame, time summed in the text's update gives a 0–1 ratio that drives
 * position, scale and alpha. The shadow copies the main text's alpha after its own update. Once
 * the duration is reached, finish() detaches the text from the HUD on the update thread and
 * notifies any listener.
 */
package com.lu.games.kawaki.view.animations;

import com.lu.games.kawaki.KawakiActivity;
import com.lu.games.kawaki.view.RainDrop;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.math.MathUtils;

/**
 * Text popup on the HUD with a colored shadow that shrinks and fades out
 *
 */
public class FontExplosionAnimationState extends AnimationState {

    private Text mTxt;

    private float mCurrentTime = 0;

    private String mString;

    private float mX;

    private float mY;

    private float mDuration;

    private boolean mMoveUp;

    private boolean mIsCrit;

    /**
     * Multiplies the starting scale; only the constructor without a listener changes it from 1.
     */
    float mSize = 1.0f;
    /**
     * Picks the shadow's font.
     */
    RainDrop.EDropColor mColor;

    public FontExplosionAnimationState(final Engine pEngine, final Entity pUILayer, final float pX, final float pY, String pString, final float pDuration, boolean pMoveUp, boolean pIsCrit, RainDrop.EDropColor pColor, final AnimationListener pAnimationListener) {
        super(pEngine, pUILayer, pAnimationListener);

        this.mString = pString;
        this.mX = pX;
        this.mY = pY;
        mDuration = pDuration;
        mMoveUp = pMoveUp;
        mIsCrit = pIsCrit;
        mColor = pColor;
    }

    public FontExplosionAnimationState(final Engine pEngine, final Entity pUILayer, final float pX, final float pY, String pString, final float pDuration, boolean pMoveUp, boolean pIsCrit, float pSize, RainDrop.EDropColor pColor) {
        // Delegates with a null listener, then sets the size, which the other constructor leaves
        // at 1.
        this(pEngine, pUILayer, pX, pY, pString, pDuration, pMoveUp, pIsCrit, pColor, null);
        mSize = pSize;
    }

    @Override
    public void animate() {
        final Font font = KawakiActivity.getResourceManager().getBlackFont();

        mTxt = new Text(mX, mY, font, mString, new TextOptions(HorizontalAlign.CENTER), KawakiActivity.getVertexBufferManager()){
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                /* Measure the time since the animation was started. */
                FontExplosionAnimationState.this.mCurrentTime += pSecondsElapsed;

                if (FontExplosionAnimationState.this.mCurrentTime >= mDuration) {
                    finish();
                } else {
                    float ratio = mCurrentTime / mDuration;

                    // The rise is measured from the start y, so the text ends 10 pixels above it
                    // at any frame rate.
                    float x = mTxt.getX();
                    // Example: at ratio 0.5 with mMoveUp, y is mY − 5.
                    float y = FontExplosionAnimationState.this.mY;
                    if (mMoveUp) {
                        y -= 10.0f * ratio;
                    }
                    mTxt.setPosition(x, y);

                    float scale = 2 * ratio;
                    if (mIsCrit) {
                        // Scale is 3.5 × size − 4 × ratio, floored at 0; at size 1 it reaches 0 at
                        // ratio 0.875. Example: ratio 0.5 gives 1.5.
                        float finalScale = Math.max(0.0f, 3.5f * mSize - scale * 2);
                        mTxt.setScale(finalScale);
                    }
                    else {
                        // Scale is 1.5 × size − 2 × ratio, floored at 0. Example: size 1 at ratio
                        // 0.5 gives 0.5, and 0 from ratio 0.75.
                        float finalScale = Math.max(0.0f, 1.5f * mSize - scale);
                        mTxt.setScale(finalScale);
                    }

                    mTxt.setAlpha(1.0f - ratio * 1.0f);
                }

                super.onManagedUpdate(pSecondsElapsed);
            }
        };

        // Offset (-3, -3) is relative to the main text, because the shadow is attached to it as a
        // child.
        Text txtShadow = new Text(-3, -3, KawakiActivity.getResourceManager().getFontByColor(mColor), mString, new TextOptions(HorizontalAlign.CENTER), KawakiActivity.getVertexBufferManager()){
            @Override
            protected void onManagedUpdate(float pSecondsElapsed) {
                super.onManagedUpdate(pSecondsElapsed);
                // Alpha is read after the parent's update has set it, so the shadow fades in step.
                setAlpha(mTxt.getAlpha());
            }
        };

        mTxt.attachChild(txtShadow);

        mTxt.setRotation(MathUtils.random(-15, 15));
        // Centres the text horizontally on mX; y matches the unlifted start used in the update.
        mTxt.setPosition(mX - mTxt.getWidth()/2.0f, mY);

        // Goes on the camera's HUD, not on the layer passed in, so the position is in screen space
        // and finish() detaches it from the HUD.
        KawakiActivity.getInstance().getCamera().getHUD().attachChild(mTxt);
    }

    @Override
    public void finish() {
        KawakiActivity.getInstance().runOnUpdateThread(new Runnable() {
            @Override public void run() {
                KawakiActivity.getInstance().getCamera().getHUD().detachChild(mTxt);
            }
        });
        super.finish();
    }
}
