/*
 * Heads-up display that, when a finger lifts, returns every child ButtonSprite the touch point is
 * not on to its normal state before the usual HUD touch handling runs.
 */
package com.lu.games.kawaki.view.menus;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.input.touch.TouchEvent;

public class KawakiHUD extends HUD {

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionUp()) {
 
			for (IEntity e : mChildren) {
				if (e instanceof ButtonSprite) {
					if (e instanceof ButtonSprite && !((ButtonSprite)e).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
						((ButtonSprite)e).changeState(ButtonSprite.State.NORMAL);
					}
				}
			}
 
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

}
