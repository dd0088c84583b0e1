/*
 * Opens the help screen from the user tab and taps the third question. It checks that the text
 * screen shows that question's title and answer strings.
 */
package com.rendavio.carwatch.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static start.Harness.click;
import static start.Harness.next;

import com.rendavio.carwatch.R;
import com.rendavio.carwatch.ui.activity.MainActivity;
import com.rendavio.carwatch.ui.activity.TextContentActivity;
import com.rendavio.carwatch.ui.view.MenuItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Harness;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {
    @Rule
    public final Harness harness = new Harness();

    @Test
    public void tappedQuestionOpensItsAnswer() {
        MainActivity main = harness.signedIn();
        click(((MenuItemView) main.findViewById(R.id.userHelp_MenuItemView_UserFragment)).touchView);
        FAQActivity faq = next(main, FAQActivity.class);
        // faq3_rlyt is the row whose title and answer are checked below against the faq3 and
        // faq_content3 strings.
        click(faq.findViewById(R.id.faq3_rlyt));
        TextContentActivity answer = next(faq, TextContentActivity.class);

        assertEquals(answer.getString(R.string.faq3), answer.faqTitleTv.getText().toString());
        assertEquals(answer.getString(R.string.faq_content3), answer.faqContentTv.getText().toString());
    }
}
