/*
 * Maps a feed item to a factory that builds the fragment shown for it. When the object
 * initializes, it fills a list of URL-pattern and factory pairs in a fixed order: six static path
 * routes, then a check-in route, then up to two optional routes. The optional routes are added
 * through SafeExecutor only when a registry entry or a class is present. resolveFactory sends
 * type-3 items to the default factory and scans the list for type-1 items, so earlier entries take
 * priority. Every factory receives the item, so it can read the item's URL and name.
 */
package app.discover3

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.feed.model.FeedItemModel
import app.comment.BaseFragment
import app.util2.CallbackRegistry
import app.util2.ClassAvailabilityCache
import app.util2.SafeExecutor
import discover.follow.DiscoverFollowFragment
import app.homepage.comments.HotCommentFragment
import mobi.renvitec.discover.topic.fragment.HotTopicFragment
import app.discover2.CommunityPostsFragment
import app.webview.WebViewFragment
import app.gamecenter.ui2.GameCenterFragment
import mobi.renvitec.module.points.view.CheckInFragment
import java.util.regex.Pattern

object DiscoverRouter {

    /**
     * List order sets priority: resolveFactory takes the first pattern found anywhere in the URL.
     * The static routes therefore win over the optional ones appended after them.
     */
    private val routes: MutableList<Pair<Pattern, (FeedItemModel) -> BaseFragment>> = mutableListOf()

    init {
        val staticRoutes: List<Pair<String, (FeedItemModel) -> BaseFragment>> = listOf(
            Pair("following", FollowingRouteFactory),
            Pair("hot-comments", HotCommentsRouteFactory),
            Pair("topic", TopicRouteFactory),
            Pair("hot-topic", HotTopicRouteFactory),
            Pair("recommend", RecommendRouteFactory),
            Pair("game-center", GameCenterRouteFactory),
        )

        routes += staticRoutes.map { (pathSuffix, factory) ->
            val pattern = Pattern.compile("//[^/]+/$pathSuffix")
            pattern to factory
        }

        routes += Pair(
            Pattern.compile("(//benefit-checkin)|(activity-daily-welfare)"),
            CheckInRouteFactory,
        )

        SafeExecutor.execute("addContributionTabFragment", ContributionTabRegistrar)
        SafeExecutor.execute("addIxdaTraListFragment", IxdaTraListRegistrar)
    }

    private object FollowingRouteFactory : Function1<FeedItemModel, BaseFragment> {
        override fun invoke(item: FeedItemModel): BaseFragment = DiscoverFollowFragment()
    }

    private object IxdaTraListRegistrar : Function0<Unit> {
        override fun invoke() {
            val key = "short-play-list-fragment"
            // The route is added only if the registry holds the key at this point. The factory
            // looks the key up again each time it builds a fragment.
            if (CallbackRegistry.get(key) != null) {
                routes += Pair(
                    Pattern.compile("//[^/]+/short-play-list"),
                    KeyedFragmentFactory(key),
                )
            }
        }
    }

    private object ContributionTabRegistrar : Function0<Unit> {
        override fun invoke() {
            val className = "renvitec.mobi.contribution.fragment.ContributionTabFragment"
            // Checked first, so Class.forName, which throws for a missing class, runs only when
            // ClassAvailabilityCache reports the class as available.
            if (ClassAvailabilityCache.isClassAvailable(className)) {
                val clazz = Class.forName(className)
                routes += Pair(
                    Pattern.compile(".+//[^/]+/contribution\\??.*"),
                    ContributionFragmentFactory(clazz),
                )
            }
        }
    }

    private object HotCommentsRouteFactory : Function1<FeedItemModel, BaseFragment> {
        override fun invoke(item: FeedItemModel): BaseFragment =
            HotCommentFragment().apply {
                arguments = Bundle().apply {
                    putInt("bannerType", 4)
                }
            }
    }

    private object TopicRouteFactory : Function1<FeedItemModel, BaseFragment> {
        override fun invoke(item: FeedItemModel): BaseFragment {
            val uri = Uri.parse(item.url)
            return CommunityPostsFragment().apply {
                arguments = Bundle().apply {
                    // Passes the raw topic_ids value, which is null when the URL has no such
                    // parameter.
                    putString("topics", uri.getQueryParameter("topic_ids"))
                }
            }
        }
    }

    private object HotTopicRouteFactory : Function1<FeedItemModel, BaseFragment> {
        override fun invoke(item: FeedItemModel): BaseFragment = HotTopicFragment()
    }

    private object RecommendRouteFactory : Function1<FeedItemModel, BaseFragment> {
        override fun invoke(item: FeedItemModel): BaseFragment {
            val uri = Uri.parse(item.url)
            // A page_name that is present but empty stays an empty string, because ?: only
            // replaces null.
            val rawTitle = uri.getQueryParameter("page_name") ?: item.name
            val title = rawTitle
            val url = item.url
            val fragment = DiscoverPageFragment().also { it.pageUrl = url }
            fragment.arguments = Bundle().apply {
                putString("url", url)
                val pageName = Uri.parse(url).getQueryParameter("page_name")
                // If page_name is empty and item.name is "Foo", the title is "", so the fixed
                // default title is stored rather than "Foo". If page_name is absent, item.name is
                // used.
                val name = if (!TextUtils.isEmpty(pageName)) pageName else title
                putString("page_name", if (TextUtils.isEmpty(name)) "推荐" else name)
            }
            return fragment
        }
    }

    private object GameCenterRouteFactory : Function1<FeedItemModel, BaseFragment> {
        override fun invoke(item: FeedItemModel): BaseFragment = GameCenterFragment()
    }

    private object CheckInRouteFactory : Function1<FeedItemModel, BaseFragment> {
        override fun invoke(item: FeedItemModel): BaseFragment =
            CheckInFragment().apply {
                arguments = Bundle().apply {
                    putString("page_name", "app签到页")
                    putBoolean("isDiscover", true)
                }
            }
    }

    private object DefaultRouteFactory : Function1<FeedItemModel, BaseFragment> {
        override fun invoke(item: FeedItemModel): BaseFragment {
            // This is a case-sensitive substring test, so any URL containing /game-center gets the
            // native game fragment. Every other URL opens in a WebViewFragment.
            val isGameCenter = item.url.contains("/game-center", ignoreCase = false)
            if (isGameCenter) {
                return GameCenterFragment()
            }
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("page_url", item.url)
                }
            }
        }
    }

    val defaultRoute: Function1<FeedItemModel, BaseFragment> = DefaultRouteFactory

    // Type 3 always uses the default route; type 1 is matched against the registered URL patterns.
    fun resolveFactory(item: FeedItemModel): Function1<FeedItemModel, BaseFragment>? {
        return when (item.type) {
            3 -> defaultRoute
            1 -> {
                // The first pattern in list order wins. A null result means no pattern matched,
                // and types other than 1 and 3 also yield null.
                val matchedRoute = routes.firstOrNull { it.first.matcher(item.url).find() }
                matchedRoute?.second
            }
            else -> null
        }
    }
}
