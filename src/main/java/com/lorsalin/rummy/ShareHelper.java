/*
 * Builds and launches a system share chooser. ShareIntentBuilder fills an ACTION_SEND intent with
 * type, subject and text, and collects stream URIs in a list. build then picks single or multiple
 * send from the number of streams and wraps the intent in a chooser. ShareHelper holds only that
 * chooser and starts it from the activity. Builder calls may come in any order, because the
 * streams and the title are applied only in build.
 */
package com.lorsalin.rummy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public class ShareHelper {
    private final Activity activity;
    private final Intent chooser;

    private ShareHelper(Activity activity, Intent chooser) {
        this.activity = activity;
        this.chooser = chooser;
    }

    /**
     * Each call launches the same chooser again.
     */
    public void start() {
        activity.startActivity(chooser);
    }

    public static class ShareIntentBuilder {
        private final Activity activity;
        /**
         * Starts as single send; build switches it to ACTION_SEND_MULTIPLE when there is more than
         * one stream.
         */
        private final Intent intent = new Intent(Intent.ACTION_SEND);
        /**
         * URIs are written to the intent only in build, so setStream and addStreams can be
         * combined first.
         */
        private final ArrayList<Uri> streams = new ArrayList<>();
        private CharSequence chooserTitle;

        public ShareIntentBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareIntentBuilder setType(String type) {
            intent.setType(type);
            return this;
        }

        public ShareIntentBuilder setSubject(String subject) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            return this;
        }

        public ShareIntentBuilder setText(String text, String html) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (html != null) {
                intent.putExtra(Intent.EXTRA_HTML_TEXT, html);
            }
            return this;
        }

        /**
         * Drops every stream added so far; a later addStreams call appends to this one.
         */
        public ShareIntentBuilder setStream(Uri uri) {
            streams.clear();
            streams.add(uri);
            return this;
        }

        /**
         * Appends without removing duplicates; a null list throws NullPointerException.
         */
        public ShareIntentBuilder addStreams(ArrayList<Uri> uris) {
            streams.addAll(uris);
            return this;
        }

        public ShareIntentBuilder setChooserTitle(CharSequence title) {
            chooserTitle = title;
            return this;
        }

        public ShareHelper build() {
            // Three URIs give ACTION_SEND_MULTIPLE with one ArrayList extra, one URI gives a
            // single EXTRA_STREAM under ACTION_SEND, and none adds no stream extra at all.
            if (streams.size() > 1) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
            } else if (streams.size() == 1) {
                intent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
            }
            return new ShareHelper(activity, Intent.createChooser(intent, chooserTitle));
        }
    }
}
