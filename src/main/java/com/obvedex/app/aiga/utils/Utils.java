/*
 * Helpers for random ranges, zero-padded question numbers and a sound on/off flag kept in
 * SharedPreferences.
 */
package com.obvedex.app.aiga.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class Utils {

	/** Returns a random number in [lo, hi). */
	public static int rand(int lo, int hi) {
		Random rn = new Random();
		// Starting below lo forces at least one draw. For rand(3, 10), nextInt(10) gives 0 to 9,
		// and draws below 3 are retried. Needs hi > 0 and lo < hi.
		int i = lo - 1;

		while (i < lo) {
			i = rn.nextInt(hi);
		}
		return i;
	}

	public static String textNumQuestion(int num) {
		// For example, 7 gives "07" and 12 gives "12".
		if (num >= 10) {
			return "" + num;
		} else {
			return "0" + num;
		}
	}

	public static void setSoundSetting(Context context, boolean isOn) {
		SharedPreferences preft = context.getSharedPreferences(
				Constants.PREFERNCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preft.edit();
		editor.putBoolean("sound", isOn);
		editor.commit();
	}

	public static boolean getSoundSetting(Context context) {
		SharedPreferences preft = context.getSharedPreferences(
				Constants.PREFERNCES, Context.MODE_PRIVATE);
		// Defaults to true when no value has been saved.
		return preft.getBoolean("sound", true);
	}
}
