/*
 * Turns certificate bytes into a 32-character lowercase hex string, with two digits per digest
 * byte.
 */
package app.security

import java.security.MessageDigest

/**
 * Hash of the APK signing certificate: the MD5 of its bytes as lowercase hex.
 */
object SignatureHasher {

    @JvmStatic
    fun hash(signature: ByteArray): String {
        val digest = MessageDigest.getInstance("MD5").digest(signature)
        // %02x prints each byte unsigned, so -1 gives ff and 10 gives 0a.
        return digest.joinToString("") { "%02x".format(it) }
    }
}
