package com.dorvarex.velsanor.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.dorvarex.velsanor.webview.api.IJsApiModule;
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi;
import com.dorvarex.velsanor.webview.api.IWebProxy;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The JS bridge's rules (JavaScriptInterface, the module registry): a page's call reaches the
 * module it names and the module's callback comes back into the page as a script; what cannot be
 * answered answers code -1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {
    private final List<String> loaded = new CopyOnWriteArrayList<>();
    private final List<String> removed = new CopyOnWriteArrayList<>();
    private final IWebProxy page = new IWebProxy() {
        @Override
        public String getUrl() {
            return "https://m.site.example/test";
        }

        @Override
        public void goBack() {
        }

        @Override
        public boolean canGoBack() {
            return false;
        }

        @Override
        public void loadUrl(String url) {
            loaded.add(url);
        }

        @Override
        public void removeJavascriptInterface(String name) {
            removed.add(name);
        }
    };

    /** A module that answers "echo" with its params and calls back with them quoted. */
    static final class EchoModule implements IJsApiModule {
        int released = 0;

        @Override
        public String moduleName() {
            return "echo";
        }

        @Override
        public String invoke(String method, String params, IJSCallback callback, IJsSupportWebApi webApi) {
            if ("fail".equals(method)) throw new IllegalStateException("broken");
            if (callback != null) callback.invokeCallback("'" + params + "'");
            return params;
        }

        @Override
        public void release() {
            released++;
        }
    }

    private Object bridge;
    private Method invoke;

    @Before
    public void setUp() throws Exception {
        Class<?> type = Class.forName("com.dorvarex.velsanor.webview.jsapi.JavaScriptInterface");
        bridge = type.getConstructor(IWebProxy.class, IJsSupportWebApi.class).newInstance(page, null);
        type.getMethod("addApiModule", IJsApiModule.class).invoke(bridge, new EchoModule());
        invoke = type.getMethod("invoke", String.class, String.class, String.class, String.class);
    }

    private String call(String module, String method, String params, String callback) throws Exception {
        String answer = (String) invoke.invoke(bridge, module, method, params, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    @Test
    public void aCallReachesItsModuleAndTheCallbackComesBackIntoThePage() throws Exception {
        assertEquals("{\"a\":1}", call("echo", "say", "{\"a\":1}", "onEcho"));
        assertEquals(1, loaded.size());
        assertEquals("javascript:try{window.YYApiCore.invokeWebMethod('onEcho',JSON.parse('{\"a\":1}'))}catch(e){console.log('客户端',e)}",
                loaded.get(0));
        // A callback name is escaped so that it cannot leave its string in the script.
        call("echo", "say", "{}", "x');alert('1");
        assertTrue(loaded.get(1), loaded.get(1).startsWith("javascript:try{window.YYApiCore.invokeWebMethod('x\\u0027\\u0029\\u003balert"));
        // Without a callback name nothing is called back.
        call("echo", "say", "{}", "");
        assertEquals(2, loaded.size());
    }

    @Test
    public void whatCannotBeAnsweredAnswersMinusOne() throws Exception {
        assertTrue(call("nosuch", "say", "{}", "cb").contains("\"code\":-1"));
        assertTrue(call("echo", "fail", "{}", "cb").contains("\"code\":-1"));
        bridge.getClass().getMethod("release").invoke(bridge);
        assertEquals("[AndroidJSInterfaceV2]", removed.toString());
        assertTrue(call("echo", "say", "{}", "cb").contains("\"code\":-1"));
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void aModuleRegisteredAgainReplacesAndReleasesTheFormerOne() throws Exception {
        Object registry = Class.forName("com.dorvarex.velsanor.webview.jsapi.JsApiModuleRegistry").getField("INSTANCE").get(null);
        Method register = registry.getClass().getMethod("register", IJsApiModule.class);
        Method get = registry.getClass().getMethod("getModule", String.class);
        EchoModule first = new EchoModule();
        EchoModule second = new EchoModule();
        register.invoke(registry, first);
        register.invoke(registry, second);
        assertEquals(1, first.released);
        assertEquals(0, second.released);
        assertTrue(get.invoke(registry, "echo") == second);
    }
}
