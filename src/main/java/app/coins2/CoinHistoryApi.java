/*
 * A request definition for coin history at a fixed path, parsed as FilterResult.
 */
package app.coins2;

import app.api.BaseApiRequest;

import app.reward2.FilterResult;

public class CoinHistoryApi extends BaseApiRequest<FilterResult> {
    @Override
    public String getPath() {
        return "/api/coins/histories";
    }
}
