package api

/**
 * The topic API that a TopicRepository is bound to. The topic requests themselves go through
 * ApiRequests, so this carries no state; a repository refuses to submit without one.
 */
class ApiService
