package dialog2

import com.google.android.exoplayer2.source.ads.AdsLoader

/**
 * Holds the player's ads loader. The constructor is private, so instances can only be created
 * inside this class or its companion.
 */
class AdLoaderHolder private constructor(val loader: AdsLoader) {

    companion object
}
