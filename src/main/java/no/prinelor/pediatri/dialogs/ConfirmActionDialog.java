/*
 * Shows a question with yes and no buttons and reports which one was tapped. getInstance stores
 * the question and the listener straight into fields. onCreateView puts the question into the
 * layout and routes both buttons to this fragment. onClick closes the dialog before it tells the
 * listener.
 */
package no.prinelor.pediatri.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import no.prinelor.pediatri.R;

/**
 * Asks a yes/no question; the listener hears true for yes and false for no, and either closes it.
 */
public class ConfirmActionDialog extends DialogFragment implements View.OnClickListener {

	public interface OnConfirmActionListener {
		void onConfirmAction(boolean isConfirmed);
	}

	private String mQuestion;
	private OnConfirmActionListener mListener;

	/**
	 * Use this factory rather than the constructor, because nothing else fills the question or the
	 * listener.
	 */
	public static ConfirmActionDialog getInstance(String question, OnConfirmActionListener listener) {
		ConfirmActionDialog dialog = new ConfirmActionDialog();
		dialog.mQuestion = question;
		dialog.mListener = listener;
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_confirm_action, container, false);
		((TextView) view.findViewById(R.id.dialogTextView)).setText(mQuestion);
		view.findViewById(R.id.btnYes).setOnClickListener(this);
		view.findViewById(R.id.btnNo).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (mListener != null) {
			// Any click that is not on the yes button, including no, reports false.
			mListener.onConfirmAction(v.getId() == R.id.btnYes);
		}
	}
}
