// Replacement of JsBridge (com.github.lzyzsd.jsbridge): a WebView whose page can call Java
// handlers. The page calls WebViewJavascriptBridge.callHandler(name, data, callback) (or
// send(data, callback) for the default handler); the message {handlerName, data, callbackId}
// reaches Java through a JavascriptInterface, goes to the handler registered under that name on
// the main thread, and the handler's answer is passed to the page's callback.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    private static final String NATIVE = "WebViewJavascriptBridgeNative";
    /** The page side of the bridge; fires "WebViewJavascriptBridgeReady" on the document. */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},uid=0;"
            + "function send(name,data,cb){var m={data:data};if(name)m.handlerName=name;"
            + "if(cb){var id='cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + NATIVE + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            // Java never calls into the page, so what the page offers through these is not used.
            + "init:function(){},registerHandler:function(){},"
            + "callHandler:function(name,data,cb){send(name,data,cb);},"
            + "send:function(data,cb){send(null,data,cb);},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb)cb(data);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts null here, unlike the library's view, which begins with a DefaultHandler; until
     * setDefaultHandler is called, a message sent through send() or with an empty handler name
     * finds no handler and is only logged.
     */
    private BridgeHandler mDefaultHandler;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String message) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(message);
                    }
                });
            }
        }, NATIVE);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatch(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String name = json.optString("handlerName", null);
            Object data = json.opt("data");
            final String callbackId = json.optString("callbackId", null);
            BridgeHandler handler = TextUtils.isEmpty(name) ? mDefaultHandler : mHandlers.get(name);
            if (handler == null) {
                Log.w(TAG, "no handler for " + name);
                return;
            }
            handler.handler(data == null || data == JSONObject.NULL ? null : data.toString(),
                    new CallBackFunction() {
                        @Override
                        public void onCallBack(final String answer) {
                            if (callbackId == null) {
                                return;
                            }
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    evaluateJavascript("WebViewJavascriptBridge._handleResponse("
                                            + JSONObject.quote(callbackId) + ","
                                            + JSONObject.quote(answer) + ");", null);
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
            Log.w(TAG, "bad bridge message: " + message, e);
        }
    }
}
