/*
 * Small app helpers: one reads the installed version name, one opens a URL in whatever app handles
 * it, and two start the package installer on an APK file. Both install methods build the same
 * intent; installAPK adds FLAG_ACTIVITY_NEW_TASK because its Context need not be an activity.
 */
package com.norranex.tzcapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class Utils {
    /**
     * Must match the authority of the FileProvider declared in the manifest, and the file must sit
     * under one of that provider's configured paths.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.norranex.tzcapp.fileprovider";

    /**
     * The manifest's versionName, or null when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void installApp(Activity activity, File file) {
        activity.startActivity(installIntent(activity, file));
    }

    public static void installAPK(File file, Context context) {
        context.startActivity(installIntent(context, file).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Hands the APK to the package installer through MyProvider's content:// URI.
     */
    private static Intent installIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        // The read grant lets the installer open the content URI for this one intent.
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static int dpToPx(float dp) {
        // Uses the system density, not the app's: 14 dp at density 2.75 is 38.5 + 0.5, truncated
        // to 39 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
