/*
 * Hashes the string's UTF-8 bytes with MD5 into 32 lowercase hex characters, returning an empty
 * string if hashing throws.
 */
@file:JvmName("Md5Kt")

package app.storage2

import java.math.BigInteger
import java.security.MessageDigest

fun String.md5(): String {
    return try {
        val md = MessageDigest.getInstance("MD5")
        md.update(this.toByteArray())
        val digest = md.digest()
        // Signum 1 keeps the number non-negative.
        val number = BigInteger(1, digest)
        val hash = StringBuilder(number.toString(16))
        // Add leading zeros to ensure the hash is 32 characters long
        while (hash.length < 32) {
            hash.insert(0, "0")
        }
        hash.toString()
    } catch (e: Exception) {
        ""
    }
}
