/*
 * Robolectric tests for the web page screen LuckyWbActivity, which is started with the intent
 * extras data, color and optional title. start builds the activity and keeps its WebView. The
 * helpers take the installed WebViewClient, the WebChromeClient and the JavaScript object
 * registered as share from the WebView's shadow, so tests call those callbacks directly, as the
 * page would. The tests cover page loading and window setup, link routing, the share bridge with
 * and without storage permission, the image picker callback and the SSL error dialog.
 */
package com.lorsalin.rummy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.master.rummy.online601.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LuckyWbActivityTest {
    private static final String PAGE = "https://example.com/page";

    /**
     * Each test gets a fresh folder for the image files handed to the share bridge, and the folder
     * is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LuckyWbActivity activity;
    private WebView web;

    /**
     * Title is optional so that noTitleKeepsLayoutText can see the layout's own text. setup takes
     * the activity through resume.
     */
    private void start(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyWbActivity.class)
                .putExtra("data", PAGE).putExtra("color", "#FF8800");
        if (title != null) {
            intent.putExtra("title", title);
        }
        activity = Robolectric.buildActivity(LuckyWbActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.web);
    }

    private WebViewClient client() {
        return shadowOf(web).getWebViewClient();
    }

    private WebChromeClient chrome() {
        return shadowOf(web).getWebChromeClient();
    }

    /**
     * The bridge is held only as an Object, so its methods are found by name through reflection.
     * The first public method with that name is used, so overloads are not told apart.
     * setAccessible lets the call through when the bridge's class itself is not public.
     */
    private Object share(String name, Object... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("share");
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Creates a real three-byte file, so the tests can tell existing images apart from a path that
     * does not exist.
     */
    private String image(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getPath();
    }

    @Test
    public void pageScreenLoadsShowsAndCloses() {
        start("Offers");

        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("Offers", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
        assertEquals(Color.parseColor("#FF8800"),
                ((ColorDrawable) activity.findViewById(R.id.header_root).getBackground()).getColor());
        // Window checks: portrait lock, the keep-screen-on and fullscreen flags, and the
        // short-edges cutout mode that ActivityHelper.setup sets.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);

        ProgressBar progress = activity.findViewById(R.id.progressBar);
        // Progress below 100 shows the bar with that value; exactly 100 hides it as GONE.
        chrome().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The close button finishes the activity.
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noTitleKeepsLayoutText() {
        start(null);

        // With no title extra, the TextView keeps its layout text, Rummy.
        assertEquals("Rummy", ((TextView) activity.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void linksLoadCloseOrLeave() {
        start("Offers");

        // The client returns false, yet the URL is recorded as last loaded, so it calls loadUrl on
        // the view itself.
        assertFalse(client().shouldOverrideUrlLoading(web, "http://example.com/next"));
        assertEquals("http://example.com/next", shadowOf(web).getLastLoadedUrl());

        // Other schemes, such as tel, go to an ACTION_VIEW intent and return true, and the screen
        // stays open.
        assertTrue(client().shouldOverrideUrlLoading(web, "tel:100"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("tel:100"), view.getData());
        assertFalse(activity.isFinishing());

        // The close scheme link finishes the screen; its return value is not checked.
        client().shouldOverrideUrlLoading(web, "india_objc://close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitClosesScreen() throws Exception {
        start("Offers");

        share("exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareWithoutPermissionAsksForIt() throws Exception {
        start("Offers");

        // shareWeb takes the url, subject, image path, chooser title and JSON image list. With the
        // permission missing it returns 1 and requests WRITE_EXTERNAL_STORAGE, even though the
        // image path is empty.
        assertEquals(1, share("shareWeb", "https://example.com/invite", "Join", "", "Invite", ""));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void shareOpensChooserWithOneImage() throws Exception {
        // The permission is granted on the application before start, so the activity's permission
        // check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start("Offers");

        // 0 means shared: the one image is copied into Pictures and sent as a single EXTRA_STREAM
        // under ACTION_SEND, with type text/plain and the url as text.
        assertEquals(0, share("shareWeb", "https://example.com/invite", "Join", image("a.png"), "Invite", ""));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Invite", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Join", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.com/invite", send.getStringExtra(Intent.EXTRA_TEXT));
        File stream = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(stream.isFile());
        // The parent folder shows that the stream is the copy in Pictures, not the file in the
        // temporary folder.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), stream.getParentFile());
    }

    @Test
    public void shareSeveralImagesTakesExistingFilesOnly() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start("Offers");
        // A JSON array of three paths, the middle one pointing to a file that does not exist.
        String images = "[\"" + image("b.png") + "\",\"" + folder.getRoot() + "/missing.png\",\"" + image("c.png") + "\"]";

        // a.png plus b.png, the missing file and c.png: the missing one is dropped, which leaves 3
        // streams and ACTION_SEND_MULTIPLE. The empty title falls back to Share App.
        assertEquals(0, share("shareWeb", "https://example.com/invite", "Join", image("a.png"), "", images));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share App", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, streams.size());
        for (Uri stream : streams) {
            assertTrue(new File(stream.getPath()).isFile());
        }
    }

    @Test
    public void shareWithoutUrlSharesSubjectAlone() throws Exception {
        start("Offers");

        // An empty url skips the permission request entirely, shares the subject alone and adds no
        // EXTRA_TEXT.
        assertEquals(0, share("shareWeb", "", "Join", "", "Invite", ""));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(send.hasExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void imageUploadGivesPickOrEmptyArray() {
        start("Offers");
        // A one-slot array lets the anonymous callback store the value it receives.
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
            }
        };

        // Returning true means the screen has taken the file request. The image picker is wrapped
        // in a chooser and started for result with request code 2.
        assertTrue(chrome().onShowFileChooser(web, callback, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri picked = Uri.parse("content://media/external/images/1");
        // RESULT_OK with data gives a one-element array holding the picked URI.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);

        chrome().onShowFileChooser(web, callback, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Cancelling still answers the callback, with an empty array rather than null.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, received[0].length);
    }

    /**
     * Records which of proceed or cancel the dialog called. Calls are appended, so a double call
     * would show both.
     */
    private static class Handler extends SslErrorHandler {
        String answer = "";

        @Override
        public void proceed() {
            answer += "proceed";
        }

        @Override
        public void cancel() {
            answer += "cancel";
        }
    }

    /**
     * Raises an untrusted-certificate error through the client, checks the message of the dialog
     * that appears and returns that dialog.
     */
    private AlertDialog sslDialog(Handler handler) {
        client().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, PAGE));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("SSL certificate validation failed", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void sslErrorAsksToContinueOrCancel() {
        start("Offers");

        Handler proceed = new Handler();
        sslDialog(proceed).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click reaches its listener through a posted message, so the main looper is
        // idled before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("proceed", proceed.answer);

        Handler cancel = new Handler();
        sslDialog(cancel).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", cancel.answer);

        Handler back = new Handler();
        AlertDialog dialog = sslDialog(back);
        // The back key must call cancel on the handler and close the dialog, without any button
        // being pressed.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("cancel", back.answer);
        assertFalse(dialog.isShowing());
    }
}
