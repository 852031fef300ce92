/*
 * A Runnable, built with its editor, fragment, name and id, that restores the post editor's text
 * and then adds a mention. It fills the given edit text with the view model's saved description
 * and puts the cursor at coverIndex. If the fragment's keyboard section and its edit text exist,
 * it inserts a mention of the given name and id into that section's edit text, not the restored
 * one. Last it attaches the fragment's mentionWatcher to the restored edit text.
 */
package post.ui;

import app.splitinstall.SplitUtils;

import mobi.renvitec.widget.databinding.AboveKeyboardInputSectionBinding;
import mobi.renvitec.widget.edittext.MentionUserEditText;
import mobi.renvitec.widget.view.CommonKeyboardInputSectionView;

public final class RestoreInputRunnable implements Runnable {
    public final Long userId;
    public final MentionUserEditText editText;
    public final PostCreateFragment fragment;
    public final String userName;

    public RestoreInputRunnable(MentionUserEditText mentionUserEditText, PostCreateFragment postCreateFragment, String str, Long l2) {
        this.editText = mentionUserEditText;
        this.fragment = postCreateFragment;
        this.userName = str;
        this.userId = l2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MentionUserEditText mentionUserEditText = this.editText;
        PostCreateFragment postCreateFragment = this.fragment;
        String str = this.userName;
        Long l2 = this.userId;
        int i2 = PostCreateFragment.INITIAL_STATE;
        SplitUtils.checkParameterNotNull(mentionUserEditText, "$this_apply");
        SplitUtils.checkParameterNotNull(postCreateFragment, "this$0");
        mentionUserEditText.setText(postCreateFragment.getPostViewModel().getDescriptionEditable());
        // The saved cursor end (coverIndex) must be within the length of the text just set, or
        // setSelection throws.
        mentionUserEditText.setSelection(postCreateFragment.getPostViewModel().getCoverIndex());
        CommonKeyboardInputSectionView commonKeyboardInputSectionView = postCreateFragment.keyboardInputSection;
        if (commonKeyboardInputSectionView != null) {
            MentionUserEditText mentionUserEditText2 = null;
            AboveKeyboardInputSectionBinding binding = commonKeyboardInputSectionView.getBinding();
            if (!(binding == null || (mentionUserEditText2 = binding.editText) == null)) {
                // A null name becomes an empty string and a null id becomes 0, so insertMention
                // always gets values.
                if (str == null) {
                    str = "";
                }
                mentionUserEditText2.insertMention(str, l2 != null ? l2.longValue() : 0L);
            }
        }
        // The watcher is added after setText and the mention insert, so this edit text's restore
        // does not go through it unless it was already attached.
        mentionUserEditText.addTextChangedListener(postCreateFragment.mentionWatcher);
    }
}
