/*
 * Keeps app-wide static state that other classes read and assign, such as the main activity,
 * application, executor and pending URL and title. handleDeepLink copies the raw query of a launch
 * intent's URI into deepLinkParams and logs it, and getVersion returns the version field.
 */
package com.lorsalin.rummy;

import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.ExecutorService;

public abstract class AppState {
    public static  String deepLinkParams = "";
    public static LuckyMainActivity mainActivity;
    public static ExecutorService executor;
    public static String version = "2000601";
    public static LuckyApplication application;
    public static String pendingUrl = "";
    public static String pendingTitle = "";

    public static String getVersion() {
        return version;
}

    public static void handleDeepLink(Intent intent) {


        try {
            if (intent != null && intent.getData() != null) {

                final Uri uri = intent.getData();

                final String scheme = uri.getScheme();
                final String host = uri.getHost();

                // A URI needs both a scheme and a host to count; otherwise deepLinkParams keeps
                // its previous value.
                if (scheme != null && host != null) {

                    // Keep everything after the '?' as the deep link parameters
                    final String uriString = uri.toString();
                    final int index = uriString.indexOf("?");
                    final String query = index < 0 ? "" : uriString.substring(index + 1);

                    deepLinkParams = query;
                    Logger.info("initLuckyDeepLinkApp:" + deepLinkParams);
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, so deepLinkParams stays as it was.
            e.printStackTrace();
        }
    }
}
