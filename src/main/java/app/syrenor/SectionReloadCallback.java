/*
 * Reacts to a suggestion request through the ApiRequests listener by notifying the
 * SyreNorViewModel host for itemId. It always passes a null result, not the response it received.
 */
package app.syrenor;

import java.util.Map;

import app.util2.ApiRequests;
import app.home.suggestion2.SuggestionResponse;
import app.splitinstall.SplitUtils;

public final class SectionReloadCallback implements ApiRequests.ResponseListener {

    public final ConstantsKo.SyreNorViewModel owner;
    public final int itemId;

    public SectionReloadCallback(ConstantsKo.SyreNorViewModel sectionHost, int itemId) {
        this.owner = sectionHost;
        this.itemId = itemId;
    }

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        ConstantsKo.SyreNorViewModel sectionHost = this.owner;
        int itemId = this.itemId;
        // The cast still runs, so a response of another type throws ClassCastException before the
        // host is called.
        SuggestionResponse suggestionResponse = (SuggestionResponse) obj;
        SplitUtils.checkParameterNotNull(sectionHost, "this$0");
        // This calls the same host method as ResultReloadCallback, but the suggestions are never
        // passed on from here.
        sectionHost.onSuggestionsLoaded(itemId, null);
    }
}
