/*
 * Adapts an ApiRequests GET to a single-value stream. Each subscription sends one request with the
 * stored url and params, and hands the emitter, wrapped in a ResponseHandler2, to the request
 * along with responseType.
 */
package app.util2;

import app.contribution3.ResponseHandler2;
import streams.SingleEmitter;
import streams.SingleOnSubscribe;

import java.util.Map;

// Issues a GET request with the given params when subscribed.
public final class GetRequest implements SingleOnSubscribe {

    public final String url;
    public final Map params;
    public final Class responseType;

    public GetRequest(String url, Map params, Class responseType) {
        this.url = url;
        this.params = params;
        this.responseType = responseType;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // A GET carries no body, so null is passed for the request data.
        ApiRequests.request("GET", url, params, null,
                new ResponseHandler2(emitter, 2), responseType);
    }

}
