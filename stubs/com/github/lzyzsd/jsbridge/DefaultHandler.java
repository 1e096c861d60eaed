// Replacement of JsBridge (com.github.lzyzsd.jsbridge): handler for messages the page sends
// without a handler name; it acknowledges them with an empty answer.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
