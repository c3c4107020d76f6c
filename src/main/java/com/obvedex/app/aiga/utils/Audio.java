package com.obvedex.app.aiga.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * One player per raw sound id, shared by every screen.
 */
public class Audio {
	private static Context context;
	private static Map<Integer, MediaPlayer> players = new HashMap<Integer, MediaPlayer>();

	public static void init(Context ctx, int[] ids) {
		context = ctx.getApplicationContext();
		for (int id : ids) {
			players.put(id, MediaPlayer.create(context, id));
		}
	}

	/** A released sound is prepared again here, so it starts from its beginning. */
	private static MediaPlayer get(int id) {
		if (!players.containsKey(id)) {
			players.put(id, MediaPlayer.create(context, id));
		}
		return players.get(id);
	}

	/**
	 * A looped sound goes on from where it was paused; a one-shot sound starts from its
	 * beginning.
	 */
	public static void play(int id, boolean loop) {
		MediaPlayer player = get(id);
		player.setLooping(loop);
		if (!loop) {
			player.seekTo(0);
		}
		if (!player.isPlaying()) {
			player.start();
		}
	}

	public static void pause(int id) {
		if (isPlaying(id)) {
			get(id).pause();
		}
	}

	public static void setVolume(int id, float volume) {
		get(id).setVolume(volume, volume);
	}

	public static boolean isPlaying(int id) {
		return get(id).isPlaying();
	}

	public static void release(int id) {
		MediaPlayer player = players.remove(id);
		if (player != null) {
			player.release();
		}
	}
}
