/*
 * Registers a JCA provider under the Android keystore name with three services that share one
 * in-memory map of aliases to keys. The key generator makes an AES key from a KeyGenParameterSpec
 * and puts it into that map under the spec's alias. The KeyStore reads and writes the same map.
 * The AES/GCM cipher accepts only keys from this map and hands the actual work to the JDK's SunJCE
 * GCM cipher. install must run before the app first asks for the provider, and keys live as long
 * as this object's class loader.
 */
package o

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.security.AlgorithmParameters
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.CipherSpi
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * TEST-ONLY stand-in for the device's "AndroidKeyStore" JCA provider, which Robolectric doesn't have.
 * It holds what the app's encrypted preferences need (androidx.security MasterKey, Tink's Android
 * keystore KMS): an in-memory key store, an AES key generator that takes a [KeyGenParameterSpec] and
 * stores the key under its alias, and AES/GCM/NoPadding for those keys. As on a device, a stored key
 * doesn't hand out its material and encryption picks its own random IV.
 */
object TestAndroidKeyStore {
    const val NAME = "AndroidKeyStore"

    /**
     * Shared by every Store, generator and cipher instance; concurrent because keys may be made
     * and read on different threads.
     */
    private val keys = ConcurrentHashMap<String, StoredKey>()

    /** Installs the provider (once per class loader; a copy from another test sandbox is replaced). */
    @Synchronized
    fun install() {
        val present = Security.getProvider(NAME)
        if (present is KeystoreProvider) return
        // The old provider is removed first, because addProvider does nothing while a provider
        // with the same name is installed.
        if (present != null) Security.removeProvider(NAME)
        Security.addProvider(KeystoreProvider())
    }

    /** A key kept in the store: its material stays inside (getEncoded() is null). */
    class StoredKey internal constructor(internal val material: SecretKeySpec) : SecretKey {
        override fun getAlgorithm(): String = material.algorithm
        override fun getFormat(): String? = null
        override fun getEncoded(): ByteArray? = null
    }

    /**
     * Each service is built by a lambda through Entry, so the JCA never has to load these private
     * classes by name.
     */
    private class KeystoreProvider : Provider(NAME, "1.0", "test-only in-memory Android keystore") {
        init {
            putService(Entry(this, "KeyStore", NAME) { Store() })
            putService(Entry(this, "KeyGenerator", KeyProperties.KEY_ALGORITHM_AES) { AesKeyGenerator() })
            putService(Entry(this, "Cipher", "AES/GCM/NoPadding") { AesGcm() })
        }
    }

    /**
     * The class name passed to the base Service only fills a required field; newInstance ignores
     * it and calls make.
     */
    private class Entry(provider: Provider, type: String, algorithm: String, private val make: () -> Any) :
        Provider.Service(provider, type, algorithm, make.javaClass.name, null, null) {
        override fun newInstance(constructorParameter: Any?): Any = make()
        /**
         * For ciphers only keys of this store count as supported, so the JCA skips this cipher for
         * any other key when choosing a provider; the other services accept any parameter.
         */
        override fun supportsParameter(parameter: Any?): Boolean = type != "Cipher" || parameter is StoredKey
    }

    private class Store : KeyStoreSpi() {
        /**
         * Loading does nothing because the keys already live in the shared map, so
         * KeyStore.load(null) just succeeds.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) =
            throw UnsupportedOperationException("the Android keystore is not written to a stream")

        /**
         * The password is ignored; the StoredKey itself is returned, and its material never leaves
         * through getEncoded.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }

        /**
         * A snapshot of the aliases, so later changes to the map don't disturb an enumeration in
         * progress.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * No creation time is kept; a present alias reports the current time.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Takes a StoredKey's inner material, or the bytes of any other secret key that
            // exposes them, and always stores a new StoredKey. A key that is neither is refused.
            val material = (key as? StoredKey)?.material
                ?: (key as? SecretKey)?.encoded?.let { SecretKeySpec(it, key.algorithm) }
                ?: throw java.security.KeyStoreException("only secret keys are kept")
            keys[alias] = StoredKey(material)
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw java.security.KeyStoreException("protected keys are not supported")

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw java.security.KeyStoreException("certificates are not supported")
    }

    private class AesKeyGenerator : KeyGeneratorSpi() {
        /**
         * Set by engineInit; generating a key before that throws.
         */
        private var spec: KeyGenParameterSpec? = null
        private var random: SecureRandom = SecureRandom()

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as? KeyGenParameterSpec
                ?: throw InvalidAlgorithmParameterException("a KeyGenParameterSpec is required")
            // -1 is what a spec reports when no size was set; it becomes 256 bits below.
            if (spec.keySize !in listOf(-1, 128, 192, 256)) {
                throw InvalidAlgorithmParameterException("unsupported AES key size ${spec.keySize}")
            }
            this.spec = spec
            // Keeps the default SecureRandom when none is passed.
            if (random != null) this.random = random
        }

        /**
         * Init without a spec is refused: there would be no alias to store the key under.
         */
        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("a KeyGenParameterSpec is required")

