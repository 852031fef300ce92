/*
 * Wraps the content-detail request as an RxJava Maybe source. On subscribe it sends the content
 * id, plus the language when one is given, and lets the success and error handlers it creates push
 * results onto the subscriber's emitter. The inner subscription's own callbacks are empty. Two
 * constructors fill the same three fields.
 */
package app.callback3;
import app.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import app.adapter.ActionConsumer;
import app.adapter.EpisodeResponseHandler;
import app.adapter.LambdaConsumer;
import app.adapter.NetErrorHandler;
import app.adapter.OffShelfAdapter;
import app.fiction.model.FictionDetailResponse;

import java.util.HashMap;

import app.util2.ApiRequests;


/**
 * kind 2 is the value set by the string constructor and is meant for the detail request.
 */
public final class DetailLoader implements MaybeOnSubscribe {
    /** Selects which of the shared callback bodies this instance runs. */
    public final int kind;
    public final int contentId;
    /**
     * Cast to String in subscribe, so it must hold a String or null; null leaves the language
     * parameter out.
     */
    public final Object language;

    /**
     * Arguments map as obj to language, i to contentId and i2 to kind.
     */
    public DetailLoader(Object obj, int i, int i2) {
        this.kind = i2;
        this.language = obj;
        this.contentId = i;
    }

    @Override
    public final void subscribe(MaybeEmitter emitter) {
        int id = this.contentId;
        String lang = (String) this.language;
        OffShelfAdapter.OffShelfBinder offShelfBinder = OffShelfAdapter.OffShelfBinder;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        // For contentId 7 and language en the query holds id=7 and _language=en; with a null
        // language only id=7 is sent.
        if (lang != null) {
            map.put("_language", lang);
        }
        Maybe<FictionDetailResponse> observable = ApiRequests.getSingle("/api/content/detail", map, FictionDetailResponse.class);
        // Both handlers get the outer emitter and the id; results reach the subscriber only
        // through them, since the consumers passed to subscribe below do nothing.
        EpisodeResponseHandler episodeResponseHandler = new EpisodeResponseHandler(offShelfBinder, emitter, id);
        Maybe<FictionDetailResponse> mapped = observable.doOnSuccess(new LambdaConsumer(episodeResponseHandler)::accept);
        NetErrorHandler netErrorHandler = new NetErrorHandler(emitter, id);
        ActionConsumer actionConsumer = new ActionConsumer(netErrorHandler);
        Consumer resultConsumer = Functions.EMPTY_CONSUMER;
        Action action = Functions.EMPTY_ACTION;
        mapped.doOnError(actionConsumer::accept).subscribe(resultConsumer, resultConsumer, action);
    }

    public DetailLoader(int i, String str) {
        this.kind = 2;
        this.contentId = i;
        this.language = str;
    }
}
