/*
 * Reads chapters from ZCHAPTER, always inner-joined with their ZCONTENTDATA row. The private find
 * builds that join and selects every chapter and content column under DBHelper.asColumn names.
 * buildChapter, which also calls ContentDataDAO.buildContentData, can therefore turn any such row
 * into a Chapter with its content data. The public lookups supply only a where clause and, for
 * text search, an ordering. Single-object lookups close their cursor; cursor-returning ones leave
 * closing to the caller.
 */
package no.prinelor.pediatri.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import no.prinelor.pediatri.models.Chapter;
import no.prinelor.pediatri.models.ChapterSectionType;

public class ChapterDAO {
	public static final String TABLE = "ZCHAPTER";
	public static final String _ID = "_id";
	public static final String ID = "Z_PK";
	public static final String NAME = "ZDISPLAYNAME";
	public static final String SECTION = "ZBOOK";
	public static final String CONTENT_DATA_ID = "ZCONTENTDATA";
	public static final String PARENT_ID = "ZPARENTCHAPTER";
	public static final String PATH = "ZPATH";
	public static final String MENU_ITEM = "ZMENUITEMKEY";

	private SQLiteDatabase db;

	public ChapterDAO(SQLiteDatabase db) {
		super();
		this.db = db;
	}
	
	/**
	 * Build object from db cursor with 1 item
	 */
	public static Chapter buildChapter(Cursor cursor) {		
		int colId = cursor.getColumnIndex(getColumn(ID));
		int colName = cursor.getColumnIndex(getColumn(NAME));
		int colSection = cursor.getColumnIndex(getColumn(SECTION));
		int colContentDataId = cursor.getColumnIndex(getColumn(CONTENT_DATA_ID));
		int colParentId = cursor.getColumnIndex(getColumn(PARENT_ID));
		int colPath = cursor.getColumnIndex(getColumn(PATH));
		
		Chapter chapter = new Chapter();
		chapter.setId(cursor.getInt(colId));
		chapter.setName(cursor.getString(colName));
		// The stored ZBOOK integer is used as an index into ChapterSectionType.values(), so a
		// value outside that range throws ArrayIndexOutOfBoundsException.
		chapter.setSection(ChapterSectionType.values()[cursor.getInt(colSection)]);		
		chapter.setContentDataId(cursor.getInt(colContentDataId));
		chapter.setParentId(cursor.getInt(colParentId));
		chapter.setPath(cursor.getString(colPath));
		chapter.setContentData(ContentDataDAO.buildContentData(cursor));
		
		return chapter;
	}
	
	public static String getColumn(String column) {
		return DBHelper.getColumn(TABLE, column);
	}
	
	/**
	 * Chapters joined with their content data; ordered by menu item key unless orderBy is given
	 */
	private Cursor find(String whereCondition, String orderBy) {
		String tables = String.format("%1$s inner join %3$s on %1$s.%2$s = %3$s.%4$s",
				TABLE, CONTENT_DATA_ID, ContentDataDAO.TABLE, ContentDataDAO.ID);
		// The first field aliases Z_PK as _id, the column name Android's CursorAdapter requires.
		String fields[] = new String[] {
				String.format("%1$s.%2$s as %3$s", TABLE, ID, _ID),
				DBHelper.asColumn(TABLE, ID),
				DBHelper.asColumn(TABLE, NAME),
				DBHelper.asColumn(TABLE, SECTION),
				DBHelper.asColumn(TABLE, CONTENT_DATA_ID),
				DBHelper.asColumn(TABLE, PARENT_ID),
				DBHelper.asColumn(TABLE, PATH),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.ID),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.CHAPTER_ID),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.TYPE),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.HEADING),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.NAME),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.TEXT),
				DBHelper.asColumn(ContentDataDAO.TABLE, ContentDataDAO.URL)
		};
		String sort;
		if (orderBy == null) {
			sort = TABLE + "." + MENU_ITEM;
		} else {
			sort = orderBy;
		}
		return db.query(tables, fields, whereCondition, null, null, null, sort);
	}
	
	@SuppressLint("DefaultLocale")
	public Chapter find(int chapterId) {
		String whereCondition = String.format("%1$s.%2$s = %3$d",
				TABLE, ID, chapterId);
		Cursor cursor = find(whereCondition, null);
		// Returns null when no chapter matches, and also when its content data row is missing,
		// because the join is inner.
		Chapter chapter = cursor.moveToFirst() ? buildChapter(cursor) : null;
		cursor.close();
		return chapter;
	}

	/**
	 * Find a chapter by its menu item key (only 1 object)
	 */
	@SuppressLint("DefaultLocale")
	public Chapter findByMenuItem(int menuItemKey) {
		String whereCondition = String.format("%1$s.%2$s = %3$d",
				TABLE, MENU_ITEM, menuItemKey);
		Cursor cursor = find(whereCondition, null);
		
		Chapter chapter = cursor.moveToFirst() ? buildChapter(cursor) : null;
		cursor.close();
		return chapter;
	}
	
	@SuppressLint("DefaultLocale")
	public Cursor findByText(String query) {
		// quotes are doubled so the text stays inside the SQL string literal
		String escaped = query == null ? null : query.replace("'", "''");
		// find chapters by ContentData.ZHEADING and ContentData.ZTEXT
		String where = String.format("%1$s.%2$s like '%%%4$s%%' or %1$s.%3$s like '%%%4$s%%'",
				ContentDataDAO.TABLE, ContentDataDAO.HEADING, ContentDataDAO.TEXT, escaped);
		// whole-word heading matches first, then other heading matches, then text matches
		String orderBy = String.format("case when %1$s.%2$s like '%% %4$s %%' or %1$s.%2$s like '%% %4$s' or %1$s.%2$s like '%4$s %%' then 1" +
				" when %1$s.%2$s like '%%%4$s%%' then 2" +
				" when %1$s.%3$s like '%%%4$s%%' then 3" +
				" else 4 end",
				ContentDataDAO.TABLE, ContentDataDAO.HEADING, ContentDataDAO.TEXT, escaped);
		return find(where, orderBy);
	}
	
	/**
	 * Find chapters by section and parent
	 * 
	 * @param section
	 * @param parentId 0 for top-level chapters
	 */
	@SuppressLint("DefaultLocale")
	public Cursor findByParent(ChapterSectionType section, int parentId) {
		// parentId 0 yields ZPARENTCHAPTER IS NULL, since equality never matches NULL in SQL,
		// while parentId 5 yields = 5. For section value 2 and parent 0 the clause is
		// ZCHAPTER.ZBOOK = 2 AND ZCHAPTER.ZPARENTCHAPTER IS NULL.
		String where = String.format("%1$s.%2$s = %3$d AND %1$s.%4$s %5$s",
				TABLE, SECTION, section.getValue(), PARENT_ID, (parentId != 0 ? "= " + parentId : "IS NULL"));
		return find(where, null);
	}
}
