/*
 * Abstract base that holds an Android Uri for subclasses, exposed as uri.
 */
package app.deeplink2

import android.net.Uri

abstract class MediaUri(val uri: Uri)
