// Stand-in for the device's media store: answers a query for pictures (columns DATA and _ID,
// ordered by _ID) with the files of one folder, numbered in the order of their names.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

public class MediaStoreProvider extends ContentProvider {
	public static File folder;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		File[] files = folder.listFiles();
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			Object[] row = new Object[projection.length];
			for (int c = 0; c < projection.length; c++)
				row[c] = projection[c].equals(MediaStore.Images.Media._ID) ? (Object) (i + 1) : files[i].getAbsolutePath();
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
