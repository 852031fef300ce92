package api

/**
 * The API that a RankRepository is bound to. The ranking requests themselves go through
 * ApiRequests, so it carries no state, like ApiService for topics.
 */
interface ApiClient
