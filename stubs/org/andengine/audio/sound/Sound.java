/* Stand-in for AndEngine's Sound, written from the game's calls: a SoundPool sample played at its volume times the master volume. */
package org.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;
	private final int mSoundID;
	private int mStreamID;
	private float mVolume = 1.0f;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public void play() {
		final float volume = this.mVolume * this.mSoundManager.getMasterVolume();
		this.mStreamID = this.mSoundManager.getSoundPool().play(this.mSoundID, volume, volume, 1, 0, 1.0f);
	}

	/** Also changes the stream last started, as AndEngine does. */
	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
		final float volume = pVolume * this.mSoundManager.getMasterVolume();
		this.mSoundManager.getSoundPool().setVolume(this.mStreamID, volume, volume);
	}
}
