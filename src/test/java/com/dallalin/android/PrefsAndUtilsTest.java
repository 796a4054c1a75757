/*
 * Checks the flags and counters Prefs keeps, the folders it picks for images and videos, the
 * social network codes with the installed-app check, and the blank-text helpers, all against
 * Robolectric's Android.
 */
package com.dallalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dallalin.android.act.Prefs;
import com.dallalin.android.act.SocialNetworkCode;
import com.dallalin.android.utils.PackageUtils;
import com.dallalin.android.utils.StringUtils;

import java.io.File;
import java.util.Arrays;

import net.londatiga.android.instagram.util.ImageLikes;
import net.londatiga.android.instagram.util.Media;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsAndUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void prefsKeepFlagsAndCounters() {
		Prefs prefs = new Prefs(context);
		assertFalse(prefs.isResponseSent());
		prefs.responseSent();
		assertTrue(prefs.isResponseSent());
		prefs.press(SocialNetworkCode.TWITTER);
		assertTrue(prefs.isPressed(SocialNetworkCode.TWITTER));
		assertFalse(prefs.isPressed(SocialNetworkCode.INSTAGRAM));
		prefs.incRatePressedTimes();
		prefs.incRatePressedTimes();
		// A second Prefs on the same context reads 2, so the count is stored and not just held by
		// the first instance.
		assertEquals(2, new Prefs(context).getRatePressedTimes());
	}

	@Test
	public void imagesAndVideosGoToTheirOwnFolders() {
		// An anonymous Media that reports isImage false, with an .mp4 URL and extension.
		Media video = new Media() {
			public String getUrl() {
				return "http://127.0.0.1/v.mp4";
			}
			public String getFileExt() {
				return ".mp4";
			}
			public boolean isImage() {
				return false;
			}
		};
		Prefs prefs = new Prefs(context);
		// A plain ImageLikes goes under Pictures and the video under Movies, each in a DallaLin
		// folder.
		assertTrue(prefs.getStorageDir(new ImageLikes()).endsWith("Pictures/DallaLin"));
		assertTrue(prefs.getStorageDir(video).endsWith("Movies/DallaLin"));
		// getStorageDir leaves the folder existing on disk.
		assertTrue(new File(prefs.getStorageDir(video)).isDirectory());
	}

	@Test
	public void socialNetworksAndTheirApps() {
		// The codes come in the order 1, 2, 0, not sorted.
		assertEquals(Arrays.asList(1, 2, 0), SocialNetworkCode.getAllCodes());
		assertEquals("Vkontakte", SocialNetworkCode.getNameByCode(SocialNetworkCode.VK));
		// OTHER has the empty name.
		assertEquals("", SocialNetworkCode.getNameByCode(SocialNetworkCode.OTHER));
		// Robolectric's package manager starts with no Twitter app, and installing
		// com.twitter.android turns the answer to true.
		assertFalse(PackageUtils.isAppInstalled(context, SocialNetworkCode.TWITTER));
		PackageInfo twitter = new PackageInfo();
		twitter.packageName = "com.twitter.android";
		twitter.applicationInfo = new ApplicationInfo();
		twitter.applicationInfo.packageName = twitter.packageName;
		shadowOf(context.getPackageManager()).installPackage(twitter);
		assertTrue(PackageUtils.isAppInstalled(context, SocialNetworkCode.TWITTER));
		// OTHER answers false even while another app is installed.
		assertFalse(PackageUtils.isAppInstalled(context, SocialNetworkCode.OTHER));
	}

	@Test
	public void blankText() {
		assertTrue(StringUtils.isEmpty(null));
		// isEmpty treats spaces as text, while isEmptyAndSpaces ignores them but still counts a
		// letter among them.
		assertFalse(StringUtils.isEmpty("  "));
		assertTrue(StringUtils.isEmptyAndSpaces("  "));
		assertFalse(StringUtils.isEmptyAndSpaces(" a "));
	}
}
