/*
 * Keeps two SQLite tables in gallery.db. ImageDetail holds a picture's path with the day, month
 * and year of its file's last-modified time; FaceDetection holds bare paths. Every read orders by
 * rowid, so rows come back in insertion order. The private paths helper turns any one-column query
 * into a list of strings. Months are stored 1 to 12, so callers pass 1-based months to the
 * queries.
 */
package com.CalbeRio.backend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.custom.CustomGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

//every picture with the date it was last modified, and the pictures found to hold a face
public class DBHelper extends SQLiteOpenHelper {
	public DBHelper(Context context) {
		super(context, "gallery.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// No column is unique, so a path inserted twice is stored and returned twice.
		db.execSQL("CREATE TABLE ImageDetail(path TEXT, day INTEGER, month INTEGER, year INTEGER)");
		db.execSQL("CREATE TABLE FaceDetection(path TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	//month is 1 to 12
	public void insertimagedetail(ArrayList<CustomGallery> list) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		Calendar c = Calendar.getInstance();
		for (CustomGallery item : list) {
			// A file that does not exist has lastModified 0 and is filed under the epoch's day in
			// the local zone.
			c.setTimeInMillis(new File(item.sdcardPath).lastModified());
			ContentValues values = new ContentValues();
			values.put("path", item.sdcardPath);
			values.put("day", c.get(Calendar.DAY_OF_MONTH));
			// Calendar counts months from 0, so a file modified in January is stored with month 1.
			values.put("month", c.get(Calendar.MONTH) + 1);
			values.put("year", c.get(Calendar.YEAR));
			db.insert("ImageDetail", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public ArrayList<String> getallimagedetail() {
		return paths("SELECT path FROM ImageDetail ORDER BY rowid");
	}

	public ArrayList<User> getimagedetail(int month, int year) {
		ArrayList<User> list = new ArrayList<User>();
		// The string arguments still match numerically, because the columns have INTEGER affinity.
		Cursor c = getReadableDatabase().rawQuery("SELECT day, path FROM ImageDetail WHERE month=? AND year=? ORDER BY rowid",
				new String[] { "" + month, "" + year });
		while (c.moveToNext())
			list.add(new User(c.getInt(0), c.getString(1)));
		c.close();
		return list;
	}

	public ArrayList<String> getdaywiseimage(int day, int month, int year) {
		return paths("SELECT path FROM ImageDetail WHERE day=? AND month=? AND year=? ORDER BY rowid", "" + day, "" + month, "" + year);
	}

	public void insertfaceimage(String path) {
		ContentValues values = new ContentValues();
		values.put("path", path);
		getWritableDatabase().insert("FaceDetection", null, values);
	}

	public ArrayList<CustomGallery> getfaceimage() {
		ArrayList<CustomGallery> list = new ArrayList<CustomGallery>();
		for (String path : paths("SELECT path FROM FaceDetection ORDER BY rowid")) {
			CustomGallery item = new CustomGallery();
			item.sdcardPath = path;
			list.add(item);
		}
		return list;
	}

	public void deletetabledata(String table) {
		getWritableDatabase().delete(table, null, null);
	}

	private ArrayList<String> paths(String sql, String... args) {
		ArrayList<String> list = new ArrayList<String>();
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		while (c.moveToNext())
			list.add(c.getString(0));
		c.close();
		return list;
	}
}
