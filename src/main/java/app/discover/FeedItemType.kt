/*
 * Row kinds for feed lists; PromotionAdapter uses two ordinals as view types.
 */
package app.discover

enum class FeedItemType {
    None,
    HotSuggestionNormal,
    HotSuggestionMore,
    Banner,
    Notice,
    Promotion,
    PromotionPlaceholder,
}
