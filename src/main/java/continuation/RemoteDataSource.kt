package continuation

/**
 * The remote side of the AI head portrait picker. The requests themselves are made by
 * FetchAiHeadPortrait and SubmitAiHeadPortrait, so this holds no state of its own.
 */
class RemoteDataSource
