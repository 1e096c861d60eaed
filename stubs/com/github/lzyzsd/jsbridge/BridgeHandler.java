// Replacement of JsBridge (com.github.lzyzsd.jsbridge): Java handler of a message the page sends
// through the bridge; it answers through the CallBackFunction.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
