/*
 * Reads the author names for one edit from the Z_1EDITS link table joined to ZAUTHOR.
 */
package no.prinelor.pediatri.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AuthorDAO {
	public static final String TABLE = "ZAUTHOR";
	public static final String ID = "Z_PK";
	public static final String NAME = "ZNAME";
	public static final String REL_TABLE = "Z_1EDITS";
	public static final String REL_AUTHOR = "Z_1AUTHORS";
	public static final String REL_EDIT = "Z_2EDITS";

	private SQLiteDatabase db;

	public AuthorDAO(SQLiteDatabase db) {
		super();
		this.db = db;
	}

	@SuppressLint("DefaultLocale")
	public List<String> find(int versionId) {
		// Builds Z_1EDITS inner join ZAUTHOR on Z_1EDITS.Z_1AUTHORS = ZAUTHOR.Z_PK, filtered by
		// Z_1EDITS.Z_2EDITS = versionId. For versionId 7 this returns one name per author row
		// linked to edit 7, in no set order, or an empty list when none are linked.
		String query_tables = String.format("%1$s inner join %3$s on %1$s.%2$s = %3$s.%4$s",
				REL_TABLE, REL_AUTHOR, TABLE, ID);
		String query_fields[] = new String[] {NAME};
		String query_where = String.format("%1$s.%2$s = %3$d",
				REL_TABLE, REL_EDIT, versionId);
		
		Cursor cursor = db.query(query_tables, query_fields, query_where, null, null, null, null);

		List<String> authors = new ArrayList<String>();
		while (cursor.moveToNext()) {
			int colName = cursor.getColumnIndex(NAME);
			authors.add(cursor.getString(colName));
		}
		cursor.close();

		return authors;
	}
}
