/*
 * A VitalListener singleton that adds nothing of its own.
 */
package o

object CpuVitalNoOpListener : VitalListener()
