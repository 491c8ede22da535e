/*
 * Records which chapters were opened and when, in the app-owned history_items table. create stores
 * a chapter id with a time in whole seconds. findAll joins each entry to its chapter and that
 * chapter's content row, newest first. buildHistoryItem turns a row of that cursor back into a
 * HistoryItem, converting the seconds back to milliseconds.
 */
package no.prinelor.pediatri.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import no.prinelor.pediatri.models.HistoryItem;

public class HistoryItemDAO {
	public static final String TABLE = "history_items";
	public static final String ID = "_id";
	public static final String CHAPTER_ID = "chapter_id";
	public static final String DATE = "date";

	private SQLiteDatabase db;

	public HistoryItemDAO(SQLiteDatabase db) {
		this.db = db;
	}

	public static HistoryItem buildHistoryItem(Cursor cursor) {
		// Columns are looked up by their table-prefixed aliases, such as
		// "history_items_chapter_id", so the cursor must come from findAll or select the same
		// aliases.
		final int idIndex = cursor.getColumnIndex(getColumn(ID));
		final int chapterIdIndex = cursor.getColumnIndex(getColumn(CHAPTER_ID));
		final int dateIndex = cursor.getColumnIndex(getColumn(DATE));

		HistoryItem historyItem = new HistoryItem();

		historyItem.setId(cursor.getInt(idIndex));
		historyItem.setChapterId(cursor.getInt(chapterIdIndex));
		// Dates are stored in seconds
		historyItem.setDate(new Date(cursor.getLong(dateIndex) * 1000));

		return historyItem;
	}

	public static String getColumn(String columnName) {
		return DBHelper.getColumn(TABLE, columnName);
	}

	public Cursor findAll() {
		// Expands to "history_items inner join ZCHAPTER on history_items.chapter_id =
		// ZCHAPTER.Z_PK inner join ZCONTENTDATA on ZCHAPTER.ZCONTENTDATA = ZCONTENTDATA.Z_PK". The
		// inner joins drop history entries whose chapter or content row has no match.
		String tables = String.format("%1$s inner join %3$s on %1$s.%2$s = %3$s.%4$s" +
				" inner join %6$s on %3$s.%5$s = %6$s.%7$s",
				TABLE, CHAPTER_ID,
				"ZCHAPTER", "Z_PK",
				"ZCONTENTDATA", "ZCONTENTDATA", "Z_PK");
		// The first column repeats the history id under the plain name "_id", the name Android's
		// CursorAdapter requires; the other columns are prefixed aliases.
		String[] columns = new String[] {
				String.format("%1$s.%2$s as %3$s", TABLE, ID, ID),
				DBHelper.asColumn(TABLE, ID),
				DBHelper.asColumn(TABLE, CHAPTER_ID),
				DBHelper.asColumn(TABLE, DATE),
				DBHelper.asColumn("ZCHAPTER", "Z_PK"),
				DBHelper.asColumn("ZCHAPTER", "ZDISPLAYNAME"),
				DBHelper.asColumn("ZCHAPTER", "ZBOOK"),
				DBHelper.asColumn("ZCHAPTER", "ZCONTENTDATA"),
				DBHelper.asColumn("ZCHAPTER", "ZPARENTCHAPTER"),
				DBHelper.asColumn("ZCHAPTER", "ZPATH"),
				DBHelper.asColumn("ZCONTENTDATA", "Z_PK"),
				DBHelper.asColumn("ZCONTENTDATA", "ZCHAPTER"),
				DBHelper.asColumn("ZCONTENTDATA", "ZCONTENTTYPE"),
				DBHelper.asColumn("ZCONTENTDATA", "ZHEADING"),
				DBHelper.asColumn("ZCONTENTDATA", "ZNAME"),
				DBHelper.asColumn("ZCONTENTDATA", "ZTEXT"),
				DBHelper.asColumn("ZCONTENTDATA", "ZURL")
		};
		String orderBy = TABLE + "." + DATE + " desc";
		return db.query(tables, columns, null, null, null, null, orderBy);
	}

	public void create(HistoryItem historyItem) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(CHAPTER_ID, historyItem.getChapterId());
		// Integer division drops the milliseconds: 5,999 ms is stored as 5 and read back as 5,000
		// ms.
		contentValues.put(DATE, historyItem.getDate().getTime() / 1000);

		db.insert(TABLE, null, contentValues);
	}

	public void delete(int id){
		db.delete(TABLE, ID + " = " + id, null);
	}

	public void deleteAll() {
		db.delete(TABLE, null, null);
	}
}
