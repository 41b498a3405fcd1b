/*
 * Builds a guarded JavaScript call to the page's omidBridge object and runs it in a WebView on
 * that view's thread. callBridge formats the method name and its arguments into one script. It
 * then either runs the script at once through evaluateScript or posts a BridgeTask to the view's
 * handler, which calls evaluateScript later.
 */
package com.iab.omid.library.amazon.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

public final class WebViewBridge {
    public static final WebViewBridge instance = new WebViewBridge();

    public final void callBridge(WebView webView, String str, Object... objArr) {
        if (webView != null) {
            // Example: callBridge(view, "setState", "foregrounded", "id1") builds
            // if(window.omidBridge!==undefined){omidBridge.setState("foregrounded","id1")}.
            StringBuilder sb = new StringBuilder(128);
            sb.append("if(window.omidBridge!==undefined){omidBridge.");
            sb.append(str);
            sb.append("(");
            if (objArr.length > 0) {
                for (Object obj : objArr) {
                    // null becomes the literal null, and non-strings use toString, so a Float 0.5
                    // prints 0.5; strings starting with { go in unquoted as object literals, and
                    // other strings are wrapped in double quotes.
                    if (obj == null) {
                        sb.append("null");
                    } else if (!(obj instanceof String)) {
                        sb.append(obj);
                    } else {
                        String obj2 = obj.toString();
                        if (obj2.startsWith("{")) {
                            sb.append(obj2);
                        } else {
                            sb.append('\"');
                            sb.append(obj2);
                            sb.append('\"');
                        }
                    }
                    sb.append(",");
                }
                // Drops the comma after the last argument; it is skipped when there are no
                // arguments, so the opening parenthesis is kept.
                sb.setLength(sb.length() - 1);
            }
            sb.append(")}");
            String sb2 = sb.toString();
            Handler handler = webView.getHandler();
            // The script runs on the view's handler thread: from another thread the call is
            // posted, while a view with no handler, which means it is not attached, runs it
            // directly.
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new BridgeTask(this, webView, sb2));
            } else {
                evaluateScript(webView, sb2);
            }
        }
    }

    public static void evaluateScript(WebView webView, String str) {
        if (webView != null && !TextUtils.isEmpty(str)) {
            try {
                webView.evaluateJavascript(str, null);
            } catch (IllegalStateException unused) {
                webView.loadUrl("javascript: ".concat(str));
            }
        }
    }
}
