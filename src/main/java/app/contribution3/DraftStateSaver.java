/*
 * Gives the novel edit view model's state to a SavedStateRegistry: on request, saveState copies
 * each value into a new Bundle under a fixed key, so restoring code must read the same keys with
 * matching types. Strings go in with putString and the step with putInt. Everything else uses
 * putSerializable, so each such value must be Serializable or writing the bundle fails.
 */
package app.contribution3;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import kotlin.jvm.internal.Intrinsics;

public final class DraftStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final EditNovelViewModel viewModel;

    public DraftStateSaver(EditNovelViewModel editNovelViewModel) {
        this.viewModel = editNovelViewModel;
    }

    @Override
    public final Bundle saveState() {
        EditNovelViewModel editNovelViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(editNovelViewModel, "this$0");
        Bundle bundle = new Bundle();
        // Keys are paired with values as written here, not by what their names say: the current
        // step goes under the draft id key and the novel id under the content key, so a restorer
        // must use the same pairs.
        bundle.putInt("KEY_BACKUP_DRAFT_ID", editNovelViewModel.getCurrentStep());
        bundle.putString("KEY_NOVEL_TITLE", editNovelViewModel.getNovelTitle());
        bundle.putString("KEY_NOVEL_CONTENT", editNovelViewModel.getNovelId());
        bundle.putSerializable("KEY_NOVEL_CONTENT_IMAGES", editNovelViewModel.getChapterMap());
        bundle.putSerializable("KEY_EDITOR_CONFIG_MODEL", editNovelViewModel.getNovelInfo());
        bundle.putSerializable("KEY_CONTRIBUTION_WORK", editNovelViewModel.getEditor());
        bundle.putSerializable("KEY_CONTRIBUTION_INFO", editNovelViewModel.getCategoryData());
        bundle.putSerializable("KEY_AUTHOR_INFO", editNovelViewModel.getTagInfo());
        bundle.putSerializable("KEY_NOVEL_CONTENT_EMPHASIS_STYLES", editNovelViewModel.getImages());
        bundle.putSerializable("KEY_NOVEL_CONTENT_ALIGN_STYLES", editNovelViewModel.chapters);
        bundle.putString("KEY_DIALOG_NOVEL_AUTHOR_WORDS", editNovelViewModel.getArticleText());
        return bundle;
    }
}
