/*
 * Shows a portrait, full-screen web page whose URL, header title and header colour come from the
 * launch intent's "data", "title" and "color" extras. The WebView gets a chrome client that drives
 * the progress bar and answers file-input requests, and a web client that handles SSL errors and
 * decides which URLs stay in the view. The page can also call a JavaScript object named "share" to
 * close the activity or start a share chooser through shareContent. A file-input request is kept
 * in fileCallback and completed in onActivityResult under request code 2.
 */
package com.lorsalin.rummy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cocos.lib.Utils;
import com.master.rummy.online601.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class LuckyWbActivity extends Activity {
    /**
     * Lets the anonymous listeners and ShareBridge reach this Activity without a qualified this.
     */
    public final LuckyWbActivity activity = this;

    /**
     * Set by openImageChooser and held until onActivityResult answers it and clears it.
     */
    public ValueCallback fileCallback; // Request code 2
    public ValueCallback fileCallbackLegacy; // Request code 1


    /**
     * Builds a text/plain share intent through ShareHelper. With a non-empty share_url it may
     * attach images and sets share_url as the text. Without one it sends only the subject and
     * chooser title. An empty share_title becomes "Share App".
     */
    private void shareContent(String share_title, final String share_url, final String share_text,
                              String imgPathDefault, final String sharePathJsonArray) {

        ShareHelper.ShareIntentBuilder intentBuilder = new ShareHelper.ShareIntentBuilder(this);
        String share_sub = share_title;
        if (TextUtils.isEmpty(share_sub)) {
            share_sub = "Share App";
        }

        if (!TextUtils.isEmpty(share_url)) {

            intentBuilder.setType("text/plain");
            intentBuilder.setSubject(share_text);

            if (!TextUtils.isEmpty(sharePathJsonArray)) {

                // Stays null when the JSON array is empty or cannot be parsed, which sends control
                // to the single-image fallback below.
                ArrayList<Uri> uriList = null;
                try {
                    JSONArray jsonArray = new JSONArray(sharePathJsonArray);
                    if (jsonArray.length() > 0) {

                        // Multiple images available - start

                        uriList = new ArrayList<>();
                        // The default image goes first and is added only when its resolved file
                        // reports a size above zero. For example, with an empty default file and
                        // ["b.png","c.png"] both non-empty, the list is [b, c].
                        String outputPath = FileHelper.getSharePath(this, imgPathDefault);
                        long size = FileHelper.getFileSize(outputPath);
                        if (size > 0) {
                            uriList.add(Uri.parse(outputPath));
                        }

                        // Attach other images also
                        for (int counter = 0; counter < jsonArray.length(); counter++) {

                            // toString lets non-string entries, such as numbers, be used as path
                            // text.
                            String sharePath = jsonArray.get(counter).toString();
                            String outputPath1 = FileHelper.getSharePath(this, sharePath);
                            long size1 = FileHelper.getFileSize(outputPath1);
                            if (size1 > 0) {
                                uriList.add(Uri.parse(outputPath1));
                            }
                        }


                        // END - Multiple images available

                    }
                } catch (Exception e) {
                    // If parsing fails partway through the loop, uriList keeps the entries added
                    // so far, and those are still attached below.
                    e.printStackTrace();
                }

                if (uriList != null && uriList.size() > 0) {
                    // multiple images available
                    intentBuilder.addStreams(uriList);
                } else if (!TextUtils.isEmpty(imgPathDefault)) {
                    // single image set
                    String outputPath1 = FileHelper.getSharePath(this, imgPathDefault);
                    Uri uri = Uri.parse(outputPath1);
                    intentBuilder.setStream(uri);

                }

            } else if (!TextUtils.isEmpty(imgPathDefault)) {
                // single image set
                String outputPath1 = FileHelper.getSharePath(this, imgPathDefault);
                Uri uri = Uri.parse(outputPath1);
                intentBuilder.setStream(uri);

            }

            intentBuilder.setText(share_url, null);
            intentBuilder.setChooserTitle(share_sub);
            intentBuilder.build().start();
        } else {
            intentBuilder.setType("text/plain");
            intentBuilder.setSubject(share_text);
            intentBuilder.setChooserTitle(share_sub);
            intentBuilder.build().start();
        }
    }

    private final class ShareBridge {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void exit() {
                activity.finish();
        }

        @SuppressWarnings("unused")
        @JavascriptInterface
        public int shareWeb(String share_url, String share_text, String sharePath
                , String share_title, String sharePathJsonArray) {

            // Returns 1 without sharing when share_url is non-empty and
            // PermissionHelper.hasPermission(activity, share_url) is false. An empty URL skips the
            // check, and every other path returns 0 after the chooser starts.
            if (!TextUtils.isEmpty(share_url)) {
                final boolean permission = PermissionHelper.hasPermission(activity, share_url);
                if (!permission) {
                    return 1;
                }
            }


            shareContent(share_title, share_url, share_text, sharePath, sharePathJsonArray);
            return 0;
        }
    }

    /**
     * Replaces any earlier pending callback, then opens the system chooser for openable image
     * content under request code 2, so the answer arrives in onActivityResult.
     */
    private void openImageChooser(ValueCallback uploadMsg) {

        fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Image selector

        Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

        // Request codes other than 1 and 2 fall through the switch untouched.
        switch (requestCode) {
            case 1:
                if (fileCallbackLegacy != null) {
                    fileCallbackLegacy.onReceiveValue(result);
                    fileCallbackLegacy = null;
                }
                return;

            case 2:
                if (fileCallback != null) {
                    // Code 2 always answers with an array, one URI or empty on cancel, so the
                    // page's file input always gets a reply.
                    if (result != null) {
                        fileCallback.onReceiveValue(new Uri[]{result});
                    } else {
                        fileCallback.onReceiveValue(new Uri[0]);
                    }
                    // Cleared so that a later result cannot be delivered to the same callback
                    // twice.
                    fileCallback = null;
                }
                return;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.hideVirtualButton();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Asks the window to hide the navigation bar in immersive mode and to crossfade on
        // rotation.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        getWindow().setAttributes(params);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.luckyweblayout);

        final ProgressBar progressBar = findViewById(R.id.progressBar);

        //  Close button

        final Button close = findViewById(R.id.close_btn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final RelativeLayout layoutTitle = findViewById(R.id.header_root);

        // Title background

        String backgroundColor = getIntent().getStringExtra("color");
        // The extra must be a form Color.parseColor accepts, such as "#FF0000". A missing or empty
        // extra leaves the layout's own background.
        if (backgroundColor != null && backgroundColor.length() > 0){
            layoutTitle.setBackgroundColor(Color.parseColor(backgroundColor));
        }


        // Stays "" when the "data" extra is missing.
        String loadUrl = "";
        if (getIntent() != null && getIntent().getStringExtra("data") != null) {
            loadUrl = getIntent().getStringExtra("data");
        }

        final WebView myWebView = findViewById(R.id.web);
        myWebView.setVerticalScrollBarEnabled(false);
        myWebView.setHorizontalScrollBarEnabled(false);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setDatabaseEnabled(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        myWebView.loadUrl(loadUrl);
        myWebView.setWebChromeClient(new WebChromeClient() {

             @Override
             public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                 return super.onJsAlert(view, url, message, result);
             }

             @Override
             public void onProgressChanged(WebView view, int newProgress) {
                 super.onProgressChanged(view, newProgress);

                 try {
                     // For example, progress 40 shows the bar at 40. Reaching 100 hides it, and a
                     // later load below 100 shows it again.
                     progressBar.postInvalidate();
                     if (newProgress == 100) {
                         progressBar.setVisibility(View.GONE);
                     } else {
                         progressBar.setVisibility(View.VISIBLE);
                         progressBar.setProgress(newProgress);
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }

            // Image selector
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback uploadMsg,
                                             FileChooserParams fileChooserParams) {

                // Returning true tells the WebView this activity now owns uploadMsg and will
                // complete it in onActivityResult.
                openImageChooser(uploadMsg);
                return true;
            }

        });

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
                // Shows a dialog only while the activity is not destroyed. Continue calls
                // handler.proceed, while Cancel or releasing the back key calls handler.cancel.
                try {
                    if (!activity.isDestroyed()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        String message = "SSL certificate validation failed";
                        builder.setMessage(message);

                        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Back key released: cancel the page load
                                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                    handler.cancel();
                                    dialog.dismiss();
                                    return true;
                                }
                                return false;
                            }
                        });
                        builder.create().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean consume = false;
                Logger.log("web", "shouldOverrideUrlLoading: " + url);

                if (url.startsWith("http://") || url.startsWith("https://")) {

                    view.loadUrl(url);
                } else if (url.startsWith("india_objc://")) {
                    finish();
                } else consume = true;

                // Any other scheme is handed to an external app

                if (consume) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // When no app can handle the URL, the error is only printed, and the
                        // method still returns true.
                        e.printStackTrace();
                    }
                    return true;
                }

                return false;
            }
        });

        try {
            TextView txt1 = findViewById(R.id.textView2);
            // A missing "title" extra makes toString throw, which lands in the catch below and
            // leaves the layout's default text.
            String title = getIntent().getStringExtra("title").toString();


            if (title != null && title.length() > 0) {
                txt1.setText(title);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered after the clients are set; the page reaches it as window.share.
        myWebView.addJavascriptInterface(new ShareBridge(), "share");

        ActivityHelper.of(this).setup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called again on every resume, not only in onCreate.
        Utils.hideVirtualButton();
    }

}
