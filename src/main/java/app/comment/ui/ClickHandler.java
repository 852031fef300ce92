/*
 * Serves as one click listener for two kinds of views, picking the behavior from type. For type 0
 * the target is a ReadScoreViewHolder: a signed-in user's tap marks the score items up to the
 * tapped one as selected and posts a scored comment whose result CommentPostCallback handles,
 * while a signed-out user is sent to sign-in. For any other type the target is a SmallWorkItem and
 * position is used as a page number passed to the router. All three fields are set once in the
 * constructor and never change.
 */
package app.comment.ui;

import app.splitinstall.SplitUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.callbacks3.BaseResponse;
import app.core2.UserManager;
import app.nav.Router;
import app.net.request.RequestBuilder;

import java.util.Objects;

import mobi.renvitec.widget.layout.comments.sub.SmallWorkItem;

public final  class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object target;
    /**
     * Holds the tapped score index for type 0 and a page number for other types.
     */
    public final int position;

    public  ClickHandler(Object target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
               ReadScoreViewHolder readScoreViewHolder = (ReadScoreViewHolder)this.target;
                int position = this.position;
                SplitUtils.checkParameterNotNull(readScoreViewHolder, "this$0");
                // Nothing is selected or sent for signed-out users; they only see the sign-in
                // page.
                if  (UserManager.isLoggedIn()) {
                    // Select every score item up to and including the clicked one.
                    int index = 0;
                    for (Object next : readScoreViewHolder.getScoreItems()) {
                        int nextIndex = index + 1;
                        boolean selected = true;
                        // index can only go negative after int overflow; throwIndexOverflow
                        // throws, so the following throw is never reached.
                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        View view2 = (View) ((kotlin.Pair) next).getFirst();
                        // Example: with five items and position 2, items 0, 1 and 2 are selected
                        // and items 3 and 4 are cleared.
                        if (index > position) {
                            selected = false;
                        }
                        view2.setSelected(selected);
                        index = nextIndex;
                    }
                    int contentId = readScoreViewHolder.viewModel.getContentId();
                    // The second value of each score pair is a string resource id; its text
                    // becomes the comment body for this score.
                    CharSequence text = readScoreViewHolder.getContext().getResources()
                            .getText(((Number) ((kotlin.Pair) readScoreViewHolder.getScoreItems().get(position)).getSecond()).intValue());
                    SplitUtils.checkExpressionValueNotNull(text, "context.resources.getTex\u2026arItems[position].second)");
                    RequestBuilder.Options options = new RequestBuilder.Options();
                    options.withParam("content_id", contentId);
                    options.withParam("content", text);
                    // Scores are sent 1-based, so position 2 is sent as score 3.
                    options.withParam("content_score", position + 1);
                    options.cacheable = true;
                    options.cacheTimeout =  -1L;
                    RequestBuilder<BaseResponse> execute = options.execute("POST", "/api/comments/create", BaseResponse.class);
                    // Only success is handled here; no failure listener is set in this method.
                    execute.successListener = new CommentPostCallback(contentId, readScoreViewHolder);
                    return;
                }
                Router.openSignInPage(readScoreViewHolder.getContext());
                return;
            default:
               // The assignment compiles only because SmallWorkItem is a LinearLayout.
               LinearLayout linearLayout = (SmallWorkItem)this.target;
                int number = this.position;
                Objects.requireNonNull(linearLayout);
                // Zero or negative numbers are ignored, so the click does nothing.
                if (number > 0) {
                    Router.openPageByNumber(linearLayout.getContext(), number, null);
                    return;
                }
                return;
        }
    }
}
