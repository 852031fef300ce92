/*
 * A click listener for the post editor whose behaviour depends on actionType. Type 0 moves input
 * from the post's content field to the keyboard input section. It tells the section to send input
 * and gives it a ContentChangeHandler, hides the keyboard over contentText, posts a
 * DispatchRunnable 100 ms later, and rewires the section's edit text: a length cap, the bottom
 * counter and swapped text watchers. It then sets contentText as the section's focus view. Any
 * other type runs the fragment's back handling. A null binding always ends in an exception.
 */
package post.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.view.View;

import app.quality.DispatchRunnable;
import app.splitinstall.SplitUtils;
import app.util2.KeyboardUtils;

import mobi.renvitec.community.audio.databinding.FragmentPostV2Binding;
import mobi.renvitec.community.post.view.NDTextView;
import mobi.renvitec.widget.databinding.AboveKeyboardInputSectionBinding;
import mobi.renvitec.widget.edittext.MentionUserEditText;
import mobi.renvitec.widget.view.CommonKeyboardInputSectionView;

public final class PostInputClickListener implements View.OnClickListener {
    public final int actionType;
    public final PostCreateFragment fragment;
    /**
     * The watcher this listener last added. It is kept so the next click removes it before adding
     * a fresh one, which stops watchers from piling up over repeated clicks on this same listener.
     */
    private ContentTextWatcher contentWatcher;

    public PostInputClickListener(PostCreateFragment postCreateFragment, int i2) {
        this.actionType = i2;
        this.fragment = postCreateFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AboveKeyboardInputSectionBinding binding;
        int i2 = this.actionType;
        PostCreateFragment postCreateFragment = this.fragment;
        switch (i2) {
            case 0:
                int i3 = PostCreateFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(postCreateFragment, "this$0");
                CommonKeyboardInputSectionView commonKeyboardInputSectionView3 = postCreateFragment.keyboardInputSection;
                if (commonKeyboardInputSectionView3 != null) {
                    // Both section calls are skipped when the fragment has no keyboard section;
                    // the rewiring below is skipped too.
                    commonKeyboardInputSectionView3.notifySendInput();
                }
                CommonKeyboardInputSectionView commonKeyboardInputSectionView4 = postCreateFragment.keyboardInputSection;
                if (commonKeyboardInputSectionView4 != null) {
                    commonKeyboardInputSectionView4.setSendInputContent(new ContentChangeHandler(postCreateFragment));
                }
                FragmentPostV2Binding fragmentPostV2Binding3 = postCreateFragment.binding;
                if (fragmentPostV2Binding3 == null) {
                    SplitUtils.throwUninitialized("binding");
                    throw null;
                }
                // The keyboard is hidden right away; the DispatchRunnable runs 100 ms later from
                // contentText's message queue.
                KeyboardUtils.hideKeyboard(fragmentPostV2Binding3.contentText);
                FragmentPostV2Binding fragmentPostV2Binding4 = postCreateFragment.binding;
                if (fragmentPostV2Binding4 != null) {
                    fragmentPostV2Binding4.contentText.postDelayed(new DispatchRunnable(postCreateFragment, 6), 100L);
                    CommonKeyboardInputSectionView commonKeyboardInputSectionView5 = postCreateFragment.keyboardInputSection;
                    if (!(commonKeyboardInputSectionView5 == null || (binding = commonKeyboardInputSectionView5.getBinding()) == null || binding.editText == null)) {
                        MentionUserEditText mentionUserEditText = binding.editText;
                        // mentionWatcher is removed here and added back last, so it is attached
                        // only once and TextView calls it after contentWatcher.
                        mentionUserEditText.removeTextChangedListener(postCreateFragment.mentionWatcher);
                        // The section's length cap is the same maxDescriptionLength that the bottom
                        // counter shows as its limit.
                        mentionUserEditText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(postCreateFragment.getPostViewModel().getMaxDescriptionLength())});
                        NDTextView nDTextView = postCreateFragment.bottomTextView;
                        if (nDTextView != null) {
                            Editable text = mentionUserEditText.getEditableText();
                            // Example: 40 characters with a maximum of 500 passes 40 and 500 to
                            // setFraction; a null editable counts as 0.
                            int textLength = 0;
                            if (text != null) {
                                textLength = text.length();
                            }
                            nDTextView.setFraction(textLength, postCreateFragment.getPostViewModel().getMaxDescriptionLength());
                        }
                        mentionUserEditText.removeTextChangedListener(this.contentWatcher);
                        this.contentWatcher = new ContentTextWatcher(postCreateFragment);
                        mentionUserEditText.addTextChangedListener(this.contentWatcher);
                        mentionUserEditText.addTextChangedListener(postCreateFragment.mentionWatcher);
                    }
                    CommonKeyboardInputSectionView commonKeyboardInputSectionView6 = postCreateFragment.keyboardInputSection;
                    if (commonKeyboardInputSectionView6 != null) {
                        FragmentPostV2Binding fragmentPostV2Binding5 = postCreateFragment.binding;
                        if (fragmentPostV2Binding5 != null) {
                            // contentText, the field the keyboard was just hidden from, becomes
                            // the section's focus view as the last step.
                            commonKeyboardInputSectionView6.setFocusView(fragmentPostV2Binding5.contentText);
                            return;
                        } else {
                            SplitUtils.throwUninitialized("binding");
                            throw null;
                        }
                    } else {
                        return;
                    }
                } else {
                    SplitUtils.throwUninitialized("binding");
                    throw null;
                }
            // Every actionType other than 0 lands here, not only 1.
            default:
                SplitUtils.checkParameterNotNull(postCreateFragment, "this$0");
                postCreateFragment.onBackPressed();
                return;
        }
    }
}
