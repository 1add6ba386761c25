/*
 * Preference screen for app settings, built from R.xml.preferences, with a lock-code entry set up
 * only when the current event's manifest has an "event-lock" value. Construction reads the event
 * manifest and a TranslationHelper from ServiceLocator and fails if no event is set.
 * onCreatePreferences inflates the XML before looking up the lock preference, whose key comes from
 * the companion's decodeValue. The action bar title is translated and set in onViewCreated and
 * again in onCreateOptionsMenu, and the lock preference opens its own dialog through
 * onDisplayPreferenceDialog. Most methods advance the companion counters flowState and flowStep,
 * whose parity picks between branches.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewConfiguration
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.event.edit.EditLockCodePreference
import common.ClassResolver
import common.DecodeCursor
import common.ServiceLocator
import common.TranslationHelper

class SettingsFragment : PreferenceFragmentCompat() {
    /**
     * Assigned only in loadEditLockCodePreferenceIfNecessary after the manifest check passes, so
     * it stays uninitialized for events without an "event-lock" entry.
     */
    private lateinit var editLockCodePreference: EditLockCodePreference
    /**
     * Manifest of the event current at construction, read once in init and consulted for the
     * "event-lock" key.
     */
    private val eventManifest: Map<String, Any?>
    /**
     * Supplies the translated action bar title and the lock preference's title and summary.
     */
    internal val trHelper: TranslationHelper

    init {
        // The event must already be set in ServiceLocator's event context; otherwise construction
        // throws UninitializedPropertyAccessException, so this fragment can only be created once
        // an event exists.
        val event = ServiceLocator.eventContext().event
        if (event != null) {
            // Counter step: with flowStep at 1, step is 60 and flowState becomes 60; the parity
            // result is discarded.
            val step = flowStep + 59
            flowState = step % 128
            step % 2
        } else {
            throw UninitializedPropertyAccessException("lateinit property  has not been initialized")
        }
        eventManifest = event.getManifest()
        trHelper = ServiceLocator.translationHelper()
        val step = flowState + 25
        flowStep = step % 128
        if ((if (step % 2 == 0) 0 else 1) != 1) {
            (null as Array<Any>?)!!.size
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val step = flowStep + 117
        flowState = step % 128
        // Either branch inflates R.xml.preferences before loadEditLockCodePreferenceIfNecessary,
        // which needs the inflated hierarchy for findPreference to find the lock entry.
        if ((if (step % 2 != 0) 5 else 44) != 44) {
            addPreferencesFromResource(R.xml.preferences)
            loadEditLockCodePreferenceIfNecessary()
            (null as SettingsFragment?)!!.superHashCode()
        } else {
            addPreferencesFromResource(R.xml.preferences)
            loadEditLockCodePreferenceIfNecessary()
        }
        val next = flowStep + 65
        flowState = next % 128
        next % 2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val step = flowState + 25
        flowStep = step % 128
        step % 2
        super.onViewCreated(view, savedInstanceState)
        // Needed for onCreateOptionsMenu to be called, where the title is applied again.
        setHasOptionsMenu(true)
        setActionBarTitle(trHelper)
        val next = flowStep + 49
        flowState = next % 128
        if ((if (next % 2 == 0) 2 else 25) != 2) {
            23 / 0
        }
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        val step = flowStep + 103
        flowState = step % 128
        step % 2
        // An EditLockCodePreference yields 11 and takes the else branch; every other preference
        // goes to the default dialog handling.
        if ((if (preference is EditLockCodePreference) 11 else 58) != 11) {
            super.onDisplayPreferenceDialog(preference)
        } else {
            val inner = flowStep + 117
            flowState = inner % 128
            inner % 2
            val dialog = (preference as EditLockCodePreference).dialog
            // The dialog is shown only when it is not already added, so a repeated click does not
            // add the same fragment twice.
            if ((if (!dialog.isAdded) 1 else 0) == 1) {
                // Makes this fragment the dialog's target with request code 0 before showing it
                // under the tag "event_lock_settings".
                dialog.setTargetFragment(this, 0)
                dialog.show(parentFragmentManager, "event_lock_settings")
                return
            }
        }
        // Reached for non-lock preferences and when the lock dialog is already added.
        val next = flowState + 19
        flowStep = next % 128
        next % 2
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val step = flowState + 67
        flowStep = step % 128
        // Both branches call super and set the title, so the title is applied again whenever the
        // options menu is rebuilt.
        if ((if (step % 2 == 0) 58 else 89) != 89) {
            super.onCreateOptionsMenu(menu, inflater)
            setActionBarTitle(trHelper)
            (null as Array<Any>?)!!.size
        } else {
            super.onCreateOptionsMenu(menu, inflater)
            setActionBarTitle(trHelper)
        }
    }

    private fun setActionBarTitle(helper: TranslationHelper) {
        // The host activity must be a PrireRoActivity; when it has no support action bar (64), the
        // title is left as it is and only the counter moves.
        if ((if ((activity as PrireRoActivity).supportActionBar != null) 84 else 64) == 84) {
            val step = flowState + 23
            flowStep = step % 128
            step % 2
            val supportActionBar = (activity as PrireRoActivity).supportActionBar
            supportActionBar!!.setTitle(
                helper.translate("section_title.app_settings")
            )
        }
        // Runs whether or not the title was set.
        val next = flowStep + 75
        flowState = next % 128
        next % 2
    }

    private fun loadEditLockCodePreferenceIfNecessary() {
        val step = flowStep + 51
        flowState = step % 128
        // The parity of step only picks which of two checks of the "event-lock" key runs; a
        // missing key or a null value returns before any preference lookup.
        if ((if (step % 2 != 0) 65 else 5) != 65) {
            if ((if (eventManifest["event-lock"] != null) 39 else 96) != 39) {
                return
            }
        } else {
            val lock = eventManifest["event-lock"]
            (null as SettingsFragment?)!!.superHashCode()
            val present = if (lock != null) 1 else 0
            if (present != 1) {
                return
            }
        }
        val next = flowStep + 35
        flowState = next % 128
        next % 2
        val threadTime = SystemClock.currentThreadTimeMillis()
        // currentThreadTimeMillis is not negative, so the sign expression gives 1 for any such
        // time, including 0, and offset is 127.
        val offset = 128 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
        // An empty byte array and null chars and ints are passed; with decodeFromBytes set by
        // initDecoder, decodeValue reads bytes and stores its result in out[0].
        val bytes = byteArrayOf()
        val out = arrayOfNulls<Any>(1)
        decodeValue(offset, null, bytes, null, out)

        // The decoded key is interned and looked up in the inflated preferences; the !! means a
        // preference with that key must exist in R.xml.preferences.
        editLockCodePreference =
            findPreference<EditLockCodePreference>((out[0] as String).intern())!!
        // Title and summary are set from translation keys each time the preferences are created.
        editLockCodePreference.setTitle(
            trHelper.translate("event_lock.settings.title")
        )
        editLockCodePreference.setSummary(
            trHelper.translate("event_lock.settings.subtitle")
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val step = flowStep + 117
        flowState = step % 128
        // Both branches paint the fragment view with -1, which as an ARGB int is 0xFFFFFFFF,
        // opaque white; the view exists at this point because onViewCreated has run.
        if ((if (step % 2 != 0) 1 else 0) != 1) {
            super.onActivityCreated(savedInstanceState)
            view!!.setBackgroundColor(-1)
        } else {
            super.onActivityCreated(savedInstanceState)
            view!!.setBackgroundColor(-1)
            (null as SettingsFragment?)!!.superHashCode()
        }
    }

    /**
     * Calls Object's hashCode through super, skipping any override.
     */
    private fun superHashCode(): Int = super.hashCode()

    companion object {
        // Mode flags for decodeValue, both set to true by initDecoder; the bytes flag is checked
        // first.
        private var decodeFromBytes: Boolean = false
        private var decodeFromChars: Boolean = false
        // Optional substitution table; when non-null, decodeValue maps it char by char before
        // indexing it.
        private var charTable: CharArray? = null
        const val TAG = "SettingsFragment"
        // Passed to a reflectively resolved (Int) -> Int method to get the shift subtracted from
        // each decoded char.
        private var seedValue: Int = 0

        @JvmField
        val encodedData: ByteArray = byteArrayOf()

        const val xorKey = 191

        // Counters that steer the string decoder
        private var decodeState: Int = 0
        // Both stay in 0..127 because each update takes a sum modulo 128.
        private var decodeStep: Int = 1

        // Counters that steer the fragment's branches
        private var flowState: Int = 0
        // Shared by every SettingsFragment through the companion, so lifecycle calls of any
        // instance advance the same pair.
        private var flowStep: Int = 1

        // Runs once when the class is loaded: resets both counter pairs, configures the decoder
        // through initDecoder, then takes one flow step, 0 + 83 giving flowStep 83.
        init {
            decodeState = 0
            decodeStep = 1
            flowState = 0
            flowStep = 1
            initDecoder()
            val step = flowState + 83
            flowStep = step % 128
            step % 2
        }

        // Decodes a string from one of the inputs; the result is stored in out[0]
        private fun decodeValue(offset: Int, chars: CharArray?, bytes: ByteArray?, ints: IntArray?, out: Array<Any?>) {
            // Works in three stages: optionally rebuild the char table through a reflective (Int)
            // -> Char call, derive shift from seedValue through a reflective (Int) -> Int call,
            // then walk bytes, chars or ints backwards, turning each element into a table index
            // and subtracting shift.
            val cursor = DecodeCursor()
            var table = charTable
            // A null charTable skips the mapping stage and the table is used as it is.
            if (table != null) {
                val step = decodeStep + 11
                decodeState = step % 128
                step % 2
                val source: CharArray = table
                val length = source.size
                val mapped = CharArray(length)
                var i = 0
                while (true) {
                    // The loop ends when i reaches length (21); the mapped copy then replaces
                    // table for this call only, and charTable itself is not changed.
                    if ((if (i < length) 50 else 21) != 50) {
                        table = mapped
                        break
                    }
                    val c = source[i]
                    val mappedChar: Char = try {
                        val args = arrayOf<Any?>(c.code)
                        val cls = ClassResolver.resolve(
                            (TextUtils.indexOf("", '0', 0, 0) + 2688).toChar(),
                            2 - ImageFormat.getBitsPerPixel(0),
                            438 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>
                        // nameIndex 0 with nameShift 3 gives decodeName the arguments (0, 3, 0),
                        // so the method name has length 1.
                        val nameIndex: Byte = 0
                        val nameShift = (nameIndex + 3).toByte()
                        cls.getMethod(
                            decodeName(nameIndex.toInt(), nameShift.toInt(), (nameShift - 3).toByte()),
                            Int::class.javaPrimitiveType
                        ).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a thrown exception in InvocationTargetException;
                        // rethrowing the cause surfaces the original error, and exceptions without
                        // a cause, such as NoSuchMethodException from getMethod, are rethrown
                        // unchanged.
                        throw e.cause ?: e
                    }
                    mapped[i] = mappedChar
                    i++
                }
            }

            // The shift is recomputed on every call from the current seedValue.
            val seed = seedValue
            val nameIndex: Byte = 0
            val shift: Int = try {
                val args = arrayOf<Any?>(seed)
                val modeChar = View.MeasureSpec.getMode(0).toChar()
                val minVolume = AudioTrack.getMinVolume()
                val cls = ClassResolver.resolve(
                    modeChar,
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 3,
                    AndroidCharacter.getMirror('0').code + 873
                ) as Class<*>
                val nameShift = (nameIndex + 1).toByte()
                cls.getMethod(
                    decodeName(nameIndex.toInt(), nameShift.toInt(), (nameShift - 1).toByte()),
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val fromBytes = decodeFromBytes

            // The bytes path is tried first, then chars, then ints; because initDecoder sets both
            // flags, the ints path runs only when both flags are false.
            if (fromBytes) {
                val step = decodeStep + 57
                decodeState = step % 128
                step % 2
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Input is read in reverse: with length 3, result[0] comes from bytes[2] and
                    // result[2] from bytes[0], and each byte plus offset indexes the table.
                    result[cursor.index] =
                        (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - shift).toChar()
                    try {
                        // This loop does not advance cursor.index itself; cursor is handed twice
                        // to a reflectively resolved static method taking two Object arguments.
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val uptime = SystemClock.uptimeMillis()
                        val cls = ClassResolver.resolve(
                            (29935 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)).toChar(),
                            (ViewConfiguration.getTapTimeout() shr 16) + 3,
                            836 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        ) as Class<*>
                        val nameKey = nameIndex
                        cls.getMethod(decodeName(nameIndex.toInt(), nameKey.toInt(), nameKey), Any::class.java, Any::class.java)
                            .invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }

            if (decodeFromChars) {
                val step = decodeState + 61
                decodeStep = step % 128
                step % 2
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while ((if (cursor.index < cursor.length) 86 else 9) != 9) {
                    // Same reversed walk as the bytes path, except the char code minus offset is
                    // the table index.
                    result[cursor.index] =
                        (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - shift).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cursor
                        args[0] = cursor
                        val cls = ClassResolver.resolve(
                            (Color.rgb(0, 0, 0) + 16807150).toChar(),
                            3 - TextUtils.getOffsetAfter("", 0),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 836
                        ) as Class<*>
                        val nameKey = nameIndex
                        cls.getMethod(decodeName(nameIndex.toInt(), nameKey.toInt(), nameKey), Any::class.java, Any::class.java)
                            .invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                out[0] = String(result)
                return
            }

            // In this last path, the loop advances cursor.index itself and returns once it reaches
            // length.
            cursor.length = ints!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (true) {
                if (cursor.index >= cursor.length) {
                    out[0] = String(result)
                    return
                }
                val step = decodeStep + 75
                decodeState = step % 128
                step % 2
                result[cursor.index] =
                    (table!![ints[cursor.length - 1 - cursor.index] - offset].code - shift).toChar()
                cursor.index++
            }
        }

        // Builds a method name from encodedData
        private fun decodeName(index: Int, shift: Int, key: Byte): String {
            // Builds a string of length 1 - key * 3 one byte at a time: the first byte is 68 -
            // shift, and each later byte is the previous value minus the next encodedData byte,
            // starting at position index * 4 + 4.
            val data = encodedData
            var position = index * 4 + 4
            // With key 0, which every call in this class passes, length is 1, so the loop returns
            // after writing the first byte and never reads data.
            val length = 1 - key * 3
            var value = 68 - shift
            val bytes = ByteArray(length)
            var count: Int
            if (data == null) {
                position++
                value = -value + length
                count = 0
            } else {
                count = 0
            }
            while (true) {
                val next = count + 1
                bytes[count] = value.toByte()
                if (next == length) {
                    // Each byte becomes the char with the same low eight bits
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                val b = data[position]
                position++
                value = -b + value
                count = next
            }
        }

        internal fun initDecoder() {
            // Sets the decoder's mode flags, an empty char table and the seed; called from the
            // companion init before any fragment method runs.
            decodeFromBytes = true
            charTable = charArrayOf()
            decodeFromChars = true
            seedValue = 277481674
        }
    }
}
