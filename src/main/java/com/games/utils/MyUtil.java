package com.games.utils;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MyUtil {

    /**
     * Adds the image file at path to the media store. Returns the new item's content URI, or ""
     * when the file can't be decoded or the media store refuses it.
     */
    public static String saveBitmapToMedia(Activity activity, String path) {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return "";
        }
        if (bitmap == null) {
            return "";
        }
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                new File(path).getName(), null);
        return url == null ? "" : url;
    }

    /**
     * The file path of a media store item, or null when the item is unknown.
     */
    public static String getPathFromMediaUri(Activity activity, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
