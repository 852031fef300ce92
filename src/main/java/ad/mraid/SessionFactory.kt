/*
 * A singleton function object that returns a new VideoAdBanner on each call.
 */
package ad.mraid

import ads.video.VideoAdBanner

internal object SessionFactory : () -> VideoAdBanner
{
    override fun invoke() = VideoAdBanner();
}
