/*
 * Wraps an X509 certificate, but getEncoded reports the byte array supplied at construction.
 */
package app.splitinstall;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public final class EncodedCertificate extends CertificateBase {
    private final byte[] encodedBytes;

    public EncodedCertificate(X509Certificate certificate, byte[] encodedBytes) {
        super(certificate);
        this.encodedBytes = encodedBytes;
    }

    @Override
    public final byte[] getEncoded() throws CertificateEncodingException {
        // Returns the stored array itself, not a copy, so a caller that changes it changes what
        // later calls return.
        return encodedBytes;
    }
}
