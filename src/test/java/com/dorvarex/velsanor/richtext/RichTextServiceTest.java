package com.dorvarex.velsanor.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.velsanor.richtext.api.IRichTextService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import service.ServiceLocator;

/**
 * Rich text in chat and system messages: the server's XML, shown through IRichTextService (as
 * SystemMsgHolder and RichTextHolder do), becomes styled text whose links report their url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichTextServiceTest {
    private IRichTextService service;
    private FragmentActivity activity;
    private TextView textView;

    @Before
    public void setUp() {
        service = ServiceLocator.INSTANCE.getService(IRichTextService.class);
        assertNotNull("no rich text service", service);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        textView = new TextView(activity);
        root.addView(textView);
        activity.setContentView(root);
    }

    /** Runs the main looper until the text view shows something (the parse runs on another thread). */
    private void waitForText(String before) throws InterruptedException {
        for (int i = 0; i < 200 && textView.getText().toString().equals(before); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void systemMessageShowsStyledTextAndItsLinkReportsTheUrl() throws Exception {
        List<String> clicked = new ArrayList<>();
        String xml = "<content><text color=\"#ff0000\" size=\"14dp\">Hello </text>"
                + "<action url=\"velsanor://im/chat?uid=7\"><text color=\"00ff00\">tap here</text></action></content>";
        service.showRichText(activity, textView, xml, 600, url -> {
            clicked.add(url);
            return Unit.INSTANCE;
        });
        waitForText("");

        CharSequence text = textView.getText();
        assertEquals("Hello tap here", text.toString());
        Spanned spanned = (Spanned) text;
        ForegroundColorSpan[] colors = spanned.getSpans(0, 6, ForegroundColorSpan.class);
        assertTrue("no colour on the first text", colors.length > 0);
        assertEquals(Color.RED, colors[0].getForegroundColor());
        ForegroundColorSpan[] linkColors = spanned.getSpans(7, 14, ForegroundColorSpan.class);
        assertEquals(Color.GREEN, linkColors[linkColors.length - 1].getForegroundColor());

        ClickableSpan[] links = spanned.getSpans(6, 14, ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(6, spanned.getSpanStart(links[0]));
        assertEquals(14, spanned.getSpanEnd(links[0]));
        links[0].onClick(textView);
        assertEquals(List.of("velsanor://im/chat?uid=7"), clicked);
    }

    @Test
    public void markupThatDoesNotParseLeavesTheViewAsItWas() throws Exception {
        textView.setText("old");
        service.showRichText(activity, textView, "<content><text>broken</content", 600, null);
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("old", textView.getText().toString());
    }
}
