// A plain stand-in for the AdMob and Chartboost ad services, which aren't here: it shows no ad and
// only logs each switch.
package com.melmedex.wordsaga.stubs;

import android.util.Log;

public class Ads {
	public static void show(String SERVICE, boolean SHOW) {
		Log.i("Ads", SERVICE + (SHOW ? " on" : " off"));
	}
}
