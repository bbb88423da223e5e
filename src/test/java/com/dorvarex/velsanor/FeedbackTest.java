package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowStatFs;
import standin.server.ConfigModule;
import standin.server.StandInServer;
import standin.server.WebModule;

/**
 * Feedback as a user sends it: the feedback screen from its app link, a type and a message typed
 * in, submit; the feedback server gets it with the app's log (up to the operator's log size, when
 * the device has room for the archive) and the screen closes. The customer-service link opens
 * the same screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    static View view(Activity screen, String idName) {
        return screen.findViewById(screen.getResources().getIdentifier(idName, "id", screen.getPackageName()));
    }

    @Test
    public void feedbackTypedInReachesTheFeedbackServer() throws Exception {
        for (String name : new String[] {"funmet", "funmet-test"}) ConfigModule.INSTANCE.put(name, "log_compress_size", "10");
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        Activity screen = WebPageTest.open("funmet://feedback");
        assertEquals("com.dorvarex.velsanor.feedback.activity.FeedbackActivity", screen.getClass().getName());
        Phone.tap("tv_feedback_type_suggestion");
        ((EditText) view(screen, "et_feedback_msg")).setText("The video froze after ten seconds");
        ((EditText) view(screen, "et_email")).setText("me@example.com");
        assertTrue(view(screen, "tv_submit").isEnabled());
        Phone.tap("tv_submit");

        List<WebModule.Feedback> sent = new ArrayList<>(WebModule.INSTANCE.feedbacks(StandInServer.INSTANCE.getState()).values());
        assertEquals(1, sent.size());
        WebModule.Feedback feedback = sent.get(0);
        assertEquals(WebPageTest.ME, feedback.getUid());
        assertTrue(feedback.getMessage(), feedback.getMessage().startsWith("funmet#"
                + screen.getString(screen.getResources().getIdentifier("feedback_type_suggestion", "string", screen.getPackageName()))
                + "#The video froze after ten seconds"));
        assertEquals("me@example.com", feedback.getFields().get("contactInfo"));
        assertTrue("no log archive", feedback.getFiles().containsKey("log"));
        assertTrue("the feedback screen stays open", screen.isFinishing());
    }

    @Test
    public void customerServiceLinkOpensTheFeedbackScreen() throws Exception {
        Activity screen = WebPageTest.open("funmet://kefu?from=report");
        assertEquals("com.dorvarex.velsanor.feedback.activity.FeedbackActivity", screen.getClass().getName());
        assertTrue(view(screen, "tv_feedback_type_error").isSelected());
        Phone.picture("feedback");
        // the title and the customer-service link lie apart
        Rect title = new Rect();
        Rect service = new Rect();
        assertTrue(view(screen, "tv_title").getGlobalVisibleRect(title));
        assertTrue(view(screen, "v_tv_right").getGlobalVisibleRect(service));
        assertFalse(title + " " + service, Rect.intersects(title, service));
    }

    @Test
    public void aLogFlushAskedByAnotherProcessOfTheAppIsAnswered() throws Exception {
        Phone.boot(null);
        Application app = RuntimeEnvironment.getApplication();
        String other = tv.athena.util.ProcessUtil.currentProcessName() + ":push";
        Intent flush = new Intent("FEEDBACK_START_FLUSH_LOG_ACTION").putExtra("EXTRA_SEND_PROCESS", other)
                .putExtra("EXTRA_ORIGIN_PROCESS", other).putExtra("EXTRA_FLUSH_TASK_ID", 7);
        // a start after another in this JVM finds the feedback module set up, its receiver on the earlier Application
        if (!shadowOf(app).hasReceiverForIntent(flush)) feedback.FeedbackManager.INSTANCE.registerFlushReceiver(app);
        app.sendBroadcast(flush);
        shadowOf(Looper.getMainLooper()).idle();
        boolean answered = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            answered |= "FEEDBACK_RESPONSE_START_FLUSH_LOG_ACTION".equals(sent.getAction())
                    && other.equals(sent.getStringExtra("EXTRA_ORIGIN_PROCESS"));
        }
        assertTrue("the other process is not answered", answered);
    }
}
