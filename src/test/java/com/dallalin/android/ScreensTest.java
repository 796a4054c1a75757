/*
 * Drives the real screens under Robolectric against the InstagramApiServer that Start.signIn
 * starts. Each test opens a screen from the menu, waits for loading to end and for images to
 * arrive, then checks the rows, the drawn index image, saved files, notifications, toasts, share
 * intents and the event names collected in YandexMetrica.EVENTS. The helpers poll with
 * Start.idleUntil because loads and image fetches finish asynchronously.
 */
package com.dallalin.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallalin.android.act.AbstractCommonUIActivity;
import com.dallalin.android.act.Painter;
import com.dallalin.android.act.StartActivity;
import com.dallalin.android.block.WhoBlockedMeActivity;
import com.dallalin.android.nonfollowers.NonFollowersActivity;
import com.dallalin.android.topcommenters.TopCommentersActivity;
import com.dallalin.android.topimages.GetLikesActivity;
import com.dallalin.android.topimages.TopMediaActivity;
import com.dallalin.android.topimages.TopMediaAdapter;
import com.dallalin.android.toplikers.TopLikersActivity;
import com.mylikes.R;
import com.mylikes.stub.InstagramApiServer;
import com.mylikes.stub.Start;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.londatiga.android.instagram.util.ImageLikes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private InstagramApiServer server;
	private Activity menu;

	@Before
	public void start() throws Exception {
		// Events left from earlier tests would otherwise satisfy the contains checks.
		YandexMetrica.EVENTS.clear();
		server = Start.signIn();
		// setup takes the menu through create, start and resume, so it is ready to open screens.
		menu = Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	@After
	public void stop() {
		// Runs after every test, including the tests that have already stopped the server.
		server.stop();
	}

	private AbstractCommonUIActivity openLoaded(String title) throws Exception {
		AbstractCommonUIActivity screen = (AbstractCommonUIActivity) Start.open(menu, title);
		View loading = screen.findViewById(R.id.loading);
		// Loading ends on success and on failure alike, and aFailedLoadToastsAndEndsLoading relies
		// on this helper returning after a load that failed.
		Start.idleUntil(() -> loading.getVisibility() != View.VISIBLE, 10000);
		// The list must have taken the loading view's place, as showContent does.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.list).getVisibility());
		return screen;
	}

	private static View row(Activity screen, int position) throws Exception {
		ListView list = screen.findViewById(R.id.list);
		// A fresh row from the adapter, with no old view to recycle.
		View row = list.getAdapter().getView(position, null, list);
		// A row has a user picture, a media image or neither, and each one present is waited on
		// until the image loader has set a bitmap.
		for (int id : new int[] { R.id.user_picture, R.id.image }) {
			ImageView image = row.findViewById(id);
			if (image != null) {
				Start.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable, 10000);
			}
		}
		return row;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int pixel(ImageView image) {
		Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The centre pixel, for example (50, 50) in a 100 by 100 bitmap.
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** Painter's index.jpg once it is written whole, with that width. */
	private static Bitmap drawn(int width) throws Exception {
		// A one-element array, because the lambda cannot assign to a local variable.
		Bitmap[] index = new Bitmap[1];
		Start.idleUntil(() -> {
			try {
				byte[] jpeg = Files.readAllBytes(Painter.getPhoneIndexFile().toPath());
				// Whole once it ends with JPEG's end marker.
				index[0] = jpeg.length > 2 && jpeg[jpeg.length - 1] == (byte) 0xD9 ? BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length) : null;
			} catch (IOException e) {
				// The file may not exist yet, so polling goes on.
				index[0] = null;
			}
			// The width check skips an index image left over from another screen, for example a
			// 640-wide one while waiting for 700.
			return index[0] != null && index[0].getWidth() == width;
		}, 10000);
		return index[0];
	}

	private static void assertColor(int expected, int actual) {
		// Each channel may differ by up to 15 so that lossy JPEG still passes; an expected red of
		// 76 accepts 61 to 91. The failure message shows the actual colour in hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 16
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
	}

	@Test
	public void theMenuOpensEachScreen() throws Exception {
		String[] titles = menu.getResources().getStringArray(R.array.screens);
		// In the same order as StartActivity.SCREENS and the titles array.
		Class<?>[] screens = { TopLikersActivity.class, TopCommentersActivity.class, TopMediaActivity.class,
				NonFollowersActivity.class, WhoBlockedMeActivity.class, GetLikesActivity.class };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = Start.open(menu, titles[i]);
			assertEquals(screens[i], screen.getClass());
			if (screen instanceof NonFollowersActivity) {
				// NonFollowersActivity still shows its loading view straight after opening.
				assertEquals(View.VISIBLE, screen.findViewById(R.id.loading).getVisibility());
			}
		}
		// At least one of the opened screens reported activity_get_likes_opened.
		assertTrue(YandexMetrica.EVENTS.contains("activity_get_likes_opened"));
	}

	@Test
	public void topLikersListsAndDrawsTheMostLikingFirst() throws Exception {
		Activity screen = openLoaded("Top likers");
		View first = row(screen, 0);
		// The top row's username, full name and count; the 7 matches the top liker's count in
		// InstaManagerTest.
		assertEquals("@anna_p Anna Petrova 7", text(first, R.id.username) + " " + text(first, R.id.fullname) + " " + text(first, R.id.count));
		// One row for each liker, four in all.
		assertEquals(4, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
		assertColor(Color.rgb(76, 175, 80), pixel(first.findViewById(R.id.user_picture)));
		// The likers image is drawn 700 by 700.
		Bitmap index = drawn(700);
		assertEquals(700, index.getHeight());
		// The first row's picture, fetched from the server, beside its name.
		assertColor(Color.rgb(76, 175, 80), index.getPixel(28, 184));
		// A successful load reports loaded_top_Likers.
		assertTrue(YandexMetrica.EVENTS.contains("loaded_top_Likers"));
	}

	@Test
	public void topCommentersListsTheMostCommentingFirst() throws Exception {
		Activity screen = openLoaded("Top commenters");
		View first = row(screen, 0);
		assertEquals("@anna_p 4", text(first, R.id.username) + " " + text(first, R.id.count));
		// The fourth row is the least commenting user, with 1 comment.
		assertEquals("@dina_s 1", text(row(screen, 3), R.id.username) + " " + text(row(screen, 3), R.id.count));
		// The commenters image is drawn at the same size, with the top picture at the same spot.
		assertColor(Color.rgb(76, 175, 80), drawn(700).getPixel(28, 184));
	}

	@Test
	public void topMediaListsTheMostLikedFirstAndDrawsTheBest() throws Exception {
		Activity screen = openLoaded("Top media");
		// Exactly eight images are expected, and a ninth would overflow this array.
		int[] counts = new int[8];
		int i = 0;
		for (ImageLikes image : ((TopMediaAdapter) ((ListView) screen.findViewById(R.id.list)).getAdapter()).getTopImages()) {
			counts[i++] = image.getLikesCount();
		}
		// Sorted by likes, highest first, with ties side by side.
		assertArrayEquals(new int[] { 4, 3, 3, 2, 2, 1, 1, 0 }, counts);
		View best = row(screen, 0);
		assertEquals("4", text(best, R.id.likeCount));
		// The top row shows the most liked photo, checked by its colour.
		assertColor(Color.rgb(63, 81, 181), pixel(best.findViewById(R.id.image)));
		// The media index image is 640 wide, with the best photo in its top-left corner.
		assertColor(Color.rgb(63, 81, 181), drawn(640).getPixel(20, 20));

		// An account with no photos: the list empties and loading ends.
		((AbstractCommonUIActivity) screen).load(0);
		Start.idleUntil(() -> screen.findViewById(R.id.loading).getVisibility() != View.VISIBLE, 10000);
		// Zero photos gives an empty adapter, not a failure.
		assertEquals(0, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void downloadSavesThePhotoAndNotifies() throws Exception {
		Activity screen = openLoaded("Top media");
		// Starts a download of the most liked photo.
		row(screen, 0).findViewById(R.id.download).performClick();
		// Saved photos go to Pictures/DallaLin, as PrefsAndUtilsTest shows for images.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DallaLin");
		NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		// The toast comes last, after the file and the notification.
		Start.idleUntil(() -> ShadowToast.shownToastCount() == 1, 10000);
		// index.jpg is left out so that only the downloaded photo is counted.
		File[] saved = dir.listFiles((d, name) -> !name.equals("index.jpg"));
		assertEquals(1, saved.length);
		// The saved file is byte for byte the server's photo3.png, so it is stored exactly as
		// fetched.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/instagram/data/photo3.png")), Files.readAllBytes(saved[0].toPath()));
		// Tapping the notification opens the saved file's Uri.
		Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(Uri.fromFile(saved[0]), open.getData());
		assertEquals("Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());

		// A failed download toasts and leaves no file behind.
		View second = row(screen, 1);
		// The second row was built, and its image loaded, while the server was still running.
		server.stop();
		second.findViewById(R.id.download).performClick();
		Start.idleUntil(() -> ShadowToast.shownToastCount() == 2, 10000);
		assertEquals(screen.getString(R.string.check_your_internet_connection), ShadowToast.getTextOfLatestToast());
		// The failed attempt left no partial file behind.
		assertEquals(1, dir.listFiles((d, name) -> !name.equals("index.jpg")).length);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed, the toast appears during the click itself with no waiting, and no
		// second notification is posted.
		second.findViewById(R.id.download).performClick();
		assertEquals(screen.getString(R.string.sorry_you_have_no_memory_card_please_use_phone_with_memory_card), ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(notifications).size());
	}

	@Test
	public void shareSendsTheDrawnImage() throws Exception {
		Uri index = Uri.fromFile(Painter.getPhoneIndexFile());
		AbstractCommonUIActivity likers = openLoaded("Top likers");
		// A null list, as before any load, starts nothing.
		likers.shareData(null);
		assertNull(shadowOf(likers).getNextStartedActivity());
		likers.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(likers).getNextStartedActivity();
		// The chooser wraps the send intent, whose stream is the Uri of Painter's file.
		assertEquals(index, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

		Activity media = openLoaded("Top media");
		media.findViewById(R.id.share).performClick();
		// Without the Instagram app installed, sharing media starts nothing.
		assertNull(shadowOf(media).getNextStartedActivity());
		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		instagram.applicationInfo = new ApplicationInfo();
		instagram.applicationInfo.packageName = instagram.packageName;
		shadowOf(media.getPackageManager()).installPackage(instagram);
		media.findViewById(R.id.share).performClick();
		Intent sent = shadowOf(media).getNextStartedActivity();
		// Once the package exists, the intent goes straight to it, with no chooser.
		assertEquals("com.instagram.android", sent.getPackage());
		assertEquals(index, sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void onlyTheUsersFilterPickReloads() throws Exception {
		Activity screen = openLoaded("Top likers");
		Spinner filter = screen.findViewById(R.id.filter);
		// The second filter row reads Latest 50 photos.
		assertEquals("Latest 50 photos", ((TextView) filter.getAdapter().getView(1, null, filter)).getText().toString());
		// The first load used the default count of 20.
		assertEquals(1, recentRequests("count=20"));
		// Sets userIsInteracting, as a touch would.
		screen.onUserInteraction();
		// false means the selection changes without animation.
		filter.setSelection(1, false);
		Start.idleUntil(() -> recentRequests("count=50") == 1, 10000);
		assertEquals(1, recentRequests("count=50"));
		// Still one count=20 request, so the pick caused exactly one reload.
		assertEquals(1, recentRequests("count=20"));
	}

	private int recentRequests(String count) {
		int n = 0;
		// Counts over a copied array, so requests the server records in the meantime do not
		// disturb the loop.
		for (String request : server.requests.toArray(new String[0])) {
			if (request.contains("/media/recent") && request.contains(count)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void aFailedLoadToastsAndEndsLoading() throws Exception {
		// The server is stopped before the screen opens, so the first load fails.
		server.stop();
		openLoaded("Top likers");
		// A failed load shows the connection toast and reports error_load_top_Likers but never
		// loaded_top_Likers.
		assertEquals(menu.getString(R.string.check_your_internet_connection), ShadowToast.getTextOfLatestToast());
		assertTrue(YandexMetrica.EVENTS.contains("error_load_top_Likers"));
		assertFalse(YandexMetrica.EVENTS.contains("loaded_top_Likers"));
	}
}
