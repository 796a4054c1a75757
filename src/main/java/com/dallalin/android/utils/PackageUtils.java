/*
 * Answers whether the app for a social network code is installed. It maps the code to a package
 * name, then scans the package manager's list of installed applications for an exact match on that
 * name.
 */
package com.dallalin.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dallalin.android.act.SocialNetworkCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageUtils {

    /**
     * Keys are the codes accepted by isAppInstalled. Only INSTAGRAM, FACEBOOK, TWITTER and VK have a package name.
     */
    private static Map<Integer, String> socialNetworkPackageMap = new HashMap<>();


    static {
        socialNetworkPackageMap.put(SocialNetworkCode.FACEBOOK, "com.facebook.katana");
        socialNetworkPackageMap.put(SocialNetworkCode.INSTAGRAM, "com.instagram.android");
        socialNetworkPackageMap.put(SocialNetworkCode.TWITTER, "com.twitter.android");
        socialNetworkPackageMap.put(SocialNetworkCode.VK, "com.vkontakte.android");

    }

    public static boolean isAppInstalled(Context context, int socialNetworkCode) {
        // A code with no entry in the map yields null, which equals no package name, so the result
        // is false.
        return isPackageExisted(context, socialNetworkPackageMap.get(socialNetworkCode));
    }

    private static boolean isPackageExisted(Context context, String targetPackage) {
        boolean isExist = false;

        PackageManager pm = context.getPackageManager();
        // Flag 0 requests the basic ApplicationInfo for every installed app; the loop stops at the
        // first matching package name.
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

}
