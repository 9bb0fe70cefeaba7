/*
 * Copies a file into the public Pictures folder under its own file name and returns the path to
 * use for sharing. Any failure is logged and gives back the original path, so callers always get a
 * usable path string. A file of the same name already in Pictures is overwritten. getFileSize
 * reads a file's length.
 */
package com.lorsalin.rummy;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    // Copies the image the page names into the shared Pictures folder, where another app can read it
    public static String getSharePath(Context context, String path) {
        File source = new File(path);
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                source.getName());
        try {
            // The result of mkdirs is ignored; if the folder cannot be made, opening the output
            // stream throws and the catch returns the source path.
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // read gives -1 at end of file, which ends the copy; each chunk is up to 8192
                // bytes.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            Logger.info("getSharePath: " + path + " " + e);
            return path;
        }
    }

    public static long getFileSize(String path) {
        // A missing file gives 0 here rather than an exception.
        return new File(path).length();
    }
}
