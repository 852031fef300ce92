/*
 * Receives an episode id as its result, then runs the EditViewModel's article check as a novel on
 * the captured text and index.
 */
package app.contribution3;

import app.callback4.ResultCallback;
import app.content3.ArticleDataProcessor;

public final class WordCountResultCallback implements ResultCallback {
    public final EditViewModel viewModel;
    public final CharSequence text;
    public final int index;

    public WordCountResultCallback(EditViewModel viewModel, CharSequence text, int index) {
        this.viewModel = viewModel;
        this.text = text;
        this.index = index;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object result) {
        EditViewModel contributeViewModel = this.viewModel;
        CharSequence charSequence = this.text;
        int index = this.index;
        // The result must be a non-null Integer; unboxing a null result throws
        // NullPointerException.
        Integer episodeId = (Integer) result;
        // The id is set before checkArticle, so that run sees this episode's id.
        contributeViewModel.markdownProcessor.episodeId = episodeId.intValue();
        contributeViewModel.markdownProcessor.checkArticle(charSequence, index, ArticleDataProcessor.ArticleType.NOVEL);
    }
}
