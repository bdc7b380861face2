/*
 * Stand-in for Android's key store, which Robolectric lacks: a small in-memory JCA provider named
 * "AndroidKeyStore" (KeyStore, AES KeyGenerator and RSA KeyPairGenerator taking a
 * KeyGenParameterSpec) and the cipher provider "AndroidKeyStoreBCWorkaround" (RSA/ECB/PKCS1Padding).
 * Keys are plain JCE keys. Registered by the tests and the start command, never by the app.
 */
package com.garvarex.stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.AlgorithmParameters
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.PublicKey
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
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Keeps every alias in two process-wide maps shared by all key store instances and generators, so
 * keys outlive each KeyStore.getInstance call until clear; nothing is persisted, as engineStore
 * and engineLoad do nothing.
 */
object KeystoreStandIn {
    private const val KeyStoreName = "AndroidKeyStore"
    private const val CipherProviderName = "AndroidKeyStoreBCWorkaround"
    private val keys = ConcurrentHashMap<String, Key>()
    private val certificates = ConcurrentHashMap<String, Certificate>()

    fun register() {
        if (Security.getProvider(KeyStoreName) == null) {
            Security.addProvider(StandInProvider(KeyStoreName).apply {
                service("KeyStore", KeyStoreName) { StandInKeyStoreSpi() }
                service("KeyGenerator", "AES") { AesKeyGeneratorSpi() }
                service("KeyPairGenerator", "RSA") { RsaKeyPairGeneratorSpi() }
            })
        }
        if (Security.getProvider(CipherProviderName) == null) {
            Security.addProvider(StandInProvider(CipherProviderName).apply {
                service("Cipher", "RSA/ECB/PKCS1Padding") { RsaCipherSpi() }
            })
        }
    }

    /**
     * Forgets every key, as a new device would.
     */
    fun clear() {
        keys.clear()
        certificates.clear()
    }

    private class StandInProvider(name: String) : Provider(name, "1.0", "$name stand-in") {
        fun service(type: String, algorithm: String, create: () -> Any) {
            putService(object : Service(this, type, algorithm, javaClass.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = create()
            })
        }
    }

    /**
     * The certificate of a generated key pair; it only carries the public key.
     */
    private class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        /**
         * Accepts any key without checking a signature, unlike a real X.509 certificate;
         * getEncoded gives the public key's encoding rather than a certificate.
         */
        override fun verify(key: PublicKey) = Unit
        override fun verify(key: PublicKey, sigProvider: String) = Unit
        override fun toString() = "PublicKeyCertificate(${key.algorithm})"
        override fun getPublicKey(): PublicKey = key
    }

    private class StandInKeyStoreSpi : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            certificates[alias]?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = certificates[alias]
        /**
         * Gives the current time, unlike Android's key store, which returns when the entry was
         * created.
         */
        override fun engineGetCreationDate(alias: String): Date = Date()
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
            certificates[alias] = cert
        }
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
            certificates.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        /**
         * Only key aliases count here, so an alias set by setCertificateEntry alone is not found,
         * unlike Android's key store.
         */
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? =
            certificates.entries.firstOrNull { it.value == cert }?.key
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    private class AesKeyGeneratorSpi : KeyGeneratorSpi() {
        private val delegate: KeyGenerator = KeyGenerator.getInstance("AES", "SunJCE")
        private var alias: String? = null

        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("KeyGenParameterSpec required")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Only the alias and key size are taken from the spec; purposes, block modes, paddings
            // and user authentication are not enforced, unlike Android's key store.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            delegate.init(if (spec.keySize > 0) spec.keySize else 256)
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("KeyGenParameterSpec required")
        override fun engineGenerateKey(): SecretKey = delegate.generateKey().also { keys[alias!!] = it }
    }

    private class RsaKeyPairGeneratorSpi : KeyPairGeneratorSpi() {
        private val delegate: KeyPairGenerator = KeyPairGenerator.getInstance("RSA", "SunRsaSign")
        private var alias: String? = null

        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("KeyGenParameterSpec required")
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            delegate.initialize(if (spec.keySize > 0) spec.keySize else 2048)
        }
        override fun generateKeyPair(): KeyPair = delegate.generateKeyPair().also {
            keys[alias!!] = it.private
            certificates[alias!!] = PublicKeyCertificate(it.public)
        }
    }

    private class RsaCipherSpi : CipherSpi() {
        private val delegate: Cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE")

        override fun engineSetMode(mode: String) = Unit
        override fun engineSetPadding(padding: String) = Unit
        override fun engineGetBlockSize() = 0
        override fun engineGetOutputSize(inputLen: Int) = delegate.getOutputSize(inputLen)
        override fun engineGetIV(): ByteArray? = null
        override fun engineGetParameters(): AlgorithmParameters? = null
        override fun engineInit(opmode: Int, key: Key, random: SecureRandom?) = delegate.init(opmode, key, random)
        override fun engineInit(opmode: Int, key: Key, params: AlgorithmParameterSpec?, random: SecureRandom?) =
            delegate.init(opmode, key, params, random)
        override fun engineInit(opmode: Int, key: Key, params: AlgorithmParameters?, random: SecureRandom?) =
            delegate.init(opmode, key, params, random)
        override fun engineUpdate(input: ByteArray, inputOffset: Int, inputLen: Int): ByteArray? =
            delegate.update(input, inputOffset, inputLen)
        override fun engineUpdate(input: ByteArray, inputOffset: Int, inputLen: Int, output: ByteArray, outputOffset: Int) =
            delegate.update(input, inputOffset, inputLen, output, outputOffset)
        override fun engineDoFinal(input: ByteArray?, inputOffset: Int, inputLen: Int): ByteArray =
            delegate.doFinal(input ?: ByteArray(0), inputOffset, inputLen)
        override fun engineDoFinal(input: ByteArray?, inputOffset: Int, inputLen: Int, output: ByteArray, outputOffset: Int) =
            delegate.doFinal(input ?: ByteArray(0), inputOffset, inputLen, output, outputOffset)
    }
}
