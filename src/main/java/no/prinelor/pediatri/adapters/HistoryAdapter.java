/*
 * Lists history entries from a cursor that carries both history and chapter columns. Each row
 * shows a chapter heading and a book icon, and a date header appears above the first row and
 * wherever the day differs from the row above. Like the bookmark list, it has an edit mode with
 * checkboxes and a set of selected history ids, changed by selectItem, selectAll and
 * clearSelection and read on each bind. getItem builds a HistoryItem with its Chapter from the
 * same row, and selection goes through getItem to reach the item's id.
 */
package no.prinelor.pediatri.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import no.prinelor.pediatri.R;
import no.prinelor.pediatri.db.ChapterDAO;
import no.prinelor.pediatri.db.HistoryItemDAO;
import no.prinelor.pediatri.models.Chapter;
import no.prinelor.pediatri.models.ChapterSectionType;
import no.prinelor.pediatri.models.ContentData;
import no.prinelor.pediatri.models.HistoryItem;
import no.prinelor.pediatri.views.CheckableLinearLayout;

public class HistoryAdapter extends CursorAdapter {

	/**
	 * Gives the full weekday name, the day of the month followed by a dot, and the full month
	 * name, in the default locale.
	 */
	private String HEADER_FORMAT = "EEEE d. MMMM";
	
	private boolean isEdit  = false;
	private SimpleDateFormat mHeaderFormat;
	/**
	 * Holds HistoryItem ids, not list positions.
	 */
	private HashSet<Integer> mSelectedItems = new HashSet<Integer>();
	
	private Cursor mCursor;
	private int mIdIndex;
	private int mHeadingIndex;
	private int mDateIndex;
	private int mSectionIndex;
	private LayoutInflater mInflater;
	
	@SuppressLint("SimpleDateFormat")
	public HistoryAdapter(Context context, Cursor cursor) {
		
		super(context, cursor, true);
		
		mHeaderFormat = new SimpleDateFormat(HEADER_FORMAT);
		mCursor = cursor;

		
		mIdIndex = cursor.getColumnIndex(HistoryItemDAO.getColumn("_id"));
		mHeadingIndex = cursor.getColumnIndex(ChapterDAO.getColumn("ZDISPLAYNAME"));
		mDateIndex = cursor.getColumnIndex(HistoryItemDAO.getColumn("date"));
		mSectionIndex = cursor.getColumnIndex(ChapterDAO.getColumn("ZBOOK"));
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		
		CheckableLinearLayout listItem = (CheckableLinearLayout) view.findViewById(R.id.listItem);
		CheckedTextView chbSelected = (CheckedTextView) view.findViewById(R.id.chbSelected);
		TextView tvHeading = (TextView) view.findViewById(R.id.tvHeading);
		TextView tvHeader = (TextView) view.findViewById(R.id.tvHeader);
		
		tvHeading.setText(ContentData.removeNumbers(cursor.getString(mHeadingIndex)));
		
		if (cursor.getInt(mSectionIndex) == ChapterSectionType.EMERGENCY.getValue()) {
			tvHeading.setCompoundDrawablesWithIntrinsicBounds(R.drawable.emergency_icon_normal, 0, 0, 0);
		} else {
			tvHeading.setCompoundDrawablesWithIntrinsicBounds(R.drawable.general_icon_normal, 0, 0, 0);
		}
		
		// Both branches set visibility because row views are reused.
		if (isEdit) {
			chbSelected.setVisibility(View.VISIBLE);
			chbSelected.setChecked(mSelectedItems.contains(cursor.getInt(mIdIndex)));
		} else {
			chbSelected.setVisibility(View.GONE);
		}
		
		listItem.setChecked(mSelectedItems.contains(cursor.getInt(mIdIndex)));
		
		// Dates are stored in seconds; a header is shown only where the day changes
		Date date = new Date(cursor.getLong(mDateIndex) * 1000);
		// For example, a stored 86,400 becomes 86,400,000 ms, one day after the epoch.
		Date prevDate;
		
		// For rows after the first, the cursor steps back to read the previous date and then
		// forward again, so the base adapter finds it back on the row being bound.
		if (cursor.isFirst()) {
			tvHeader.setText(mHeaderFormat.format(date));
			tvHeader.setVisibility(View.VISIBLE);
		} else {
			
			cursor.moveToPrevious();
			prevDate = new Date(cursor.getLong(mDateIndex) * 1000);
			
			// Reused views need the explicit GONE when the day matches the row above.
			if (isSameDate(date, prevDate)) {
				tvHeader.setVisibility(View.GONE);
			} else {
				tvHeader.setText(mHeaderFormat.format(date));
				tvHeader.setVisibility(View.VISIBLE);
			}
			
			cursor.moveToNext();
		}

	}

	@Override
	public Object getItem(int position) {

		// Moves the constructor's cursor onto the requested row, and it stays there after the
		// call.
		mCursor.moveToPosition(position);

		HistoryItem historyItem = HistoryItemDAO.buildHistoryItem(mCursor);

		Chapter chapter = ChapterDAO.buildChapter(mCursor);
		historyItem.setChapter(chapter);

		return historyItem;
	}
	
	/**
	 * Ids are plain positions, not the history ids that selection uses.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return mInflater.inflate(R.layout.history_list_item, parent, false);
	}
	
	/**
	 * Compares year, month and day of month in the default time zone, so 23:30 and 00:30 on the
	 * next day count as different days.
	 */
	private boolean isSameDate(Date firstDate, Date secondDate) {
		
		Calendar firstCal = Calendar.getInstance();
		firstCal.setTime(firstDate);
		Calendar secondCal = Calendar.getInstance();
		secondCal.setTime(secondDate);
		
		return (firstCal.get(Calendar.YEAR) == secondCal.get(Calendar.YEAR) && firstCal.get(Calendar.MONTH) == secondCal.get(Calendar.MONTH) && firstCal.get(Calendar.DATE) == secondCal.get(Calendar.DATE));
	}
	
	public boolean isEdit() {
		return isEdit;
	}
	
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	
	/**
	 * Toggles the id of the item at this position; each call builds a HistoryItem and a Chapter
	 * through getItem.
	 */
	public void selectItem(int position) {
		
		HistoryItem historyItem = (HistoryItem) getItem(position);
		
		if (mSelectedItems.contains(historyItem.getId())) {
			mSelectedItems.remove(historyItem.getId());
		} else {
			mSelectedItems.add(historyItem.getId());
		}
	}
	
	public void clearSelection() {
		mSelectedItems.clear();
	}
	
	/**
	 * Clears and then toggles each row, so every distinct id ends selected; a repeated id would
	 * end unselected.
	 */
	public void selectAll() {
		mSelectedItems.clear();
		
		for (int i = 0; i < getCount(); i++) {
			selectItem(i);
		}
	}
	
	/**
	 * Returns the live set, so changes made through it show on the next bind.
	 */
	public HashSet<Integer> getSelectedItems() {
		return mSelectedItems;
	}
}
