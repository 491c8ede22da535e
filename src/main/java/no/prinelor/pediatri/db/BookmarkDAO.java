/*
 * Stores bookmarks in the bookmarks table, each pointing at a chapter through chapter_id and
 * ranked by position. find and findAll read through one join of bookmarks, ZCHAPTER and
 * ZCONTENTDATA, so buildBookmark and ChapterDAO.buildChapter can fill a bookmark and its chapter
 * from the same row. findByChapter reads the bookmarks table alone. All reads and writes use the
 * database handed to the constructor.
 */
package no.prinelor.pediatri.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import no.prinelor.pediatri.models.Bookmark;

public class BookmarkDAO {
	public static final String TABLE = "bookmarks";
	public static final String ID = "_id";
	// long
	public static final String POSITION = "position";
	// foreign key
	public static final String CHAPTER_ID = "chapter_id";

	private SQLiteDatabase db;

	public BookmarkDAO(SQLiteDatabase db) {
		super();
		this.db = db;
	}

	/**
	 * Build object from db cursor with 1 item
	 */
	public static Bookmark buildBookmark(Cursor cursor) {
		// Column indices are looked up by their DBHelper.getColumn names, so the cursor must
		// select these columns under those names. The queries here do so through DBHelper.asColumn
		// with the same table and column.
		int colId = cursor.getColumnIndex(getColumn(ID));
		int colPosition = cursor.getColumnIndex(getColumn(POSITION));
		int colChapterId = cursor.getColumnIndex(getColumn(CHAPTER_ID));

		Bookmark bookmark = new Bookmark();
		bookmark.setId(cursor.getInt(colId));
		bookmark.setPosition(cursor.getLong(colPosition));
		bookmark.setChapterId(cursor.getInt(colChapterId));

		return bookmark;
	}

	public static String getColumn(String column) {
		return DBHelper.getColumn(TABLE, column);
	}

	/**
	 * Find 1 bookmark together with its chapter
	 */
	public Bookmark find(int id) {
		String whereBookmark = TABLE + "." + ID + " = " + id;
		Cursor cursor = find(whereBookmark);

		// The chapter is built from the same joined row. No match returns null, and the cursor is
		// closed on both paths.
		if (cursor.moveToFirst()) {
			Bookmark bookmark = buildBookmark(cursor);
			bookmark.setChapter(ChapterDAO.buildChapter(cursor));
			cursor.close();
			return bookmark;
		}
		cursor.close();
		return null;
	}

	/**
	 * Bookmarks joined with their chapter and content data, ordered by position
	 */
	private Cursor find(String whereCondition) {
		// The inner joins drop any bookmark whose chapter, or whose chapter's content data row, is
		// missing.
		String tables = String.format("%1$s inner join %3$s on %1$s.%2$s = %3$s.%4$s"
				+ " inner join %6$s on %3$s.%5$s = %6$s.%7$s",
				TABLE, CHAPTER_ID, ChapterDAO.TABLE, ChapterDAO.ID, ChapterDAO.CONTENT_DATA_ID,
				ContentDataDAO.TABLE, ContentDataDAO.ID);
		// The first field gives the cursor a plain _id column, the name Android's CursorAdapter
		// requires.
		String fields[] = new String[] {
				String.format("%1$s.%2$s as %3$s", TABLE, ID, ID),
				DBHelper.asColumn(TABLE, ID),
				DBHelper.asColumn(TABLE, POSITION),
				DBHelper.asColumn(TABLE, CHAPTER_ID),
				DBHelper.asColumn(ChapterDAO.TABLE, ChapterDAO.ID),
				DBHelper.asColumn(ChapterDAO.TABLE, ChapterDAO.NAME),
				DBHelper.asColumn(ChapterDAO.TABLE, ChapterDAO.SECTION),
				DBHelper.asColumn(ChapterDAO.TABLE, ChapterDAO.CONTENT_DATA_ID),
				DBHelper.asColumn(ChapterDAO.TABLE, ChapterDAO.PARENT_ID),
				DBHelper.asColumn(ChapterDAO.TABLE, ChapterDAO.PATH),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.ID),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.CHAPTER_ID),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.TYPE),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.HEADING),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.NAME),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.TEXT),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.URL)
		};
		String orderBy = TABLE + "." + POSITION;

		return db.query(tables, fields, whereCondition, null, null, null, orderBy);
	}

	/**
	 * Return Cursor for many objects (by default no conditions)
	 */
	public Cursor findAll() {
		return find(null);
	}

	/**
	 * Search by chapter
	 */
	@SuppressLint("DefaultLocale")
	public Bookmark findByChapter(int chapterId) {
		String selectedFields[] = new String[] {
				String.format("%1$s.%2$s as %3$s", TABLE, ID, ID),
				DBHelper.asColumn(TABLE, ID),
				DBHelper.asColumn(TABLE, POSITION),
				DBHelper.asColumn(TABLE, CHAPTER_ID)
		};
		String where_condition = String.format("%1$s.%2$s = %3$d", TABLE, CHAPTER_ID, chapterId);

		Cursor cursor = db.query(TABLE, selectedFields, where_condition, null, null, null, null);

		// Only bookmark columns are selected, so the result has no chapter set. When several
		// bookmarks point at one chapter, the first row returned is used.
		Bookmark bookmark = cursor.moveToFirst() ? buildBookmark(cursor) : null;
		cursor.close();
		return bookmark;
	}

	public void create(Bookmark bookmark) {
		/* new bookmark always gets the lowest priority */
		Cursor cursor = db.query(TABLE, null, null, null, null, null, null);
		// The position is the row count before the insert: with 3 bookmarks stored, the new one
		// gets 3.
		bookmark.setPosition(cursor.getCount());
		cursor.close();

		ContentValues values = new ContentValues();
		values.put(POSITION, bookmark.getPosition());
		values.put(CHAPTER_ID, bookmark.getChapterId());
		db.insert(TABLE, null, values);
	}

	public void delete(int bookmarkId) {
		String where = ID + " = " + bookmarkId;
		db.delete(TABLE, where, null);
	}

	/**
	 * Delete all
	 */
	public void deleteAll() {
		db.delete(TABLE, null, null);
	}
	
	/**
	 * Writes one row's position only; reordering several bookmarks takes one call per row.
	 */
	public void updateBookmarkPosition(int id, int newPosition) {
		ContentValues values = new ContentValues();
		values.put(POSITION, newPosition);
		db.update(TABLE, values, ID + " = " + id, null);
	}
}
