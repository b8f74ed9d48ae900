/*
 * Static Android helpers that check whether a package is installed, read this app's version code,
 * and make a window fill the screen, with the API-level choice made once.
 */
package com.cytezo.yoonetApp.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Utils {

    /**
     * Computed once when the class loads, so setFullWindow never re-reads the SDK level.
     */
    private static final boolean AFTER_LOLLIPOP = afterLollipop();

    public static boolean isAppInstalled(Context _context, String _appPackage) {
        try {
            // getApplicationInfo throws NameNotFoundException for a package not on the device, and
            // that becomes false.
            _context.getPackageManager().getApplicationInfo(_appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getAppVersionCode(Context _context) {
        // Stays 1 if the lookup throws, so callers get 1 instead of an exception.
        int versionCode = 1;
        try {
            versionCode = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            getErrors(e);
        }
        return versionCode;
    }

    public static void setFullWindow(Window window) {
        if (AFTER_LOLLIPOP) {
            // On API 21 and above this makes the bars translucent, keeps the screen on and hides
            // navigation; below 21 only FLAG_FULLSCREEN is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static boolean afterLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void getErrors(final Exception _e) {
    }
}
