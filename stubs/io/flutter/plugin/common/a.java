// Stand-in for the Flutter engine's method result under its obfuscated name, as the plug-ins' handlers
// use it: c is success, b is error. MethodChannel.Result is the same thing under its own name.
package io.flutter.plugin.common;

public interface a {
    void c(Object result);

    void b(String errorCode, String errorMessage, Object errorDetails);
}
