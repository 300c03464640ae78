/*
 * The desktop start, a stand-in for an Android device: it starts AndroidLauncher under Robolectric
 * as Android's launcher would, with the GL device stand-in (ShadowAndroidApplication) showing the
 * game in a libGDX desktop window and the feed stand-in (FeedServer) serving the feeds, and runs
 * until the window is closed or the game exits. Run by the README's start command (profile
 * "start"); the test run leaves it out. The web view and dialogs live in Robolectric's Android and
 * don't show in the window: a line tells when one opens, W closes the article's web view, Y and N
 * answer a dialog; a page the game opens outside itself is named in a line.
 */
package com.melmedex.wordsaga.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.melmedex.wordsaga.android.AndroidLauncher;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidApplication.class)
public class DesktopStart {
	private boolean[] down = new boolean[256];

	@Test
	public void run() throws Exception {
		FeedServer.start(new File(System.getProperty("wordsaga.feeds")));
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		boolean webViewShown = false;
		AlertDialog dialog = null;
		while (ShadowAndroidApplication.window != null && ShadowAndroidApplication.window.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (launcher.isWebViewOpened() != webViewShown) {
				webViewShown = !webViewShown;
				System.out.println(webViewShown ? "Web view opened over the game (W in the window closes it)"
						: "Web view closed");
			}
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			if (latest != null && latest.isShowing() && latest != dialog) {
				dialog = latest;
				TextView message = dialog.findViewById(android.R.id.message);
				System.out.println("Dialog: " + message.getText() + " (Y or N in the window answers it)");
			}
			Intent started = shadowOf(launcher).getNextStartedActivity();
			if (started != null) {
				System.out.println("Opened outside the game: " + started.getData());
			}
			if (webViewShown && pressed(Keys.W)) {
				launcher.closeWebView();
			}
			if (dialog != null && dialog.isShowing()) {
				if (pressed(Keys.Y)) {
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				} else if (pressed(Keys.N)) {
					dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
				}
			}
			Thread.sleep(20);
		}
	}

	/** True once for each press of KEY in the window. */
	private boolean pressed(int KEY) {
		boolean now = Gdx.input != null && Gdx.input.isKeyPressed(KEY);
		boolean was = down[KEY];
		down[KEY] = now;
		return now && !was;
	}
}
