package com.evvaria.dental.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Photo helpers for the avatar: a temp file for the camera, the system crop, decoding.
 */
public class ImageUtil {
    /**
     * The file the last crop writes to; the caller reads it on request code 3.
     */
    public static File cropedImage;

    /**
     * A new empty file in the app's external cache folder, as File.createTempFile names it.
     */
    public static File createTempFile(Context context, String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix, context.getExternalCacheDir());
    }

    /**
     * Starts the system crop of the image at uri as a size by size square, written to
     * cropedImage, with request code 3.
     */
    public static void startPhotoZoom(Activity activity, Uri uri, int size) {
        cropedImage = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropedImage));
        activity.startActivityForResult(intent, 3);
    }

    /**
     * The decoded image, or null when it cannot be read.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Display options for a person's picture, cached in memory and on disk.
     */
    public static DisplayImageOptions getImagePersonOption() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
