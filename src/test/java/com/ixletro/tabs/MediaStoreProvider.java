/*
 * Registered by Photo41ATest under MediaStore.AUTHORITY, it answers every call() with a bundle
 * holding one fixed media Uri under EXTRA_STREAM. It answers every query with a cursor over the
 * caller's projection, and its write methods change nothing.
 */
package com.ixletro.tabs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Host part: the device's media store, absent on the host. It answers the scan Android runs on a
 * camera intent's output file, and the gallery's query for a picked image's path.
 */
public class MediaStoreProvider extends ContentProvider {

	/** The picked image's path; "" answers a cursor with no row. */
	static String picked;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		// The single value needs a one-column projection; a wider one makes addRow throw. If
		// picked was never set, null does not equal "", so the row holds null.
		if (!"".equals(picked))
			cursor.addRow(new Object[] { picked });
		return cursor;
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
}
