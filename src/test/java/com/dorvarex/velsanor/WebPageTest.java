package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowWebView;
import standin.server.StandInServer;
import standin.server.WebModule;

/**
 * A web page opened from an app link (funmet://web/h5) in the page screen: the engine fetches the
 * page from the stand-in server, and the page's calls to the JS bridge get their answers back into
 * the page. (Robolectric's WebView runs no script: the test does what the engine and the page do.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebPageTest {
    static final long ME = 10001L;
    static final String PAGE = "https://" + WebModule.PAGE_HOST + "/activity/bridge?from=test";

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

    /** Starts the app logged in as [ME], agrees to the privacy terms and follows [link]. */
    static Activity open(String link) throws Exception {
        Phone.saveAccount(ME, "token-" + ME);
        Phone.boot(link);
        return Phone.tap("tv_sure");
    }

    static WebView webView(Activity screen) {
        int id = screen.getResources().getIdentifier("webview", "id", screen.getPackageName());
        WebView web = screen.findViewById(id);
        assertNotNull("no web view on " + screen.getClass().getName(), web);
        return web;
    }

    /** What the page's script gets for AndroidJSInterfaceV2.invoke(module, method, params, callback). */
    static String callBridge(WebView web, String module, String method, String params, String callback) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJSInterfaceV2");
        assertNotNull("the page has no JS bridge", bridge);
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class, String.class, String.class);
        return (String) invoke.invoke(bridge, module, method, params, callback);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageFromAnAppLinkGetsTheBridgesAnswers() throws Exception {
        Activity screen = open("funmet://web/h5?url=" + URLEncoder.encode(PAGE, "UTF-8"));
        assertEquals("com.dorvarex.velsanor.webview.JsSupportWebActivity", screen.getClass().getName());
        WebView web = webView(screen);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(PAGE, shadow.getLastLoadedUrl());

        // The engine asks the page's client for the page: it comes from the stand-in server.
        WebResourceResponse page = shadow.getWebViewClient().shouldInterceptRequest(web, get(PAGE));
        assertNotNull("the page was not served", page);
        assertEquals(200, page.getStatusCode());
        String html = read(page.getData());
        assertTrue(html, html.contains("<title>activity/bridge</title>"));
        assertTrue(html, html.contains("from: test"));

        // The page's script asks the data module for the uid: the answer comes at once and through
        // the page's callback.
        assertEquals(String.valueOf(ME), callBridge(web, "data", "myUid", "{}", "onUid"));
        idle();
        assertTrue(shadow.getLastLoadedUrl(),
                shadow.getLastLoadedUrl().contains("invokeWebMethod('onUid',JSON.parse('" + ME + "'))"));

        // The data module answers the log-in state; an unknown module answers code -1.
        assertEquals("true", callBridge(web, "data", "isLogined", "{}", "onLogin"));
        assertTrue(callBridge(web, "nosuch", "anything", "{}", "cb").contains("\"code\":-1"));
    }

    /** The system kills the page's renderer: a new web view takes the dead one's place and loads the page again. */
    @Test
    public void aPageWhoseRendererDiedLoadsAgainInANewWebView() throws Exception {
        Activity screen = open("funmet://web/h5?url=" + URLEncoder.encode(PAGE, "UTF-8"));
        WebView dead = webView(screen);
        assertTrue(shadowOf(dead).getWebViewClient().onRenderProcessGone(dead, null));
        WebView fresh = webView(screen);
        assertTrue("the dead web view is still in the page", fresh != dead && fresh.isAttachedToWindow());
        assertTrue(shadowOf(dead).wasDestroyCalled());
        assertEquals(PAGE, shadowOf(fresh).getLastLoadedUrl());
    }

    static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
