/* Stand-in for AndEngine's SoundManager, written from the game's calls: a SoundPool and the master volume. */
package org.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {
	private static final int MAX_SIMULTANEOUS_STREAMS = 5;

	private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_SIMULTANEOUS_STREAMS).build();
	private float mMasterVolume = 1.0f;

	public SoundPool getSoundPool() {
		return this.mSoundPool;
	}

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	/** Applies to every sound played from now on. */
	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}
