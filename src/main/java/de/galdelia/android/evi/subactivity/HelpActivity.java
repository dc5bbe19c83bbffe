/*
 * Shows the help screen by inflating its layout on creation, relying on the base activity
 * otherwise.
 */
package de.galdelia.android.evi.subactivity;

import android.os.Bundle;

import de.galdelia.android.evi.AbstractActivity;
import de.galdelia.android.evi.R;

public class HelpActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
