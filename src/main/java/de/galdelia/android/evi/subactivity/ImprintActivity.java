/*
 * Shows the imprint screen from its layout resource when created, leaving all other behavior to
 * the base activity.
 */
package de.galdelia.android.evi.subactivity;

import android.os.Bundle;

import de.galdelia.android.evi.AbstractActivity;
import de.galdelia.android.evi.R;

public class ImprintActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imprint);
	}

}
