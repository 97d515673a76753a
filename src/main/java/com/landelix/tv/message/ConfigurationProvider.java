package com.landelix.tv.message;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.apisetting.util.StorageUtil;
import app.channel2.StreamWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Hands out the app's configuration files (the operator logos ConfigManager stores under
 * StorageUtil.getAppFilePath) to other apps by the file name in the last segment of the uri, read
 * through a pipe; a name that leads out of that folder keeps only its file name. It only opens
 * files: the table operations are not supported.
 */
public class ConfigurationProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        InputStream in = new FileInputStream(StorageUtil.getAppFilePath(new File(uri.getLastPathSegment()).getName()));
        return openPipeHelper(uri, null, null, null, new StreamWriter(this, in));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("files only: " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("files only: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("files only: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("files only: " + uri);
    }
}
