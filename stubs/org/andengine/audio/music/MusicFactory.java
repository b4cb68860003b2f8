/* Stand-in for AndEngine's MusicFactory, written from the game's calls. */
package org.andengine.audio.music;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** A prepared MediaPlayer on the asset, copied to the cache folder; a missing one throws an IOException. */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final File file = new File(pContext.getCacheDir(), pAssetPath);
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		final MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(file.getPath());
		mediaPlayer.prepare();
		return new Music(pMusicManager, mediaPlayer);
	}
}
