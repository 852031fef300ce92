/*
 * Prefetches the shared certification image URL; the first call resolves that lazy value.
 */
package app.contribution6

import app.util2.ImageLoader

internal object CertImageLoader : Function0<Unit> {
    override fun invoke() {
        ImageLoader.prefetch(SignedAuthorCertificationDialog.certImageUrl.value)
    }
}
