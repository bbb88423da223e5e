package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.StandInServer;

/**
 * Unbinding a third-party account (UnbindRequest): the unbind page opens with the account's
 * ticket and channel; leaving it with back tells the caller the unbind was cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UnbindTest {

    @Before
    public void setUp() throws Exception {
        assumeTrue("the app's Application is not in the build yet", Phone.appInBuild());
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    /** The settings' account list puts its title bar (back) above the rows, and back leaves it. */
    @Test
    public void theAccountListShowsItsRowsUnderItsTitleBar() throws Exception {
        Activity settings = WebPageTest.open("funmet://Me/Setting");
        Activity screen = ReportPunishTest.tapText(settings, ProfileJobsTest.text(settings, "me_account"));
        assertEquals("com.dorvarex.velsanor.personal.activity.AccountManageActivity", screen.getClass().getName());
        Phone.picture("account-list");
        View back = screen.findViewById(screen.getResources().getIdentifier("v_left", "id", screen.getPackageName()));
        View rows = screen.findViewById(screen.getResources().getIdentifier("recycleView", "id", screen.getPackageName()));
        Rect backDrawn = new Rect();
        Rect rowsDrawn = new Rect();
        back.getGlobalVisibleRect(backDrawn);
        rows.getGlobalVisibleRect(rowsDrawn);
        assertTrue("the rows lie over the back icon", backDrawn.bottom <= rowsDrawn.top);
        Phone.tap(back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unbindPageOpensAndBackCancels() throws Exception {
        Phone.boot(null);
        Activity logIn = Phone.tap("tv_sure");
        Class<?> productClass = Class.forName("tv.athena.thirdparty.api.ThirdPartyProduct");
        Object google = productClass.getMethod("valueOf", String.class).invoke(null, "GOOGLE");
        Class<?> requestClass = Class.forName("tv.athena.thirdparty.impl.unbind.UnbindRequest");
        Constructor<?> ctor = requestClass.getConstructor(productClass, String.class, String.class, String.class, String.class,
                String.class, String.class);
        Object request = ctor.newInstance(google, "com.funmi.funmet", "device-1", "otp-10001", "SG", "android", "https://os-lgn.example");
        List<String> heard = new CopyOnWriteArrayList<>();
        Class<?> listenerClass = Class.forName("tv.athena.thirdparty.api.IThirdPartyListener");
        Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                (proxy, method, args) -> {
                    heard.add(method.getName() + ":" + args[0]);
                    return null;
                });
        requestClass.getMethod("setListener", listenerClass).invoke(request, listener);
        requestClass.getMethod("startUnbind", Activity.class).invoke(request, logIn);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                .setup().get();
        assertEquals("tv.athena.thirdparty.impl.unbind.UnbindAuthActivity", screen.getClass().getName());
        WebView web = screen.findViewById(screen.getResources().getIdentifier("third_wb_dialog_web", "id", screen.getPackageName()));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://os-lgn.example/thirdlgn/unbind/index.do?appid=com.funmi.funmet&otpTicket=otp-10001"));
        assertTrue(url, url.endsWith("&channel=google"));
        // while the page loads, as the WebView reports it, the bar shows the progress and hides when done
        ProgressBar bar = screen.findViewById(screen.getResources().getIdentifier("third_pb_dialog_web", "id", screen.getPackageName()));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());

        Phone.tap(screen.findViewById(screen.getResources().getIdentifier("third_img_back", "id", screen.getPackageName())));
        assertTrue(screen.isFinishing());
        assertEquals("[onCancel:GOOGLE]", heard.toString());
    }
}
