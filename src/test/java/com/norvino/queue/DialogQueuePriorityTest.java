package com.norvino.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.scene.GlobalScene;
import com.norvino.queue.queue.DialogQueue;
import com.norvino.queue.queue.LifecycleDispatcher;
import com.norvino.queue.queue.VDialog;
import com.norvino.queue.queue.VDialogManager;
import com.norvino.queue.scene.IScene;
import com.norvino.queue.task.DialogTask;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The rule of the dialog queue the social popups rest on: of the dialogs queued for the same scene
 * the most urgent shows first, the others when it closes (DialogQueueTest covers scenes and
 * HIGH_REPLACE).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogQueuePriorityTest {

    /** A screen that takes the dialogs queued for the whole app, as the main screen does. */
    public static class GlobalScreen extends FragmentActivity implements IScene {
        @Override
        public Class<? extends IScene> currentScene() {
            return GlobalScene.class;
        }

        @Override
        public List<Class<? extends IScene>> currentScenes() {
            return null;
        }
    }

    public static class AccostDialog extends VDialog {
    }

    public static class OldFriendDialog extends VDialog {
    }

    private ActivityController<GlobalScreen> screen;

    @After
    public void tearDown() {
        LifecycleDispatcher.INSTANCE.lockGlobal(false);
        if (screen != null) screen.pause().stop().destroy();
        DialogQueue.INSTANCE.clear();
    }

    private static DialogTask task(Class<? extends VDialog> dialog, Priority priority, String tag) {
        return new DialogTask.Builder().setDialogClass(dialog).setPriority(priority).setFragmentTag(() -> tag).build();
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private Fragment shown(String tag) {
        return screen.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theMostUrgentDialogShowsFirstAndTheNextWhenItCloses() throws Exception {
        VDialogManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        DialogQueue.INSTANCE.clear();
        // Held until all three are queued, so the order below is the queue's and not the arrival's.
        LifecycleDispatcher.INSTANCE.lockGlobal(true);
        VDialogManager.INSTANCE.enqueue(task(AccostDialog.class, Priority.NORMAL, "accost"));
        VDialogManager.INSTANCE.enqueue(task(OldFriendDialog.class, Priority.HIGH, "oldFriend"));
        screen = Robolectric.buildActivity(GlobalScreen.class).setup();
        LifecycleDispatcher.INSTANCE.lockGlobal(false);

        waitFor("the HIGH dialog", () -> shown("oldFriend") != null);
        assertNull(shown("accost"));

        ((VDialog) shown("oldFriend")).dismissSafely();
        waitFor("the NORMAL dialog after the others closed", () -> shown("accost") != null);
        assertTrue(shown("accost") instanceof AccostDialog);
        assertEquals(0, DialogQueue.INSTANCE.all().get(GlobalScene.class).size());
    }
}
