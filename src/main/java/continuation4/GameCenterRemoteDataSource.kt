package continuation4

/**
 * The game center's remote side, handed from the repository to each paging source; the requests
 * themselves are made by their users through ApiRequests.
 */
class GameCenterRemoteDataSource
