/*
 * Shows the info layout and closes as soon as its OK button is clicked, with the activity serving
 * as its own click listener.
 */
package no.prinelor.pediatri.controllers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import no.prinelor.pediatri.R;

/**
 * Shows the info text; OK closes it.
 */
public class InfoActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		findViewById(R.id.btnOK).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
