/*
 * Declares no members and only combines the ten listed parent interfaces into one type.
 */
package o;

public interface TraceEndpoint extends connectEnd, secureConnectEnd,
    getRumResourceAttributesProvider$dd_sdk_android_release,
    dnsEnd,
    invoke,
    DatadogInterceptor$Companion,
    connectStart,
    getBodyLength,
    responseHeadersStart,
    handleThrowable {
}
