/*
 * Encrypts and decrypts short strings with an RSA key pair kept in the Android keystore under one
 * fixed alias. Callers need generateKeyPair to have run first: it creates the pair only when
 * keyPairExists finds none, and the encrypt and decrypt paths throw while no pair exists.
 * encryptMessage uses the certificate's public key and returns Base64 text, and decryptMessage
 * reverses this with the private key. Each keystore access opens a freshly loaded KeyStore, and
 * failures are wrapped in SecureStorageException with a type naming the stage that failed.
 */
package de.lorsatec.android.securestoragelibrary;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

/**
 * <p>
 * Class provides all necessary method to create KeyPairs and to encrypt and decrypt
 * String messages using KeyPairs in Android's KeyStore
 * </p>
 */
final class KeystoreTool {

    // RSA Algorithm with Android Keystore
    private static final String KEY_ENCRYPTION_ALGORITHM = KeyProperties.KEY_ALGORITHM_RSA;
    /**
     * This one name serves both as the keystore type and as the provider used for key generation.
     */
    private static final String KEY_KEYSTORE_NAME = "AndroidKeyStore";
    /**
     * The whole class uses this single alias, so only one key pair exists at a time and every
     * encrypted value depends on it.
     */
    private static final String KEY_ALIAS = "lorsatecKeyPair";
    private static final String KEY_X500PRINCIPAL = "CN=SecureDeviceStorage, O=ExampleOrg, C=Germany";
    /**
     * Both Cipher instances request this provider by name; if it isn't registered,
     * Cipher.getInstance throws and the call fails as a SecureStorageException.
     */
    private static final String KEY_CIPHER_MARSHMALLOW_PROVIDER = "AndroidKeyStoreBCWorkaround";
    private static final String KEY_CIPHER_JELLYBEAN_PROVIDER = "AndroidOpenSSL";
    /**
     * Resolves to RSA/ECB/PKCS1Padding. With RSA, ECB means a single block, so a message must fit
     * in one block: for a 2048-bit key that is 256 − 11 = 245 bytes of UTF-8. This padding must
     * match the one authorized when the key was generated.
     */
    private static final String KEY_TRANSFORMATION_ALGORITHM = KeyProperties.KEY_ALGORITHM_RSA + "/" +
            KeyProperties.BLOCK_MODE_ECB + "/" +
            KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1;
    /**
     * Both directions must use this same charset, or the decrypted bytes won't map back to the
     * original text.
     */
    private static final String KEY_CHARSET = "UTF-8";

    private KeystoreTool() {
        // private constructor to protect Utilities class from being instantiated
    }

