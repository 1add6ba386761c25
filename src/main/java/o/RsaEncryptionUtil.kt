/*
 * Groups three separate helpers. A validator checks a list of surfaces: a null entry gives a
 * closed-surface error, an empty list gives an argument error, and any other list is passed
 * through. A suspending loop repeats a block on a drawer session and, after each run, waits until
 * no pointer is pressed. Two RSA helpers decode a Base64 X.509 public key and encrypt a string
 * with it, logging failures before rethrowing them.
 */
package o

import common.ErrorLogger
import android.util.Base64
import androidx.camera.core.impl.DeferrableSurface
import androidx.compose.ui.input.pointer.PointerEventPass
import coil.memory.MemoryCache
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class RsaEncryptionUtil : SessionValidator {
    @JvmField
    var surfaceProvider: SurfaceProvider? = null
    @JvmField
    var surfaces: List<Any?>? = null

    constructor()

    constructor(surfaceProvider: SurfaceProvider?, surfaces: List<Any?>?) {
        this.surfaceProvider = surfaceProvider
        this.surfaces = surfaces
    }


    override fun validate(value: Any?): ValidationResult {
        val list = surfaces
        // indexOf gives -1 when there is no null, but the index is only used in the branch where a
        // null is present.
        val nullSurfaceIndex = (value as List<*>).indexOf(null)
        return if (value.contains(null)) {
            // The surface is taken from the same index in surfaces, so both lists must line up and
            // surfaces must be set when a null occurs.
            ResultFactory.read(DeferrableSurface.SurfaceClosedException(
                "Surface closed",
                list!![nullSurfaceIndex] as DeferrableSurface?
            ))
        } else if (value.isEmpty()) {
            ResultFactory.read(
                IllegalArgumentException("Unable to open capture session without surfaces")
            )
        } else {
            ResultFactory.write(value)
        }
    }

    companion object {
        private const val TAG = "RSAEncryptionUtil"

        /**
         * Runs [block] over and over while the caller is active, waiting after each run
         * (or after a cancelled run) until nothing is pressed any more.
         */
        @JvmStatic
        suspend fun retryWhileActive(session: DrawerSession, block: suspend (DrawerSession) -> Unit) {
            // The caller's context is captured once, so only cancellation of the caller, not of
            // the block alone, ends the loop.
            val currentContext = coroutineContext
            while (true) {
                try {
                    if (!currentContext.isActive) break
                    block(session)
                    session.mutate { awaitReleased() }
                } catch (e: CancellationException) {
                    // A cancellation that leaves the caller active is absorbed, and the loop
                    // continues after the release wait.
                    if (!currentContext.isActive) throw e
                    session.mutate { awaitReleased() }
                }
            }
        }

        @JvmStatic
        suspend fun TimedScope.awaitReleased() {
            // Returns at once when the current event has nothing pressed, so no new event is
            // awaited.
            if (!hasPressed(currentEvent().changes)) return
            var event = awaitPointerEvent(PointerEventPass.Final)
            while (hasPressed(event.changes)) {
                event = awaitPointerEvent(PointerEventPass.Final)
            }
        }

        /**
         * True when at least one change has AudioAttributesImplApi21Parcelizer set; an empty list
         * gives false.
         */
        private fun hasPressed(changes: List<MemoryCache.Key.IconCompatParcelizer>): Boolean =
            changes.any { it.AudioAttributesImplApi21Parcelizer }

        /**
         * RSA encrypt the given data using the given public key
         */
        @JvmStatic
        @Throws(Exception::class)
        fun encrypt(data: String, publicKey: PublicKey): ByteArray {
            try {
                // OAEP padding with SHA-1 limits the input to the key size minus the padding
                // overhead; longer data makes doFinal throw.
                val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, publicKey)
                return cipher.doFinal(data.toByteArray(Charset.defaultCharset()))
            } catch (e: Exception) {
                ErrorLogger.write(TAG, e.message)
                throw e
            }
        }

        /**
         * Decode Base64-encoded public key into [PublicKey] instance
         */
        @JvmStatic
        @Throws(Exception::class)
        fun decodePublicKey(key: String): PublicKey {
            try {
                // Malformed Base64 throws IllegalArgumentException, which neither catch handles,
                // so it propagates without being logged.
                val encodedPublicKey = Base64.decode(key, Base64.DEFAULT)
                val keySpec = X509EncodedKeySpec(encodedPublicKey)
                return KeyFactory.getInstance("RSA").generatePublic(keySpec)
            } catch (e: NoSuchAlgorithmException) {
                ErrorLogger.write(TAG, e.toString())
                throw e
            } catch (e: InvalidKeySpecException) {
                ErrorLogger.write(TAG, e.toString())
                throw e
            }
        }
    }

}
