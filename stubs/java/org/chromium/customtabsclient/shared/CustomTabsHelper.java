// Stand-in for the Chromium Custom Tabs sample helper (org.chromium.customtabsclient.shared.CustomTabsHelper):
// picks the browser package that can show a Custom Tab.
package org.chromium.customtabsclient.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.List;

public class CustomTabsHelper {
    static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

    private CustomTabsHelper() {
    }

    /**
     * The package of a browser that handles http links and offers the Custom Tabs service: the
     * default browser when it qualifies, otherwise the first qualifying handler; null when none
     * qualifies or context is null.
     */
    public static String getPackageNameToUse(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

        ResolveInfo defaultInfo = pm.resolveActivity(viewIntent, 0);
        String defaultPackage = packageOf(defaultInfo);
        if (defaultPackage != null && offersCustomTabs(pm, defaultPackage)) {
            return defaultPackage;
        }

        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.MATCH_ALL : 0;
        List<ResolveInfo> handlers = pm.queryIntentActivities(viewIntent, flags);
        if (handlers != null) {
            for (ResolveInfo info : handlers) {
                String pkg = packageOf(info);
                if (pkg != null && offersCustomTabs(pm, pkg)) {
                    return pkg;
                }
            }
        }
        return null;
    }

    private static String packageOf(ResolveInfo info) {
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    private static boolean offersCustomTabs(PackageManager pm, String pkg) {
        Intent serviceIntent = new Intent(ACTION_CUSTOM_TABS_CONNECTION);
        serviceIntent.setPackage(pkg);
        return pm.resolveService(serviceIntent, 0) != null;
    }
}
