/*
 * A toolbar above the editor's keyboard with buttons for alignment, voice, separators, text style
 * and quick phrases. Some buttons are hidden at build time: the alignment switch when the A/B
 * config key "lock_alignment_action" is Boolean true, and the voice button when speech recognition
 * is unavailable. The voice and text-style handlers cast callback to EpisodeEditToolbarListener to
 * reach the episode edit activity, and do nothing while callback is null. Phrase buttons are built
 * once, from the first non-empty list given to setQuickButtonTexts.
 */
package renvitec.mobi.contribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.listeners.EpisodeEditToolbarListener;
import app.util2.KeyboardUtils;
import app.util2.PrefsUtil;
import mobi.renvitec.common.event.EventReporter;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import app.click.ClickDispatcher;
import app.config.abtest.AbTestConfig;
import app.core.AppUtils;
import app.util2.ScreenUtils;
import app.observer.MultiClickListener;
import app.listeners.EpisodeEditToolbarListener;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import app.ui.text.RichTextWatcher;
import api.writing.TypedText;

import java.util.ArrayList;
import java.util.List;

import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.SelectionNotifyEditText;

public class ContributionKeyboardEditorToolbarLayout extends FrameLayout {

    public LinearLayout phraseContainer;
    public FragmentContainerView textStyleContainer;
    public View tvPhrase;
    public View alignmentView;
    public MTypefaceTextView phraseText;
    public View editStyleView;
    public AlignSwitchTextView switchView;
    public View separatorView;
    public View tvSeparator;

    /**
     * Set to true after the first non-empty build. Later lists still replace phraseItems, but no
     * buttons are added or removed.
     */
    public boolean phrasesLoaded = false;
    public final List<TypedText> phraseItems = new ArrayList<>();
    /**
     * Filled with two entries, types 2 and 3, in the constructor; refreshPhrases reads
     * phraseItems, not this list.
     */
    public List<TypedText> defaultItems = new ArrayList<>();

    /**
     * The voice and text-style handlers cast this to EpisodeEditToolbarListener, so any other
     * implementation makes those clicks throw ClassCastException.
     */
    public ToolbarCallback callback;
    public SelectionNotifyEditText editText;

    public View extraView;

    public ContributionKeyboardEditorToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.a7k, this, true);
        this.phraseContainer = view.findViewById(R.id.ccn);
        this.textStyleContainer = view.findViewById(R.id.c_x);
        this.tvPhrase = view.findViewById(R.id.cmk);
        this.alignmentView = view.findViewById(R.id.aw7);
        this.phraseText = view.findViewById(R.id.ckj);
        this.editStyleView = view.findViewById(R.id.ch_);
        this.switchView = view.findViewById(R.id.cgm);
        this.separatorView = view.findViewById(R.id.cnx);
        this.tvSeparator = view.findViewById(R.id.cyi);
        this.extraView = view.findViewById(R.id.b1q);

        AbTestConfig.loadConfig();
        AbTestConfig.loadConfig();
        // Only a Boolean value counts. A missing key or a value of any other type leaves
        // lockAlignment false, and the switch stays visible.
        Object www = AbTestConfig.getByPath(AbTestConfig.abTestConfig, "lock_alignment_action");
        Boolean lockAlignment = false;
        if( www != null && www instanceof Boolean) {
            lockAlignment = (Boolean) www;
        }

        if (lockAlignment) {
            this.switchView.setVisibility(View.GONE);
        }
        // alignmentView is the voice button wired below, so it is hidden when the device cannot
        // recognise speech.
        if (!AppUtils.isSpeechRecognitionAvailable(context)) {
            this.alignmentView.setVisibility(View.GONE);
        }


        this.defaultItems.clear();
        defaultItems.add(new TypedText(2, getContext().getString(R.string.aaf)));
        defaultItems.add(new TypedText(3, getContext().getString(R.string.aah)));
        // phraseItems is still empty here, so this call builds nothing; buttons appear once
        // setQuickButtonTexts receives items.
        refreshPhrases();

        //对齐事件
        switchView.setOnClickListener(new ClickDispatcher(this, 16));

        //短语
        phraseText.setOnClickListener(new app.listeners.ClickDispatcher(this, 6));

        //语音
        alignmentView.setOnClickListener(v -> {
            // With no callback attached the click is ignored. The callback is the episode
            // editor's toolbar listener: the keyboard goes away and the voice panel opens and
            // starts recording.
            if (callback != null) {
                ContributionEpisodeEditActivity activity = ((EpisodeEditToolbarListener) callback).activity;
                EventReporter.reportButtonClick("\u5207\u8bed\u97f3", null);
                // Marks the voice-to-text red dot as seen.
                PrefsUtil.putBoolean("SHOWED_CONTRIBUTION_NOVEL_VOICE_TO_TEXT_RED_DOT", true);
                // The soft keyboard is hidden before the voice panel's container is shown and
                // recording starts.
                KeyboardUtils.hideKeyboard(activity.contentEditText);
                activity.toolbarHelper.getContainer().setVisibility(View.VISIBLE);
                activity.toolbarHelper.voicePanel.startRecording();
            }
        });

        // The separator button opens the separator panel, the one tvSeparator is bound to.
        separatorView.setOnClickListener(v -> tvSeparator.performClick());

        //文本样式
        editStyleView.setOnClickListener(v -> {
            // Shows the editor's text-style fragment in textStyleContainer; a second tap hides it.
            if (textStyleContainer.getVisibility() == VISIBLE) {
                textStyleContainer.setVisibility(GONE);
                return;
            }
            if (callback != null) {
                ContributionEpisodeEditActivity activity = ((EpisodeEditToolbarListener) callback).activity;
                // The isAdded check keeps the same fragment from being added twice.
                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state.
                if (!activity.phraseHelper.isAdded()) {
                    activity.getSupportFragmentManager().beginTransaction().replace(textStyleContainer.getId(), activity.phraseHelper).commitAllowingStateLoss();
                }
                textStyleContainer.setVisibility(VISIBLE);
            }
        });


    }

    /**
     * Sets this layout and toolbarContainer to the same visibility, VISIBLE or GONE.
     */
    public void setToolbarVisible(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
            this.toolbarContainer.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            this.toolbarContainer.setVisibility(GONE);
        }
    }

    //根据 phraseItems 生成短语按钮，只生成一次
    public void refreshPhrases() {
        // For example, a first list of 3 phrases builds 3 buttons of 48×48 dp, each with its own
        // click listener for its phrase. A later list of 5 phrases changes phraseItems only.
        // Layout params are set by hand because the item is inflated with no parent.
        if (!phrasesLoaded && !CollectionUtils2.isEmpty(phraseItems)) {
            phrasesLoaded = true;
            for (TypedText text : phraseItems) {
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.a5h, null, false);
                final TextView textView = view.findViewById(R.id.cp3);
                textView.setText(text.text);
                view.setOnClickListener(new MultiClickListener(this, text, 1));
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        ScreenUtils.dpToPxWithContext(getContext(), 48.0F),
                        ScreenUtils.dpToPxWithContext(getContext(), 48.0F)));
                this.phraseContainer.addView(view);
            }
        }
    }

    public void setEditHelper(RichTextWatcher richTextWatcher) {
    }

    /** The quick phrases of the editor; refreshPhrases builds their buttons once. */
    public void setQuickButtonTexts(List<TypedText> texts) {
        // A null list is treated like an empty one: phraseItems is cleared, and no buttons are
        // built if none exist yet.
        phraseItems.clear();
        if (texts != null) {
            phraseItems.addAll(texts);
        }
        refreshPhrases();
    }

    public void setCallback(ToolbarCallback callback) {
        this.callback = callback;
    }

    public View toolbarContainer;

    public View getEditStyleView() {
        return editStyleView;
    }

    public FragmentContainerView getTextStyleFragmentContainer() {
        return textStyleContainer;
    }

    public View getTvPhrase() {
        return tvPhrase;
    }

    public View getTvSeparator() {
        return tvSeparator;
    }

    /**
     * Declares no methods; handlers reach the activity by casting the callback instead.
     */
    public interface ToolbarCallback {

    }


}
