package app;
import o.ClassResolver;
import o.DecodeState;

import android.content.Context;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pspdfkit.media.MediaViewListener;

import java.util.ArrayList;

public final class MediaWebView extends WebView {
    MediaViewListener clientToken;

    public MediaWebView(Context context) {
        super(context);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        MediaWebView webView = this;
        setWebViewClient(new WebViewClient() {
            public static final byte[] NAME_BYTES = {};
            public static final int NAME_SEED;
            private static long stringKey;

            static {
                NAME_SEED = 59;
                stringKey = 3605406031965713752L;
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                try {
                    Object[] result;
                    lookup: {
                        // Leaving this block recomputes the result; it is reused only while the stored time is recent.
                        cached: {
                            try {
                                char classKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 6361);
                                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class holderClass = (Class) ClassResolver.resolveClass(classKey,
                                        29 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1),
                                        104 - Gravity.getAbsoluteGravity(0, 0));
                                byte nameBase = (byte) (NAME_SEED & 0x55);
                                byte namePosition = (byte) NAME_BYTES[4];
                                long storedTime = holderClass.getField(decodeName(nameBase, namePosition, (byte) (namePosition + 3))).getLong(null);
                                if (storedTime == -1L) {
                                    break cached;
                                }
                                int classNameKey = View.MeasureSpec.getMode(0) + 44293;
                                char[] encodedClassName = {};
                                Object[] className = new Object[1];
                                decodeString(classNameKey, encodedClassName, className);
                                Class<?> timeSource = Class.forName((String) className[0]);
                                int methodNameKey = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 52807;
                                char[] encodedMethodName = {};
                                Object[] methodName = new Object[1];
                                decodeString(methodNameKey, encodedMethodName, methodName);
                                if (storedTime + 1920L < ((Long) timeSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                    break cached;
                                }
                            } catch (Exception e) {
                                throw new RuntimeException();
                            }
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class holderClass = (Class) ClassResolver.resolveClass((char) (6361
                                    - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                    (KeyEvent.getMaxKeyCode() >> 16) + 28,
                                    104 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                            byte nameBase = (byte) NAME_BYTES[14];
                            result = (Object[]) holderClass.getField(decodeName(nameBase, (byte) (nameBase | 0xb), (byte) (NAME_SEED >>> 1))).get(null);
                            break lookup;
                        }
                        int urlLength = url != null ? url.length() : 0;
                        try {
                            Object[] args = {urlLength};
                            char classKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 6360);
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class holderClass = (Class) ClassResolver.resolveClass(classKey,
                                    28 - (degrees > 0.0 ? 1
                                    : degrees == 0.0 ? 0 : -1),
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 104);
                            byte nameBase = (byte) -NAME_BYTES[52];
                            byte namePosition = (byte) NAME_BYTES[14];
                            result = (Object[]) holderClass.getMethod(decodeName(nameBase, namePosition, (byte) namePosition), int.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        Class holderClass = (Class) ClassResolver.resolveClass((char) (6360
                                - View.combineMeasuredStates(0, 0)), 28 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                104 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        byte nameBase = (byte) NAME_BYTES[14];
                        holderClass.getField(decodeName(nameBase, (byte) (nameBase | 0xb), (byte) (NAME_SEED >>> 1))).set(null, result);
                        long now;
                        try {
                            int classNameKey = (KeyEvent.getMaxKeyCode() >> 16) + 44293;
                            char[] encodedClassName = {};
                            Object[] className = new Object[1];
                            decodeString(classNameKey, encodedClassName, className);
                            Class<?> timeSource = Class.forName((String) className[0]);
                            int methodNameKey = 52807 - View.resolveSizeAndState(0, 0, 0);
                            char[] encodedMethodName = {};
                            Object[] methodName = new Object[1];
                            decodeString(methodNameKey, encodedMethodName, methodName);
                            now = ((Long) timeSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long timestamp = now;
                        Class timestampClass = (Class) ClassResolver.resolveClass((char) (6359
                                - TextUtils.indexOf("", '0', 0)), View.MeasureSpec.makeMeasureSpec(0, 0) + 28,
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 104);
                        byte timestampBase = (byte) (NAME_SEED & 0x55);
                        byte timestampPosition = (byte) NAME_BYTES[4];
                        timestampClass.getField(decodeName(timestampBase, timestampPosition, (byte) (timestampPosition + 3))).set(null, timestamp);
                    }
                    int expected = ((int[]) result[1])[0];
                    int actual = ((int[]) result[0])[0];
                    if (actual != expected) {
                        new ArrayList<>().add((String) result[2]);
                        // (actual - 1) * actual is always even, so a mismatch ends in a division by zero.
                        Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
                    }
                    super.onPageFinished(view, url);
                    MediaViewListener token = webView.clientToken;
                    if (token != null) {
                        token.onContentReady();
                    }
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            private static void decodeString(int key, char[] chars, Object[] output) {
                DecodeState state = new DecodeState();
                state.key = key;
                int length = chars.length;
                long[] mixed = new long[length];
                state.index = 0;
                while (state.index < chars.length) {
                    mixed[state.index] = chars[state.index]
                            ^ (long) state.index * state.key
                            ^ (stringKey ^ 0xd265ab9e52c8260L);
                    state.index++;
                }
                char[] decoded = new char[length];
                state.index = 0;
                while (state.index < chars.length) {
                    decoded[state.index] = (char) (int) mixed[state.index];
                    state.index++;
                }
                output[0] = new String(decoded);
            }

            private static String decodeName(short base, int position, byte size) {
                byte[] data = NAME_BYTES;
                int value = base + 65;
                int length = size + 5;
                int index = 64 - position * 3;
                byte[] out = new byte[length];
                int last = length - 1;
                int pos;
                if (data == null) {
                    value = value + index - 1;
                    index++;
                    pos = 0;
                } else {
                    pos = 0;
                }
                while (true) {
                    out[pos] = (byte) value;
                    if (pos == last) {
                        return new String(out, 0);
                    }
                    pos++;
                    value = value + data[index] - 1;
                    index++;
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        setWebChromeClient(new WebChromeClient());
    }

    public final void setMediaViewListener(MediaViewListener clientToken) {
        this.clientToken = clientToken;
    }

    public MediaWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSettings();
    }

    public MediaWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initSettings();
    }
}
