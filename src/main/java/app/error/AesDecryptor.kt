/*
 * Decrypts Base64 text with AES in CBC mode with PKCS7 padding, using the UTF-8 bytes of the two
 * strings as key and IV, and returns the UTF-8 plaintext.
 */
package app.error

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesDecryptor (keyText: String, ivText: String)
{
    private val key: Key
    private val iv : IvParameterSpec

    init {
        // The UTF-8 byte length must be an AES key size (16, 24 or 32), or cipher init in decrypt
        // fails.
        val keyBytes = keyText.toByteArray(Charsets.UTF_8)
        key = SecretKeySpec(keyBytes, "AES")

        val ivBytes = ivText.toByteArray(Charsets.UTF_8)
        iv = IvParameterSpec(ivBytes)
    }

    fun decrypt(text: String) : String{
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, iv)
        val decrypted = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP))
        return String(decrypted, Charsets.UTF_8)
    }
}
