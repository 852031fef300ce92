package dialog2

import com.google.ads.interactivemedia.v3.internal.z20_2

/**
 * The constructor is private, so instances can only be created inside this class or its companion.
 */
class AdLoaderHolder private constructor(val loader: z20_2) {

    companion object
}
