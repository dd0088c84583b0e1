/*
 * Opens the messages screen from the user tab and checks its title, a visible no-message warning
 * and a list with no rows.
 */
package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static start.Harness.click;
import static start.Harness.next;

import android.view.View;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.view.MenuItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void messagesOpenFromTheMeTabWithTheEmptyState() {
        MainActivity main = harness.signedIn();
        click(((MenuItemView) main.findViewById(R.id.message_MenuItemView_UserFragment)).touchView);
        UserMessageActivity messages = next(main, UserMessageActivity.class);

        assertEquals(messages.getString(R.string.user_item_message), messages.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, messages.noMsgWarningView.getVisibility());
        // getChildCount counts the views laid out in the list, so zero means no message row was
        // drawn.
        assertEquals(0, messages.msgRecyclerView.getChildCount());
    }
}
