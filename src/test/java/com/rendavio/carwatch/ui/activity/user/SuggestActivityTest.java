/*
 * Fills in the feedback screen and checks what the server stores; openFeedback signs in and opens
 * the screen from the user tab. A note with ticked types is sent trimmed and the screen closes. A
 * note of only spaces keeps the screen open and stores nothing.
 */
package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.Harness.click;
import static start.Harness.next;
import static start.Harness.waitFor;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.SyncedApp;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.view.MenuItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {
    @Rule
    public final Harness harness = new Harness();

    private SuggestActivity openFeedback() {
        MainActivity main = harness.signedIn();
        click(((MenuItemView) main.findViewById(R.id.feedback_MenuItemView_UserFragment)).touchView);
        return next(main, SuggestActivity.class);
    }

    @Test
    public void feedbackIsStoredByTheServer() {
        SuggestActivity suggest = openFeedback();
        suggest.suggestCheckBox2.setChecked(true);
        suggest.suggestCheckBox5.setChecked(true);
        suggest.suggestNoteEt.setText("  The sync takes long  ");
        click(suggest.findViewById(R.id.suggest_commit_bt));

        assertTrue(suggest.isFinishing());
        List<Map<String, String>> rows = harness.server.records.rows("suggest");
        // The row may arrive after the screen starts finishing, so it is awaited before it is
        // read.
        waitFor(() -> !rows.isEmpty());
        assertEquals("The sync takes long", rows.get(0).get("suggest"));
        // Boxes 2 and 5 are stored as the type list "2,5", and the spaces around the note are
        // dropped.
        assertEquals("2,5", rows.get(0).get("type"));
    }

    @Test
    public void blankFeedbackIsNotSent() {
        SuggestActivity suggest = openFeedback();
        suggest.suggestCheckBox1.setChecked(true);
        suggest.suggestNoteEt.setText("   ");
        click(suggest.findViewById(R.id.suggest_commit_bt));

        assertFalse(suggest.isFinishing());
        // Lets pending work run first, so an empty row list means nothing was sent rather than
        // nothing sent yet.
        SyncedApp.settle();
        assertTrue(harness.server.records.rows("suggest").isEmpty());
    }
}
