/*
 * Lists chapters from a cursor, showing each heading with numbers removed. When
 * setWithPictures(true) has been called, it also shows an icon that sets the emergency book apart
 * from the rest. getItem turns a position into a Chapter by moving the cursor given to the
 * constructor and building the Chapter from that row.
 */
package no.prinelor.pediatri.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import no.prinelor.pediatri.R;
import no.prinelor.pediatri.db.ChapterDAO;
import no.prinelor.pediatri.models.ChapterSectionType;
import no.prinelor.pediatri.models.ContentData;

public class ChaptersAdapter extends CursorAdapter {

	private boolean withPictures = false;
	private Cursor mCursor;
	private int mSectionIndex;
	private int mHeadingIndex;
	private LayoutInflater mInflater;
	
	public ChaptersAdapter(Context context, Cursor cursor) {
		
		super(context, cursor, true);
		mCursor = cursor;
		mSectionIndex = cursor.getColumnIndex(ChapterDAO.getColumn("ZBOOK"));
		mHeadingIndex = cursor.getColumnIndex(ChapterDAO.getColumn("ZDISPLAYNAME"));
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		TextView tvHeading = (TextView) view.findViewById(R.id.tvHeading);
		tvHeading.setText(ContentData.removeNumbers(cursor.getString(mHeadingIndex)));
		
		// Without pictures the drawables are cleared, because a reused row may still carry an
		// icon.
		if (withPictures) {
			
			if (cursor.getInt(mSectionIndex) == ChapterSectionType.EMERGENCY.getValue()) {
				tvHeading.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emergency_icon_normal, 0, 0, 0);
			} else {
				tvHeading.setCompoundDrawablesWithIntrinsicBounds(R.drawable.general_icon_normal, 0, 0, 0);
			}
		} else {
			tvHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	@Override
	public Object getItem(int position) {
		// Moves the constructor's cursor, so any code relying on its position sees it changed.
		mCursor.moveToPosition(position);
		return ChapterDAO.buildChapter(mCursor);
	}
	
	/**
	 * Ids are plain positions, so the row at position 3 has id 3 whatever its chapter.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.chapters_list_item, parent, false);
	}
	
	public void setWithPictures(boolean withPictures) {
		this.withPictures = withPictures;
	}
	
}