        override fun engineInit(keysize: Int, random: SecureRandom?) =
            throw UnsupportedOperationException("a KeyGenParameterSpec is required")

        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("not initialised")
            // Size in bytes: an unset size gives 256 / 8 = 32 bytes, and 128 gives 16.
            val bytes = ByteArray((if (spec.keySize == -1) 256 else spec.keySize) / 8).also(random::nextBytes)
            val key = StoredKey(SecretKeySpec(bytes, KeyProperties.KEY_ALGORITHM_AES))
            // Storing here is what makes the key reachable through the KeyStore by the spec's
            // alias; the same alias overwrites the earlier key.
            keys[spec.keystoreAlias] = key
            return key
        }
    }

    /** AES/GCM with a 128-bit tag; encryption makes its own 12-byte IV (caller IVs are refused). */
    private class AesGcm : CipherSpi() {
        /**
         * The SunJCE cipher made by the latest init; every data call goes to it.
         */
        private var delegate: Cipher? = null

        /**
         * Every init form ends here, so these key and IV rules hold for all of them.
         */
        private fun start(opmode: Int, key: Key?, iv: ByteArray?, random: SecureRandom?) {
            val stored = key as? StoredKey ?: throw InvalidKeyException("not a key of this keystore")
            // WRAP_MODE counts as encryption too, so it also gets its own nonce.
            val encrypting = opmode == Cipher.ENCRYPT_MODE || opmode == Cipher.WRAP_MODE
            val nonce = when {
                encrypting && iv != null -> throw InvalidAlgorithmParameterException("caller-provided IV not permitted")
                // A fresh 12-byte nonce on every encryption init; callers read it back through
                // getIV or getParameters to keep beside the ciphertext.
                encrypting -> ByteArray(12).also((random ?: SecureRandom())::nextBytes)
                // Decrypting and unwrapping need the IV that encryption produced.
                iv == null -> throw InvalidKeyException("an IV is required to decrypt")
                else -> iv
            }
            // SunJCE is named so the lookup never comes back to this provider, whose support check
            // would refuse the raw SecretKeySpec.
            delegate = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE").apply {
                init(opmode, stored.material, GCMParameterSpec(128, nonce))
            }
        }

        /**
         * Any data call made before init fails here.
         */
        private fun cipher(): Cipher = delegate ?: throw IllegalStateException("not initialised")

        override fun engineInit(opmode: Int, key: Key?, random: SecureRandom?) = start(opmode, key, null, random)

        override fun engineInit(opmode: Int, key: Key?, params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Only the IV is taken from the spec; the tag length is checked here and then fixed at
            // 128 in start.
            val iv = when (params) {
                null -> null
                is GCMParameterSpec -> {
                    if (params.tLen != 128) throw InvalidAlgorithmParameterException("only 128-bit tags")
                    params.iv
                }
                else -> throw InvalidAlgorithmParameterException("GCMParameterSpec expected")
            }
            start(opmode, key, iv, random)
        }

        override fun engineInit(opmode: Int, key: Key?, params: AlgorithmParameters?, random: SecureRandom?) =
            engineInit(opmode, key, params?.getParameterSpec(GCMParameterSpec::class.java), random)

        override fun engineSetMode(mode: String) {
            if (!mode.equals("GCM", ignoreCase = true)) throw java.security.NoSuchAlgorithmException(mode)
        }

        override fun engineSetPadding(padding: String) {
            if (!padding.equals("NoPadding", ignoreCase = true)) throw javax.crypto.NoSuchPaddingException(padding)
        }

        override fun engineGetBlockSize(): Int = 16
        override fun engineGetOutputSize(inputLen: Int): Int = cipher().getOutputSize(inputLen)
        /**
         * Null until init; after an encryption init it holds the generated nonce.
         */
        override fun engineGetIV(): ByteArray? = delegate?.iv
        override fun engineGetParameters(): AlgorithmParameters? = delegate?.parameters

        override fun engineUpdateAAD(src: ByteArray, offset: Int, len: Int) = cipher().updateAAD(src, offset, len)
        override fun engineUpdateAAD(src: ByteBuffer) = cipher().updateAAD(src)

        override fun engineUpdate(input: ByteArray, inputOffset: Int, inputLen: Int): ByteArray? =
            cipher().update(input, inputOffset, inputLen)

        override fun engineUpdate(input: ByteArray, inputOffset: Int, inputLen: Int, output: ByteArray, outputOffset: Int): Int =
            cipher().update(input, inputOffset, inputLen, output, outputOffset)

        override fun engineDoFinal(input: ByteArray?, inputOffset: Int, inputLen: Int): ByteArray =
            cipher().doFinal(input ?: ByteArray(0), inputOffset, inputLen)

        override fun engineDoFinal(input: ByteArray?, inputOffset: Int, inputLen: Int, output: ByteArray, outputOffset: Int): Int =
            cipher().doFinal(input ?: ByteArray(0), inputOffset, inputLen, output, outputOffset)
    }
}
