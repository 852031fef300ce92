package repository

/**
 * The data side of the discover recommendations, created by DiscoverRecommendViewModel on first
 * use. The view model requests its data itself, so this holds no state.
 */
class DiscoverRepository
