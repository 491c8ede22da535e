/*
 * Lists the saved bookmarks from the database in a drag-sortable list, opens a bookmark's chapter
 * on tap, and lets the user reorder or bulk-delete entries. One writable connection from DBHelper
 * backs the BookmarkDAO for the activity's lifetime and is closed in onDestroy. updateBookmarkList
 * is the single refresh path: it runs on create, after a chapter screen returns, and after a
 * delete. Edit mode lives in the adapter's edit flag and selection set; the action-bar handlers
 * toggle it, and onBackPressed leaves it before the activity may finish.
 */
package no.prinelor.pediatri.controllers;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;

import no.prinelor.pediatri.R;
import no.prinelor.pediatri.adapters.BookmarksAdapter;
import no.prinelor.pediatri.db.BookmarkDAO;
import no.prinelor.pediatri.db.DBHelper;
import no.prinelor.pediatri.dialogs.ConfirmActionDialog;
import no.prinelor.pediatri.models.Bookmark;
import com.mobeta.android.dslv.DragSortListView;

public class BookmarksActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private DBHelper mDBHelper;
	private BookmarkDAO mBookmarkDAO;
	private BookmarksAdapter mAdapter;
	private TextView mTvEmptyList;
	private BookmarksListDropListener mBookmarksDropListener;
    private DragSortListView mList;
	private View mBtnEdit, mBtnDelete, mMarkContainer, mMarkAllContainer, mBtnUp;
	private TextView mTvSelectionSize;
	private Button mBtnSelectAll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmarks);
		
		mDBHelper = new DBHelper(this);
		mBookmarkDAO = new BookmarkDAO(mDBHelper.getWritableDatabase());
		
		mBookmarksDropListener = new BookmarksListDropListener();

		mBtnUp = findViewById(R.id.btnUp);
		mMarkContainer = findViewById(R.id.markContainer);
		mTvSelectionSize = (TextView) findViewById(R.id.tvSelectionSize);
		mBtnEdit = findViewById(R.id.btnEdit);
		mMarkAllContainer = findViewById(R.id.markAllContainer);
		mBtnSelectAll = (Button) findViewById(R.id.btnMarkAll);
		mBtnDelete = findViewById(R.id.btnDelete);
		mTvEmptyList = (TextView) findViewById(R.id.tvEmptyList);
        mList = (DragSortListView) findViewById(R.id.list);

		mBtnUp.setOnClickListener(this);
		findViewById(R.id.btnChecked).setOnClickListener(this);
		findViewById(R.id.btnMarkAll).setOnClickListener(this);
		mBtnEdit.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
        mList.setOnItemClickListener(this);
		
		updateBookmarkList();
	}
	
	/**
	 * Runs after any ChapterActivity started from onItemClick returns, whatever the result code,
	 * because the user may have removed the bookmark there.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		updateBookmarkList();
	}
	
	/**
	 * Builds a fresh adapter on a new findAll cursor and toggles between the list and the
	 * empty-list text; the edit button is hidden when there is nothing to edit.
	 */
	private void updateBookmarkList() {
		Cursor cursor = mBookmarkDAO.findAll();
		BookmarksAdapter previous = mAdapter;
		mAdapter = new BookmarksAdapter(this, cursor);
		mList.setAdapter(mAdapter);
		// The old cursor is closed only after the list holds the new adapter, so the list never
		// draws from a closed cursor.
		if (previous != null) previous.getCursor().close();
		// The drop listener is registered again after every adapter swap.
		mList.setDropListener(mBookmarksDropListener);
		
		if (cursor.getCount() > 0) {
			mBtnEdit.setVisibility(View.VISIBLE);
			mTvEmptyList.setVisibility(View.GONE);
			mList.setVisibility(View.VISIBLE);
		} else {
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
	
	//=========== ACTION BAR FUNCTIONALITY ===========

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUp:
			onBackPressed();
			break;
		// The confirm button and the up button both go through onBackPressed, so in edit mode they
		// leave edit mode first.
		case R.id.btnChecked:
			onBackPressed();
			break;
		case R.id.btnEdit:
			mBtnEdit.setVisibility(View.GONE);
			mMarkAllContainer.setVisibility(View.VISIBLE);
			// Delete stays disabled until updateSelectedInActionBar sees at least one selected
			// row.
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
			ConfirmActionDialog dlgConfirm = ConfirmActionDialog.getInstance(getString(R.string.delete_dialog_question_bookmarks),
					new ConfirmActionDialog.OnConfirmActionListener() {

						@Override
						public void onConfirmAction(boolean isConfirmed) {
							if (isConfirmed) {
								deleteSelectedItems();
							}
						}
					});
			// The dialog is shown without a fragment tag, and rows are deleted only if the user
			// confirms.
			dlgConfirm.show(getSupportFragmentManager(), null);
			break;
		}
	}
	
	/**
	 * When every row is selected, a single deleteAll replaces one delete per row; otherwise each
	 * value in the selection set goes to delete. The action bar is then reset and the list
	 * reloaded from the database.
	 */
	private void deleteSelectedItems() {
		HashSet<Integer> selectedItems = mAdapter.getSelectedItems();
		if (selectedItems.size() == mAdapter.getCount()) {
			mBookmarkDAO.deleteAll();
		} else {
			for (Integer itemId : selectedItems) {
				mBookmarkDAO.delete(itemId);
			}
		}
		mBtnUp.setVisibility(View.VISIBLE);
		mMarkContainer.setVisibility(View.GONE);
		mBtnEdit.setVisibility(View.VISIBLE);
		mMarkAllContainer.setVisibility(View.GONE);
		updateBookmarkList();
	}
	
	/**
	 * With a selection, the up button is swapped for the selection counter, which shows a distinct
	 * text when all rows are marked. For example, 2 of 5 rows gives the formatted count 2. With no
	 * selection, the normal bar returns and delete is disabled.
	 */
	private void updateSelectedInActionBar() {
		int selectionSize = mAdapter.getSelectedItems().size();
		if (selectionSize > 0) {
			mBtnUp.setVisibility(View.GONE);
			mMarkContainer.setVisibility(View.VISIBLE);
			mBtnDelete.setEnabled(true);
			if (selectionSize == mAdapter.getCount()) {
				mTvSelectionSize.setText(getString(R.string.marked_all));
			} else {
				mTvSelectionSize.setText(String.format(getString(R.string.marked), selectionSize));
			}
		} else {
			mBtnUp.setVisibility(View.VISIBLE);
			mMarkContainer.setVisibility(View.GONE);
			mBtnDelete.setEnabled(false);
			mBtnSelectAll.setText(getString(R.string.mark_all));
		}
	}

    //=========== ITEMS CLICK ===========

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mAdapter.isEdit()) {
            mAdapter.selectItem(position);
            mAdapter.notifyDataSetChanged();
            updateSelectedInActionBar();
        } else {
            // The row id is cast to int to look up the bookmark; startActivityForResult makes
            // onActivityResult refresh the list on return.
            Bookmark bookmark = mBookmarkDAO.find((int) id);
            Intent intent = new Intent(this, ChapterActivity.class);
            intent.putExtra(ChapterActivity.KEY_CHAPTER, bookmark.getChapter());
            startActivityForResult(intent, 0);
        }
    }

	//=========== VIEWS LOGIC ===========
	
	@Override
	public void onBackPressed() {
		if (mAdapter.isEdit()) {
			mBtnUp.setVisibility(View.VISIBLE);
			mMarkContainer.setVisibility(View.GONE);
			mBtnEdit.setVisibility(View.VISIBLE);
			mMarkAllContainer.setVisibility(View.GONE);
			mAdapter.setEdit(false);
			mAdapter.clearSelection();
			mAdapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}
	
	//=========== DRAG AND DROP LIST ===========
	
	private class BookmarksListDropListener implements DragSortListView.DropListener {

		/**
		 * Uses the adapter's current order to map a list position to its bookmark id, then stores
		 * newPos for that bookmark.
		 */
		private void updateBookmark(int curPos, int newPos) {
			mBookmarkDAO.updateBookmarkPosition((int) mAdapter.getItemId(curPos), newPos);
		}
		
		@Override
		public void drop(int from, int to) {
			// Neighbours between the two positions are shifted one step first, then the dragged
			// row gets its target, and only then is the adapter reordered. Doing this before
			// mAdapter.drop matters because updateBookmark reads ids by the old positions. For
			// example, from=3, to=1 gives positions 1→2, 2→3, then 3→1.
			if (to != from) {
				if (to < from) {
					for (int i = to; i < from; i++) {
						updateBookmark(i, i + 1);
					}
				} else {
					for (int i = to; i > from; i--) {
						updateBookmark(i, i - 1);
					}
				}

				updateBookmark(from, to);
				mAdapter.drop(from, to);
			}
		}
	}
	
}
