package app.error

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Encrypts request data with an RSA public key (X.509, Base64 text). The plain text is the
 * timestamp (seconds), ':' and the data, so the ciphertext is bound to the timestamp that goes
 * beside it in the request; it is encrypted in PKCS#1 blocks and returned as Base64 without line
 * breaks.
 */
class RsaEncryptor(publicKeyText: String) {
    private val key: PublicKey by lazy {
        val keyBytes = Base64.decode(publicKeyText, Base64.NO_WRAP)
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
    }

    fun encrypt(text: String, timestamp: Long): String {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val input = "$timestamp:$text".toByteArray(Charsets.UTF_8)
        // PKCS#1 v1.5 padding takes 11 bytes of each block.
        val blockSize = cipher.getOutputSize(1) - 11
        val out = ByteArrayOutputStream()
        var offset = 0
        while (offset < input.size) {
            val length = minOf(blockSize, input.size - offset)
            out.write(cipher.doFinal(input, offset, length))
            offset += length
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
