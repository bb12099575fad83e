package com.veldato.kezhansas;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The system's media provider as the app's album screens use it: lists the device's pictures (the files a test
 * put there) and answers the scan Android runs for a file:// camera output.
 */
public class DeviceMediaStore extends ContentProvider {
    /** the pictures on the device */
    public static final List<String> pictures = new ArrayList<>();

    /** Puts these pictures (only) on the device and registers the provider under the media store's authority. */
    public static void install(String... paths) {
        pictures.clear();
        pictures.addAll(Arrays.asList(paths));
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(columns);
        for (int i = 0; i < pictures.size(); i++) {
            c.addRow(new Object[]{i + 1L, pictures.get(i)});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
        return out;
    }
}
