/*
 * Opens the app's prebuilt SQLite content database, copying it from the packaged assets the first
 * time the helper is constructed. When SQLiteOpenHelper runs onCreate, it also adds two app-owned
 * tables for history and bookmarks. The file name includes DB_VERSION, so a version bump points at
 * a new asset copy, and onUpgrade deletes the file named for the old version.
 */
package no.prinelor.pediatri.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {
	public static final int DB_VERSION = 5;
	/**
	 * Version 5 gives "SHCPediatriParser5.sqlite"; only version 1 has no number in the name.
	 */
	public static final String DB_NAME = buildDatabaseName(DB_VERSION);
	private Context context;
	private final String FOREWORD_DISPLAY_NAME = "%forord%";
	private final int NEW_MENU_ITEM_KEY = 8888;

	private static String buildDatabaseVersionSuffix(int databaseVersion) {
		return databaseVersion == 1 ? "" : Integer.toString(databaseVersion);
	}

	private static String buildDatabaseName(int version) {
		return "SHCPediatriParser" + buildDatabaseVersionSuffix(version) + ".sqlite";
	}

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
		// SQLiteOpenHelper opens the file lazily, so copying here, after super, still puts the
		// asset in place before the first database is opened.
		this.cloneDatabaseFromAssets();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table history_items (_id integer primary key autoincrement, chapter_id integer, date integer);");
		db.execSQL("create table bookmarks (_id integer primary key autoincrement, position integer, chapter_id integer);");
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("ZMENUITEMKEY", NEW_MENU_ITEM_KEY);
		// LIKE with the surrounding % matches any chapter whose display name contains "forord", so
		// every such row gets the key 8888.
		db.update("ZCHAPTER", contentValues, "ZDISPLAYNAME like '" + FOREWORD_DISPLAY_NAME + "'", null);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// With oldVersion 4 this removes "SHCPediatriParser4.sqlite" if it exists.
		removePreviousDatabaseFile(buildDatabaseName(oldVersion));
	}

	private void removePreviousDatabaseFile(String databaseName) {
		File previousDatabaseFile = context.getDatabasePath(databaseName);
		if (previousDatabaseFile.exists()) {
			context.deleteDatabase(databaseName);
		}
	}

	/**
	 * asColumn("ZCHAPTER", "Z_PK") selects "ZCHAPTER.Z_PK as ZCHAPTER_Z_PK", and getColumn with
	 * the same arguments returns "ZCHAPTER_Z_PK", the name for finding that column in the cursor.
	 */
	public static String getColumn(String tableName, String columnName) {
		return String.format("%1$s_%2$s", tableName, columnName);
	}

	public static String asColumn(String tableName, String columnName) {
		return String.format("%1$s.%2$s as %1$s_%2$s", tableName, columnName);
	}

	private void cloneDatabaseFromAssets() {
		File dbFile = context.getDatabasePath(DB_NAME);
		// An existing file is never overwritten, so the copy happens once for each database name.
		if (!dbFile.exists()) {
			File dbDir = dbFile.getParentFile();
			if (!dbDir.exists()) {
				dbDir.mkdir();
			}
			try {
				InputStream in = context.getAssets().open("db/" + DB_NAME);
				OutputStream out = new FileOutputStream(dbFile);
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				out.flush();
				out.close();
				in.close();
			} catch (IOException e) {
				// A missing asset or a partial copy must not be opened as the database.
				dbFile.delete();
				throw new IllegalStateException("Could not copy db/" + DB_NAME + " from assets", e);
			}
		}
	}
}
