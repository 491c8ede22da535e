/*
 * Lists the edits that ZAUTHOREDIT records for one content item, sorted by edit description. Each
 * row becomes a ContentVersion holding its description and the authors that AuthorDAO finds for
 * the edit's primary key.
 */
package no.prinelor.pediatri.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import no.prinelor.pediatri.models.ContentVersion;

public class VersionDAO {
	public static final String TABLE = "ZAUTHOREDIT";
	public static final String ID = "Z_PK";
	public static final String DESCRIPTION = "ZEDITDESCRIPTION";

	public static final String CONTENT_DATA = "ZCONTENTDATA";

	private SQLiteDatabase db;
	private AuthorDAO mAuthorDAO;

	public VersionDAO(SQLiteDatabase db) {
		this.db = db;
		mAuthorDAO = new AuthorDAO(db);
	}

	private ContentVersion buildVersion(Cursor cursor) {
		// Plain column names work here because find queries a single table with all of its
		// columns.
		final int idIndex = cursor.getColumnIndex(ID);
		final int descriptionIndex = cursor.getColumnIndex(DESCRIPTION);

		ContentVersion contentVersion = new ContentVersion();
		contentVersion.setDescription(cursor.getString(descriptionIndex));
		contentVersion.setAuthors(mAuthorDAO.find(cursor.getInt(idIndex)));

		return contentVersion;
	}

	public List<ContentVersion> find(int contentDataId) {
		final String selection = CONTENT_DATA + " = " + contentDataId;
		// With no matching rows the list is empty; the cursor is closed after every row has been
		// built.
		final Cursor cursor = db.query(TABLE, null, selection, null, null, null, DESCRIPTION);
		List<ContentVersion> contentVersions = new ArrayList<ContentVersion>();
		while (cursor.moveToNext()) {
			contentVersions.add(buildVersion(cursor));
		}
		cursor.close();
		return contentVersions;
	}
}
