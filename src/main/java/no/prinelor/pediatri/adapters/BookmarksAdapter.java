/*
 * Shows bookmarked chapters in a drag-sortable list backed by a database cursor. Each row shows
 * its heading with numbers removed and an icon chosen by the row's book value. An edit mode,
 * switched by setEdit, shows a checkbox and a drag handle on every row, and a set of row ids
 * records which rows are selected. selectItem, selectAll and clearSelection change that set and
 * bindView reads it, so a visible row reflects a change only when it is bound again.
 */
package no.prinelor.pediatri.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.HashSet;

import no.prinelor.pediatri.R;
import no.prinelor.pediatri.db.BookmarkDAO;
import no.prinelor.pediatri.db.ChapterDAO;
import no.prinelor.pediatri.db.ContentDataDAO;
import no.prinelor.pediatri.models.ChapterSectionType;
import no.prinelor.pediatri.models.ContentData;
import no.prinelor.pediatri.views.CheckableLinearLayout;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;

public class BookmarksAdapter extends SimpleDragSortCursorAdapter {

	/**
	 * Maps the heading column to tvHeading for the base adapter, although bindView below sets that
	 * text itself.
	 */
	private static final String[] CURSOR_FROM = {
		ContentDataDAO.getColumn("ZHEADING"),
	};
	
	private static final int[] CURSOR_TO = {
			R.id.tvHeading,
	};
	
	private boolean isEdit  = false;
	/**
	 * Holds the row ids from getItemId rather than list positions.
	 */
	private HashSet<Integer> mSelectedItems = new HashSet<Integer>();
	
	private int mIdIndex;
	private int mHeadingIndex;
	private int mSectionIndex;
	private LayoutInflater mInflater;
	
	@SuppressLint("SimpleDateFormat")
	public BookmarksAdapter(Context context, Cursor cursor) {
		
		super(context, R.layout.bookmark_list_item, cursor, CURSOR_FROM,
				CURSOR_TO, FLAG_REGISTER_CONTENT_OBSERVER);
			
		// Column indexes are looked up once here, so every later cursor must carry these columns;
		// getColumnIndex gives -1 for a missing one.
		mIdIndex = cursor.getColumnIndex(BookmarkDAO.getColumn("_id"));
		mHeadingIndex = cursor.getColumnIndex(ChapterDAO.getColumn("ZDISPLAYNAME"));
		mSectionIndex = cursor.getColumnIndex(ChapterDAO.getColumn("ZBOOK"));
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		CheckableLinearLayout listItem = (CheckableLinearLayout) view.findViewById(R.id.listItem);
		CheckedTextView chbSelected = (CheckedTextView) view.findViewById(R.id.chbSelected);
		TextView tvHeading = (TextView) view.findViewById(R.id.tvHeading);
		View itemGrabber = view.findViewById(R.id.item_grabber);
		
		tvHeading.setText(ContentData.removeNumbers(cursor.getString(mHeadingIndex)));
		
		// The emergency book gets its own icon and every other book value gets the general one.
		if (cursor.getInt(mSectionIndex) == ChapterSectionType.EMERGENCY.getValue()) {
			tvHeading.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emergency_icon_normal, 0, 0, 0);
		} else {
			tvHeading.setCompoundDrawablesWithIntrinsicBounds(R.drawable.general_icon_normal, 0, 0, 0);
		}
		
		// Both branches set visibility because row views are reused and may still show another
		// row's state.
		if (isEdit) {
			chbSelected.setVisibility(View.VISIBLE);
			chbSelected.setChecked(mSelectedItems.contains(cursor.getInt(mIdIndex)));
		} else {
			chbSelected.setVisibility(View.GONE);
		}
		
		// The row's checked look follows the selection even when edit mode is off.
		listItem.setChecked(mSelectedItems.contains(cursor.getInt(mIdIndex)));
		
		if (this.isEdit) {
			itemGrabber.setVisibility(View.VISIBLE);
		} else {
			itemGrabber.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.bookmark_list_item, parent, false);
	}
	
	public boolean isEdit() {
		return isEdit;
	}
	
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	
	/**
	 * Toggles the row's id: a selected id is removed and an unselected one is added.
	 */
	public void selectItem(int position) {
		
		int id = (int) getItemId(position);
		
		if (mSelectedItems.contains(id)) {
			mSelectedItems.remove(id);
		} else {
			mSelectedItems.add(id);
		}
	}
	
	public void clearSelection() {
		mSelectedItems.clear();
	}
	
	/**
	 * Clears first and then toggles every row, so each distinct id ends selected; an id that
	 * appears twice would be toggled off again.
	 */
	public void selectAll() {
		mSelectedItems.clear();
		
		for (int i = 0; i < getCount(); i++) {
			selectItem(i);
		}
	}
	
	/**
	 * Returns the adapter's own set, so changes made through it alter what bindView shows.
	 */
	public HashSet<Integer> getSelectedItems() {
		return mSelectedItems;
	}
}
