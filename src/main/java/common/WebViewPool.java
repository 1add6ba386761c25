/*
 * Keeps one shared holder of web views by id, plus a handler bound to the main looper. Sending
 * that handler a message with what 0 and a JsWebView as obj destroys the view on the main thread,
 * whatever thread sent it.
 */
package common;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import o.JsWebView;

/** The web views kept alive between screens, by id; a message 0 to the handler destroys one on the main thread. */
public final class WebViewPool {
    /**
     * Created when the class loads, so every caller of getInstance shares this one map and
     * handler.
     */
    private static final WebViewPool INSTANCE = new WebViewPool();

    public final Map<Integer, JsWebView> webViews = new HashMap<>();

    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 0 && message.obj instanceof JsWebView) {
            ((JsWebView) message.obj).destroy();
            return true;
        }
        // Any other message is left unhandled here and falls through to the Handler's own
        // handleMessage.
        return false;
    });

    private WebViewPool() {
    }

    public static WebViewPool getInstance() {
        return INSTANCE;
    }
}
