/*
 * A shared, stateless listener that takes a suggestion response and discards it; reading
 * incentivePromptBg only fetches the Lazy holder and does not compute its value.
 */
package app.contribution3;

import java.util.Map;

import kotlin.Lazy;
import app.home.suggestion2.SuggestionResponse;
import app.util2.ApiRequests;

public final class EmptyCallback implements ApiRequests.ResponseListener {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public final void onResponse(Object obj, int i, Map map) {
        SuggestionResponse suggestionResponse = (SuggestionResponse) obj;
        Lazy<String> lazy = ContributionViewModel.incentivePromptBg;
    }
}
