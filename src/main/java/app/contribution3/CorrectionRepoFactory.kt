/*
 * A function object that builds a new FictionEpisodeInfoApi on each call, used as the view model's
 * lazy repository initializer.
 */
package app.contribution3

import app.contribution4.FictionEpisodeInfoApi

object CorrectionRepoFactory : () -> FictionEpisodeInfoApi{
    override fun invoke(): FictionEpisodeInfoApi {
       return FictionEpisodeInfoApi()
    }

}
