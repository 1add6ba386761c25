/*
 * Declares a contract for applying a duration setting and starting or stopping a mode.
 */
package o

public interface DebugMode {
    public fun apply(duration: DurationSetting)

    public fun stop()

    
    public fun start()
}
