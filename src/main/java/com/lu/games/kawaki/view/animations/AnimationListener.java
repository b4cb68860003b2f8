/*
 * Callbacks an animation fires when it starts and when it ends.
 */
package com.lu.games.kawaki.view.animations;

public interface AnimationListener {
	public void onStart();
	public void onFinish();
}
