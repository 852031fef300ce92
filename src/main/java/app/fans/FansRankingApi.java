package app.fans;

import api.ApiClient;

/**
 * The fans-ranking API a RankRepository is bound to; the ranking page requests its list
 * (/api/v2/renvitec-api/contentFansRanking/list) through ApiRequests itself.
 */
public class FansRankingApi implements ApiClient {
}
