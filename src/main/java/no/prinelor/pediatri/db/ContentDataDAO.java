/*
 * Reads ZCONTENTDATA rows into ContentData objects. ChapterDAO.buildChapter calls
 * buildContentData, so chapter and bookmark reads also fill content data through it. find runs a
 * single-table lookup by primary key.
 */
package no.prinelor.pediatri.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import no.prinelor.pediatri.models.ContentData;

public class ContentDataDAO {
	public static final String TABLE = "ZCONTENTDATA";
	public static final String ID = "Z_PK";
	public static final String CHAPTER_ID = "ZCHAPTER";
	public static final String TYPE = "ZCONTENTTYPE";
	public static final String HEADING = "ZHEADING";
	public static final String NAME = "ZNAME";
	public static final String TEXT = "ZTEXT";
	public static final String URL = "ZURL";

	private SQLiteDatabase db;

	public ContentDataDAO(SQLiteDatabase db) {
		super();
		this.db = db;
	}
	
	/**
	 * Build object from db cursor with 1 item
	 */
	public static ContentData buildContentData(Cursor cursor) {		
		// Every column is located by its DBHelper.getColumn name, so the cursor must select all
		// seven under those names. ZCONTENTTYPE is read as text, not as a number.
		int colId = cursor.getColumnIndex(getColumn(ID));
		int colChapter = cursor.getColumnIndex(getColumn(CHAPTER_ID));
		int colType = cursor.getColumnIndex(getColumn(TYPE));
		int colHeading = cursor.getColumnIndex(getColumn(HEADING));
		int colName = cursor.getColumnIndex(getColumn(NAME));
		int colText = cursor.getColumnIndex(getColumn(TEXT));
		int colUrl = cursor.getColumnIndex(getColumn(URL));
		
		ContentData contentData = new ContentData();
		contentData.setId(cursor.getInt(colId));
		contentData.setChapterId(cursor.getInt(colChapter));
		contentData.setType(cursor.getString(colType));		
		contentData.setHeading(cursor.getString(colHeading));
		contentData.setName(cursor.getString(colName));
		contentData.setText(cursor.getString(colText));
		contentData.setUrl(cursor.getString(colUrl));
		
		return contentData;
	}
	
	public static String getColumn(String column) {
		return DBHelper.getColumn(TABLE, column);
	}
	
	/**
	 * Find content data by id
	 */
	public ContentData find(int id) {
		// The id is unqualified here because only ZCONTENTDATA is queried. Ordering by Z_PK and
		// taking the first row returns the match, or null when none exists.
		String whereCondition = ID + " = " + id;
		String fields[] = new String[] {
				DBHelper.asColumn(TABLE, ID),
				DBHelper.asColumn(TABLE, CHAPTER_ID),
				DBHelper.asColumn(TABLE, TYPE),
				DBHelper.asColumn(TABLE, HEADING),
				DBHelper.asColumn(TABLE, NAME),
				DBHelper.asColumn(TABLE, TEXT),
				DBHelper.asColumn(TABLE, URL)
		};
		Cursor cursor = db.query(TABLE, fields, whereCondition, null, null, null, ID);
		
		ContentData contentData = cursor.moveToFirst() ? buildContentData(cursor) : null;
		cursor.close();
		return contentData;
	}
}
