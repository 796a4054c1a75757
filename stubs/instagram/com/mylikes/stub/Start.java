// The start, run in the app's host (Robolectric): it starts the stand-in API server, stores its
// account's session as Instagram's sign-in page would (sign-in is not in this code), opens the
// launcher and, given -Dscreen=TITLE, that screen from the menu; then prints each view's text and
// saves a PNG of the screen to target/screen.png.
package com.mylikes.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalin.android.act.StartActivity;
import com.mylikes.R;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.londatiga.android.instagram.InstagramSession;
import net.londatiga.android.instagram.util.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		InstagramApiServer server = signIn();
		Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		String screen = System.getProperty("screen", "");
		if (!screen.isEmpty()) {
			activity = open(activity, screen);
			final View loading = activity.findViewById(R.id.loading);
			idleUntil(() -> loading == null || loading.getVisibility() != View.VISIBLE, 10000);
			idleUntil(() -> false, 1500);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(root);
		Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(png));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== saved target/screen.png");
		server.stop();
	}

	/**
	 * Starts the stand-in API server, stores its account's session as sign-in would, and mounts
	 * external storage, which starts out removed under Robolectric.
	 */
	public static InstagramApiServer signIn() throws Exception {
		InstagramApiServer server = new InstagramApiServer();
		User user = new User();
		user.setId(server.selfId());
		new InstagramSession(RuntimeEnvironment.getApplication()).store(server.accessToken(), user);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return server;
	}

	/**
	 * Clicks the menu's button with that title and starts the screen it asks for.
	 */
	@SuppressWarnings("unchecked")
	public static Activity open(Activity menu, String title) throws Exception {
		ViewGroup buttons = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button button = (Button) buttons.getChildAt(i);
			if (button.getText().toString().equalsIgnoreCase(title)) {
				button.performClick();
			}
		}
		Intent intent = shadowOf(menu).getNextStartedActivity();
		if (intent == null) {
			throw new IllegalArgumentException("no screen titled " + title);
		}
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Runs the main looper's tasks, its clock moving with real time, until done holds or millis pass.
	 */
	public static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println("[picture]");
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
