package com.elvono.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture of a dialog and stores it as a JPEG in the app's own screenshot folder.
 */
public class ScreenshotUtils
{
    /**
     * Draws the dialog's window content into a bitmap; null when the window was never laid out.
     */
    public static Bitmap getScreenShot(Dialog dialog)
    {
        View view = dialog.getWindow().getDecorView();
        // A zero-size bitmap cannot be created, so a window that was never laid out gives null,
        // and callers must check for it.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so 1080x1920 needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The app-specific pictures folder needs no storage permission.
     */
    public static File getMainDirectoryName(Context context)
    {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screenshots");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File store(Bitmap bitmap, String fileName, File dir)
    {
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is on a 0-100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            Log.e("ScreenshotUtils", "store failed", e);
        }
        // The file is returned even when writing failed, so it may be empty or partial.
        return file;
    }
}
