/*
 * Lazily builds the log text for a cached page hit, with its page id.
 */
package mobi.renvitec.module.dalmeria.horizontal

class CacheHitMessage(val cached: HorizontalPager.PageItem) : () -> Any {
    override fun invoke(): Any = "getNovelPageVH -> cache found ${cached.getPageId()}"

}
