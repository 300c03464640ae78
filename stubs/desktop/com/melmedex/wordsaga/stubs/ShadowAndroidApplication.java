// A plain stand-in for the GL device, which isn't here under Robolectric: a shadow of libGDX's
// AndroidApplication that takes the listener and opens no window; when the desktop start asks for
// one (system property wordsaga.window), it hands the listener to libGDX's desktop backend.
package com.melmedex.wordsaga.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * AndroidApplication's graphics, input, audio and handler stay null here, so each of its methods
 * that the launcher reaches and that would use them is replaced: the static native load,
 * initialize, onResume, onPause (these two run Activity's own) and exit, which finishes the
 * activity. Gdx.app is the activity itself.
 */
@Implements(AndroidApplication.class)
public class ShadowAndroidApplication extends ShadowActivity {
	@RealObject
	private AndroidApplication application;

	/** The listener given to initialize; nothing calls it unless a window runs it. */
	public ApplicationListener listener;

	/** The desktop window's main loop, while one runs; null in the tests. */
	public static Thread window = null;

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected void initialize(ApplicationListener LISTENER, AndroidApplicationConfiguration CONFIG) {
		listener = LISTENER;
		Gdx.app = application;
		if (Boolean.getBoolean("wordsaga.window")) {
			LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
			config.title = "WordSaga";
			// The game's 720x1280 space, at 9:16.
			config.width = 450;
			config.height = 800;
			config.resizable = false;
			// Closing the window ends the start, not the whole JVM at once.
			config.forceExit = false;
			LwjglApplicationConfiguration.disableAudio = true;
			new LwjglApplication(LISTENER, config) {
				{
					window = mainLoopThread;
				}
			};
		}
	}

	@Implementation
	protected void onResume() {
		reflector(ActivityReflector.class, application).onResume();
	}

	@Implementation
	protected void onPause() {
		reflector(ActivityReflector.class, application).onPause();
	}

	@Implementation
	protected void exit() {
		application.finish();
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		void onResume();

		@Direct
		void onPause();
	}
}
