/* Stand-in for AndEngine's Music, written from the game's calls: a MediaPlayer played at the master volume. */
package org.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
	private final MusicManager mMusicManager;
	private final MediaPlayer mMediaPlayer;

	Music(final MusicManager pMusicManager, final MediaPlayer pMediaPlayer) {
		this.mMusicManager = pMusicManager;
		this.mMediaPlayer = pMediaPlayer;
	}

	public MediaPlayer getMediaPlayer() {
		return this.mMediaPlayer;
	}

	public boolean isPlaying() {
		return this.mMediaPlayer.isPlaying();
	}

	public void setLooping(final boolean pLooping) {
		this.mMediaPlayer.setLooping(pLooping);
	}

	/**
	 * Master volume is applied only here; AndEngine applies changes to playing music at once.
	 */
	public void play() {
		final float volume = this.mMusicManager.getMasterVolume();
		this.mMediaPlayer.setVolume(volume, volume);
		this.mMediaPlayer.start();
	}

	public void resume() {
		this.play();
	}

	public void pause() {
		this.mMediaPlayer.pause();
	}
}
