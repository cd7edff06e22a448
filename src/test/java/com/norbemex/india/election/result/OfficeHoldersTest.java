/*
 * Robolectric tests of the chief minister and prime minister lists opened from the drawer. They
 * check texts from the stub server's data and the toolbar title as a detail screen opens and
 * closes.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbemex.india.election.result.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfficeHoldersTest {

    @Test
    public void chiefMinistersShowFromAndReadMoreAndOpenADetail() {
        MainActivity activity = TestApp.start();
        View root = activity.getWindow().getDecorView();
        TestApp.openDrawerEntry(activity, R.id.nav_cm);
        TestApp.text(root, "From 2017");
        assertEquals("Chief Ministers", MainActivity.toolbar.getTitle().toString());
        // Each of the five chief minister rows has a Read more link; clicking the first opens that
        // holder's detail.
        assertEquals(5, TestApp.texts(root, "Read more").size());

        TestApp.texts(root, "Read more").get(0).performClick();
        TestApp.text(root, "Early life");
        assertEquals("Harishankar Devnath", MainActivity.toolbar.getTitle().toString());
        // The detail is built into llView as the name text, then an image, then body text starting
        // with the name.
        LinearLayout entries = activity.findViewById(R.id.llView);
        assertEquals("Harishankar Devnath", ((TextView) entries.getChildAt(0)).getText().toString());
        assertTrue(entries.getChildAt(1) instanceof ImageView);
        assertTrue(((TextView) entries.getChildAt(2)).getText().toString().startsWith("Harishankar Devnath became Chief Minister"));

        // The toolbar button returns to the list and restores its title.
        TestApp.tapToolbarButton();
        TestApp.text(root, "From 2017");
        assertEquals("Chief Ministers", MainActivity.toolbar.getTitle().toString());
    }

    @Test
    public void primeMinistersShowNoReadMore() {
        MainActivity activity = TestApp.start();
        View root = activity.getWindow().getDecorView();
        TestApp.openDrawerEntry(activity, R.id.nav_pm);
        TestApp.text(root, "Devendra Prasad Joshi");
        // Prime minister rows have no Read more link, and the year 2014 appears once.
        assertEquals(1, TestApp.texts(root, "2014").size());
        assertTrue(TestApp.texts(root, "Read more").isEmpty());
    }
}
