/*
 * Holds one activity's Custom Tabs binding and toolbar colour. bind stores the colour and binds
 * the default Custom Tabs browser, openUrl launches pages in that colour, and unbind releases the
 * binding, so bind comes first and unbind last.
 */
package com.obvonix.sasabus.util;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.v4.content.ContextCompat;

import com.obvonix.sasabus.R;

/**
 * Opens web pages in a Custom Tab of the user's browser, whose service is bound while the
 * activity lives so that pages open fast.
 */
public final class LinkOpener {
    private final Activity activity;
    /**
     * Zero until bind runs, so openUrl before bind passes 0 as the toolbar colour.
     */
    private int color;
    private CustomTabsServiceConnection connection;

    public LinkOpener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Binds the browser's Custom Tabs service, where one is installed; pages open with a toolbar
     * of the given colour.
     */
    public final void bind(int color) {
        this.color = color;
        // Null when no installed browser offers Custom Tabs; the colour is already stored, so
        // openUrl still uses it.
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            return;
        }
        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                // Preloads the browser once the service is connected.
                client.warmup(0L);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) {
            // A failed bind keeps no connection, so unbind later does nothing.
            connection = null;
        }
    }

    /**
     * Binds with a toolbar of the app's primary colour.
     */
    public final void bind() {
        bind(ContextCompat.getColor(activity, R.color.primary));
    }

    public final void unbind() {
        if (connection != null) {
            activity.unbindService(connection);
            // Cleared so that a second unbind does not unbind again.
            connection = null;
        }
    }

    public final void openUrl(Uri uri) {
        // Works with or without a bound service; binding only makes the page open sooner.
        new CustomTabsIntent.Builder().setToolbarColor(color).build().launchUrl(activity, uri);
    }
}
