/*
 * Checks that prepareUrl returns an absolute URL unchanged and puts the site base in front of a
 * relative path.
 */
package de.galdelia.android.evi.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbstractListAdapterTest {

    @Test
    public void prepareUrlKeepsAnAbsoluteUrlAndResolvesARelativePath() {
        assertEquals("https://cdn.example/logo.png", AbstractListAdapter.prepareUrl("https://cdn.example/logo.png"));
        assertEquals("https://www.tracker.example/img/logo.png", AbstractListAdapter.prepareUrl("img/logo.png"));
        // A leading slash gives the same result as no slash, with no doubled slash in the URL.
        assertEquals("https://www.tracker.example/img/logo.png", AbstractListAdapter.prepareUrl("/img/logo.png"));
    }
}
