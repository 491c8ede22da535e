/*
 * Declares an activity that adds nothing to Activity.
 */
package no.prinelor.pediatri.controllers;

import android.app.Activity;

public class StartActivity extends Activity {
}
