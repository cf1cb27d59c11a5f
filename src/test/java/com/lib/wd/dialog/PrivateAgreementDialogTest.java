/*
 * Robolectric tests of PrivateAgreementDialog on a live activity. Before each test the dialog is
 * shown, its text is set to a sentence naming two documents in angle quotes, and a callback
 * records agree or cancel into calls. That list lets the tests check which callbacks ran and in
 * what order. The tests cover the styled links, the pages those links open, the two buttons, and
 * dismissal by back or by an outside tap.
 */
package com.lib.wd.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lib.wd.R;
import com.lib.wd.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateAgreementDialogTest {
    /**
     * JUnit makes a new test instance for each method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();
    private PrivateAgreementDialog dialog;

    @Before
    public void show() {
        // setup() takes the host activity through create to resume, so the dialog has a window to
        // attach to.
        dialog = new PrivateAgreementDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        dialog.setContent("请阅读《用户协议》和《隐私政策》");
        dialog.setCallback(new PrivateAgreementDialog.AgreementCallback() {
            @Override
            public void onAgree() {
                calls.add("agree");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        });
    }

    private Spanned content() {
        // Cast to Spanned, which throws ClassCastException if the dialog set plain text.
        return (Spanned) ((TextView) dialog.findViewById(R.id.tv_content)).getText();
    }

    private static String spanned(Spanned text, Object span) {
        // Returns the characters a span covers, so the assertions can compare spans by their text.
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }

    @Test
    public void showsTheFirstAndLastNamesAsBlueLinks() {
        Spanned text = content();
        // The assertions below rely on links[0] covering the first name and links[1] the second.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, links.length);
        assertEquals(2, colours.length);
        assertEquals("《用户协议》", spanned(text, links[0]));
        assertEquals("《隐私政策》", spanned(text, links[1]));
        for (int i = 0; i < 2; i++) {
            // Each link must be coloured over exactly its own range, in the colour constant that
            // follows.
            assertEquals(spanned(text, links[i]), spanned(text, colours[i]));
            assertEquals(0xFF2196F3, colours[i].getForegroundColor());
        }
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void aLinkOpensItsPageInTheWebScreen() {
        Spanned text = content();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Clicking the second link must start WebActivity from the application, as AppRouter does.
        links[1].onClick(dialog.findViewById(R.id.tv_content));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed into a real WebActivity, so the check covers the url
        // that reaches its WebView, not just the extra.
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // WebActivity sets a bare WebView as its content, so the WebView is the first child of
        // android.R.id.content.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("product-ysxy.html"));

        links[0].onClick(dialog.findViewById(R.id.tv_content));
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first link is checked only through its extra.
        assertTrue(intent.getStringExtra(WebActivity.URL).contains("product-yhxy.html"));
    }

    @Test
    public void buttonsCallTheCallbackThenDismiss() {
        // performClick runs the button's listener synchronously, so calls and the showing state
        // can be read right after.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("agree"), calls);
        assertFalse(dialog.isShowing());

        // Shown again because the confirm tap dismissed it; the same callback now records a second
        // entry.
        dialog.show();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(List.of("agree", "cancel"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backOrAnOutsideTapOnlyDismisses() {
        // Back must dismiss without calling either callback.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());

        dialog.show();
        // An ACTION_OUTSIDE event means a touch outside the window, and the dialog must close on
        // it.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(dialog.isShowing());
        // Neither way of closing called onAgree or cancel.
        assertTrue(calls.isEmpty());
    }
}