    /**
     * Method takes a String, converts it to bytes using KEY_CHARSET encoding then encrypts it
     * using keys from Android's keypair then turn it into Base64 encoded String
     *
     * @param plainMessage to be encrypted
     * @return encrypted String
     * @throws SecureStorageException on internal exception
     */
    static String encryptMessage(Context context, String plainMessage)
            throws SecureStorageException {
        String base64EncryptedText;
        try {
            Cipher cipher = Cipher.getInstance(KEY_TRANSFORMATION_ALGORITHM, KEY_CIPHER_MARSHMALLOW_PROVIDER);
            // getPublicKey throws when no pair exists, and the catch below wraps that again as
            // KEYSTORE_EXCEPTION.
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(context));
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream =
                    new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(plainMessage.getBytes(KEY_CHARSET));
            // For RSA the cipher only releases its output when the stream closes, so close must
            // come before toByteArray or the array would be empty.
            cipherOutputStream.close();
            byte[] encryptedText = outputStream.toByteArray();
            // Base64.DEFAULT wraps lines at 76 characters, so a 256-byte ciphertext becomes 344
            // characters spread over five lines; decryptMessage decodes with the same flag.
            base64EncryptedText = Base64.encodeToString(encryptedText, Base64.DEFAULT);
        } catch (Exception exception) {
            // Any failure, a missing key pair included, reaches the caller as KEYSTORE_EXCEPTION
            // with the original exception as cause.
            throw new SecureStorageException(exception.getMessage(), exception, SecureStorageException.ExceptionType.KEYSTORE_EXCEPTION);
        }
        return base64EncryptedText;
    }

    /**
     * Method takes a Base64 String, decodes it using the Base64 method then decrypts it using
     * keys from Android's keypair then turn it into a String using KEY_CHARSET encoding
     *
     * @param base64EncryptedString to be decrypted
     * @return plain String
     * @throws SecureStorageException on internal exception
     */
    static String decryptMessage(Context context, String base64EncryptedString)
            throws SecureStorageException {
        String plainMessage;
        try {
            Cipher output = Cipher.getInstance(KEY_TRANSFORMATION_ALGORITHM, KEY_CIPHER_MARSHMALLOW_PROVIDER);
            // A missing key pair makes getPrivateKey throw, and the catch below turns that into
            // CRYPTO_EXCEPTION.
            output.init(Cipher.DECRYPT_MODE, getPrivateKey(context));
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(base64EncryptedString, Base64.DEFAULT)), output);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;

            // Reading byte by byte until -1 collects everything the cipher releases, including the
            // final block it emits once the underlying stream is exhausted.
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            // The boxed bytes are copied into a primitive array because the String constructor
            // needs a byte[].
            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }
            plainMessage = new String(bytes, 0, bytes.length, KEY_CHARSET);
        } catch (Exception exception) {
            throw new SecureStorageException(exception.getMessage(), exception, SecureStorageException.ExceptionType.CRYPTO_EXCEPTION);
        }
        return plainMessage;
    }

    /**
     * Check if there is already an existing AndroidKeyStore with the KEY_ALIAS alias
     *
     * @return true if an AndroidKeyStore is found with the KEY_ALIAS alias
     * @throws SecureStorageException on internal exception
     */
    static boolean keyPairExists()
            throws SecureStorageException {
        // Starts as false, so keystore errors swallowed below are reported as a missing pair.
        boolean result = false;
        try {
            KeyStore keyStore = getKeyStoreInstance();
            // Android keystore entries carry no password, hence the null; getKey returns null when
            // the alias is absent.
            Key key = keyStore.getKey(KEY_ALIAS, null);
            if (key != null) {
                result = true;
            }
        } catch (NoSuchAlgorithmException noSuchAlgoEx) {
            // Only an unknown algorithm is escalated here; a failure inside getKeyStoreInstance
            // also propagates, as its own SecureStorageException.
            throw new SecureStorageException(noSuchAlgoEx.getMessage(), noSuchAlgoEx, SecureStorageException.ExceptionType.KEYSTORE_EXCEPTION);
        } catch (KeyStoreException | UnrecoverableKeyException ignored) {
            // Treated as a missing key pair
        }
        return result;
    }

    /**
     * Generate a new RSA keypair entry in Android Keystore
     *
     * @throws SecureStorageException on internal exception
     */
    static void generateKeyPair(Context context)
            throws SecureStorageException {
        // Generation is skipped when a pair exists, which keeps the current key so that strings
        // encrypted earlier stay decryptable.
        boolean keyPairExists = keyPairExists();
        if (!keyPairExists) {
            generateKeyPairForMarshmallow(context);
        }
    }

    /**
     * Delete the generated KeyPairs from AndroidKeyStore
     */
    static void deleteKeyPair(Context context) throws SecureStorageException {
        // Deleting the entry leaves every string encrypted under it undecryptable; when no pair
        // exists, nothing happens.
        if (KeystoreTool.keyPairExists()) {
            try {
                KeyStore keyStore = getKeyStoreInstance();
                keyStore.deleteEntry(KEY_ALIAS);
            } catch (KeyStoreException ksEx) {
                throw new SecureStorageException(ksEx.getMessage(), ksEx, SecureStorageException.ExceptionType.KEYSTORE_EXCEPTION);
            }
        }
    }

    private static PublicKey getPublicKey(Context context)
            throws SecureStorageException {
        try {
            if (!keyPairExists()) {
                // This exception is thrown inside the try, so the catch below wraps it again as
                // KEYSTORE_EXCEPTION with this one as cause.
                throw new SecureStorageException(context.getString(R.string.message_keypair_does_not_exist), null, SecureStorageException.ExceptionType.INTERNAL_LIBRARY_EXCEPTION);
            }
            KeyStore keyStore = getKeyStoreInstance();
            Certificate cert = keyStore.getCertificate(KEY_ALIAS);
            // The public key is read from the certificate stored with the entry, because getKey on
            // this alias returns the private key.
            return cert.getPublicKey();
        } catch (Exception exception) {
            throw new SecureStorageException(exception.getMessage(), exception, SecureStorageException.ExceptionType.KEYSTORE_EXCEPTION);
        }
    }

    private static PrivateKey getPrivateKey(Context context)
            throws SecureStorageException {
        try {
            if (!keyPairExists()) {
                throw new SecureStorageException(context.getString(R.string.message_keypair_does_not_exist), null, SecureStorageException.ExceptionType.INTERNAL_LIBRARY_EXCEPTION);
            }
            KeyStore keyStore = getKeyStoreInstance();
            // The cast requires the alias to hold a private key; any other key type fails with
            // ClassCastException, which is wrapped below.
            return (PrivateKey) keyStore.getKey(KEY_ALIAS, null);
        } catch (Exception exception) {
            throw new SecureStorageException(exception.getMessage(), exception, SecureStorageException.ExceptionType.KEYSTORE_EXCEPTION);
        }
    }

    private static boolean isRTL(Context context) {
        // Returns true only when the context's current configuration has a right-to-left layout
        // direction.
        return (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    private static void generateKeyPairForMarshmallow(Context context)
            throws SecureStorageException {
        try {
            if (isRTL(context)) {
                // This sets the process-wide default locale to US before generation and does not
                // restore it afterwards.
                Locale.setDefault(Locale.US);
            }

            // Naming the Android keystore as provider makes the pair get generated and stored
            // inside the keystore itself.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance(
                    KEY_ENCRYPTION_ALGORITHM,
                    KEY_KEYSTORE_NAME);

            // Create a new KeyGenParameterSpec instance with parameters below
            kpg.initialize(new KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build());
            // The pair is stored under KEY_ALIAS as a side effect; the returned KeyPair object is
            // not kept.
            kpg.generateKeyPair();
        } catch (Exception exception) {
            throw new SecureStorageException(exception.getMessage(), exception, SecureStorageException.ExceptionType.KEYSTORE_EXCEPTION);
        }
    }

    private static void generateKeyPairUnderMarshmallow(Context context)
            throws SecureStorageException {
        try {
            if (isRTL(context)) {
                Locale.setDefault(Locale.US);
            }

            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            // Certificate validity runs from now to 99 years later: a key created in year N stays
            // valid until year N + 99.
            end.add(Calendar.YEAR, 99);
            // KeyPairGeneratorSpec needs a subject, a serial number and a validity period for the
            // self-signed certificate; the serial number is fixed at 10.
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(KEY_ALIAS)
                    .setSubject(new X500Principal(KEY_X500PRINCIPAL))
                    .setSerialNumber(BigInteger.TEN)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();

            KeyPairGenerator kpg = KeyPairGenerator.getInstance(KEY_ENCRYPTION_ALGORITHM, KEY_KEYSTORE_NAME);
            kpg.initialize(spec);
            kpg.generateKeyPair();
        } catch (Exception exception) {
            throw new SecureStorageException(exception.getMessage(), exception, SecureStorageException.ExceptionType.KEYSTORE_EXCEPTION);
        }
    }

    private static KeyStore getKeyStoreInstance()
            throws SecureStorageException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_KEYSTORE_NAME);
            // The Android keystore must be loaded before use; null passes no stream and no
            // password, since the store is held by the system.
            keyStore.load(null);
            return keyStore;
        } catch (Exception exception) {
            throw new SecureStorageException(exception.getMessage(), exception, SecureStorageException.ExceptionType.KEYSTORE_EXCEPTION);
        }
    }

}
