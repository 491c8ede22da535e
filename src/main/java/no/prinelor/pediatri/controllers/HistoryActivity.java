/*
 * Shows the stored history as a list and lets the user open an entry or delete marked entries.
 * onCreate wires every button and the list to this activity and loads rows through HistoryItemDAO
 * into a HistoryAdapter. updateHistoryList reloads the list after each return from ChapterActivity
 * and after each delete. An edit mode, entered with the edit button and left through
 * onBackPressed, makes list taps mark rows instead of opening them. While anything is marked, the
 * top bar swaps the up button for a selection count.
 */
package no.prinelor.pediatri.controllers;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;

import no.prinelor.pediatri.R;
import no.prinelor.pediatri.adapters.HistoryAdapter;
import no.prinelor.pediatri.db.DBHelper;
import no.prinelor.pediatri.db.HistoryItemDAO;
import no.prinelor.pediatri.dialogs.ConfirmActionDialog;
import no.prinelor.pediatri.models.HistoryItem;

public class HistoryActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Opened in onCreate and closed in onDestroy; the DAO works on its writable database, so it is
	 * usable only between those two calls.
	 */
	private DBHelper mDBHelper;
	private HistoryItemDAO mHistoryDAO;

	private HistoryAdapter mAdapter;

	// menu bar
	private View mBtnUp;
	private View mMarkContainer;
	private TextView mTvSelectionSize;

	private View mBtnEdit;
	private View mMarkAllContainer;
	private Button mBtnSelectAll;
	private View mBtnDelete;

	private TextView mTvEmptyList;
	private ListView mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		// init database classes
		mDBHelper = new DBHelper(this);
		mHistoryDAO = new HistoryItemDAO(mDBHelper.getWritableDatabase());

		// init menu
		mBtnUp = findViewById(R.id.btnUp);
		mMarkContainer = findViewById(R.id.markContainer);
		mTvSelectionSize = (TextView) findViewById(R.id.tvSelectionSize);
		
		mBtnEdit = findViewById(R.id.btnEdit);
		mMarkAllContainer = findViewById(R.id.markAllContainer);
		mBtnSelectAll = (Button) findViewById(R.id.btnMarkAll);
		mBtnDelete = findViewById(R.id.btnDelete);
		
		mTvEmptyList = (TextView) findViewById(R.id.tvEmptyList);
		mList = (ListView) findViewById(R.id.list);

		mBtnUp.setOnClickListener(this);
		findViewById(R.id.btnChecked).setOnClickListener(this);
		findViewById(R.id.btnMarkAll).setOnClickListener(this);
		mBtnEdit.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);

		mList.setOnItemClickListener(this);
		
		updateHistoryList();
	}

	/**
	 * Result of the ChapterActivity
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {					
		updateHistoryList();
	}
	
	/**
	 * The new adapter is set on the list before the old adapter's cursor is closed, so the list
	 * never holds a closed cursor. On the first call there is no previous adapter. With zero rows
	 * the edit button is hidden and the empty text replaces the list.
	 */
	private void updateHistoryList() {
		Cursor cursor = mHistoryDAO.findAll();
		HistoryAdapter previous = mAdapter;
		mAdapter = new HistoryAdapter(this, cursor);
		mList.setAdapter(mAdapter);
		if (previous != null) previous.getCursor().close();
		
		if (cursor.getCount() > 0) {
			mBtnEdit.setVisibility(View.VISIBLE);
			
			mTvEmptyList.setVisibility(View.GONE);
			mList.setVisibility(View.VISIBLE);
		}
		else {
			mBtnEdit.setVisibility(View.GONE);
			
			mTvEmptyList.setVisibility(View.VISIBLE);
			mList.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mDBHelper.close();
	}

	@Override
	public void onClick(View v) {
		// Both btnUp and btnChecked go through onBackPressed, so in edit mode they only leave edit
		// mode, and otherwise they close the activity.
		switch (v.getId()) {
		case R.id.btnUp:
			onBackPressed();
			break;
		case R.id.btnChecked:
			onBackPressed();
			break;
			
		case R.id.btnEdit:
			// Delete starts disabled because nothing is marked yet; updateSelectedInActionBar
			// enables it once the count is above zero.
			mBtnEdit.setVisibility(View.GONE);

			mMarkAllContainer.setVisibility(View.VISIBLE);
			mBtnDelete.setEnabled(false);

			mAdapter.setEdit(true);
			mAdapter.notifyDataSetChanged();
			break;

		case R.id.btnMarkAll:
			mAdapter.selectAll();
			mAdapter.notifyDataSetChanged();

			updateSelectedInActionBar();
			break;
		case R.id.btnDelete:
			// Rows are removed only after the user confirms in the dialog; a refusal leaves the
			// data and edit mode unchanged.
			final ConfirmActionDialog dlgConfirm = ConfirmActionDialog.getInstance(
					getString(R.string.delete_dialog_question_history),
					new ConfirmActionDialog.OnConfirmActionListener() {

						@Override
						public void onConfirmAction(boolean isConfirmed) {
							if (isConfirmed) {
								deleteSelectedItems();
							}
						}
					});
			dlgConfirm.show(getSupportFragmentManager(), null);
			break;
		}
	}

	private void deleteSelectedItems() {
		HashSet<Integer> selectedItems = mAdapter.getSelectedItems();
		// When every row is marked, one deleteAll replaces the per-id deletes: with 5 rows and 5
		// marked the table is cleared in one statement, and with 2 of 5 marked delete runs twice.
		if (selectedItems.size() == mAdapter.getCount()) {
			mHistoryDAO.deleteAll();
		}
		else {
			for (Integer itemId : selectedItems) {
				mHistoryDAO.delete(itemId);
			}
		}

		// reset edit mode UI from actionBar
		mBtnUp.setVisibility(View.VISIBLE);
		mMarkContainer.setVisibility(View.GONE);
		mBtnEdit.setVisibility(View.VISIBLE);
		mMarkAllContainer.setVisibility(View.GONE);
		// refresh list
		updateHistoryList();
	}
	
	/**
	 * Any marks hide the up button, show the count and enable delete. The all-marked text appears
	 * when the count equals the row count (5 of 5), and the formatted count otherwise (2 of 5
	 * shows 2). Zero marks restore the up button, disable delete and reset the select-all label.
	 */
	private void updateSelectedInActionBar() {
		int selectionSize = mAdapter.getSelectedItems().size();
		if (selectionSize > 0) {
			mBtnUp.setVisibility(View.GONE);
			mMarkContainer.setVisibility(View.VISIBLE);
			mBtnDelete.setEnabled(true);

			if (selectionSize == mAdapter.getCount()) {
				mTvSelectionSize.setText(getString(R.string.marked_all));
			}
			else {
				mTvSelectionSize.setText(String.format(getString(R.string.marked),
						selectionSize));
			}
		}
		else {
			mBtnUp.setVisibility(View.VISIBLE);
			mMarkContainer.setVisibility(View.GONE);
			mBtnDelete.setEnabled(false);
			mBtnSelectAll.setText(getString(R.string.mark_all));
		}
	}

	/**
	 * onClick for ListView
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In edit mode mark/unmark element
		if (mAdapter.isEdit()) {
			mAdapter.selectItem(position);
			mAdapter.notifyDataSetChanged();

			updateSelectedInActionBar();
		}
		else { // open chapter
			// Opened for a result so that onActivityResult reloads the list when the chapter
			// screen returns.
			HistoryItem historyItem = (HistoryItem) mAdapter.getItem(position);
			Intent intent = new Intent(this, ChapterActivity.class);
			intent.putExtra(ChapterActivity.KEY_CHAPTER, historyItem.getChapter());
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Need to move from edit mode to default state, then go to base class
	 */
	@Override
	public void onBackPressed() {
		// Leaving edit mode also clears the selection, so the next edit session starts with
		// nothing marked.
		if (mAdapter.isEdit()) {
			// reset menu ui
			mBtnUp.setVisibility(View.VISIBLE);
			mMarkContainer.setVisibility(View.GONE);
			mBtnEdit.setVisibility(View.VISIBLE);
			mMarkAllContainer.setVisibility(View.GONE);

			// notify
			mAdapter.setEdit(false);
			mAdapter.clearSelection();
			mAdapter.notifyDataSetChanged();
		}
		else {
			super.onBackPressed();
		}
	}
}
