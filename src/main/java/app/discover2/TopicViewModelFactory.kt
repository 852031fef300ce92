/*
 * Creates a TopicDetailViewModel bound to AppHelper's application; CommunityPostsFragment passes
 * it to getVMWithFactory.
 */
package app.discover2

import app.topic4.TopicDetailViewModel
import app.util2.AppHelper

internal object TopicViewModelFactory : () -> TopicDetailViewModel {
    override fun invoke(): TopicDetailViewModel {
        return TopicDetailViewModel(AppHelper.getApplication())
    }
}
