/*
 * An Android activity for editing one novel episode. onCreate reads the work, episode and draft
 * ids and several flags from the launching URI and builds the rich-text helpers around the title
 * and content editors. It then binds many LiveData streams of EditViewModel to the UI. Content
 * comes either from the EditNovelViewModel saved-state bundle, when the activity was recreated, or
 * from the DraftEditStrategy plus network fetches. saveNovelContent hands text, images and style
 * spans to EditNovelViewModel, and onResume reads them back once from that model's saved state.
 * Word limits from the work's contribute info drive the count labels, and grammar matches are
 * located in the text, made clickable and stored through IO coroutines.
 */
package renvitec.mobi.contribution.acitvity;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import app.dispatch.SecondaryTaskRunnable;

import data.callback.ContributionApi;

import belnotra.ActivityViewModels;
import belnotra.BasePageActivity;

import app.callback3.MultiCallbackHandler;

import app.callback.DispatchCallback;

import app.comic.model.GrammarCheckResult;

import app.buffer.CollectionUtils2;


import data.EpisodeDraft;

import app.dialog2.BaseFragmentDialog;

import app.callback6.ListenerDispatcher;

import callbacks.NovelDraftEditStrategy;
import callbacks.DraftEditStrategy;
import callbacks.DraftEditActions;

import app.draft.LocalDraftHelper;

import app.ui.text.AuthorIdentityUtils;
import app.ui.text.ClickableTermSpan;
import app.ui.text.DeleteErrorCorrectionItemCoroutineKt;
import app.ui.text.EnterKeyLineHelper;
import app.ui.text.FontSizeApplier;
import app.ui.text.ImageSpanInserter;
import app.ui.text.RichTextWatcher;
import app.ui.text.RunnableChain;
import app.ui.text.SaveErrorCorrectionMatchesCoroutineKt;
import app.ui.text.ThemeColorApplier;
import app.ui.text.TaskQueueHolder;
import app.ui.text.ThemeHolder;
import app.ui.text.ToastTouchListener;
import app.ui.text.WordLimitHelper;

import app.editor.ProofreadCard;
import app.editor.QuickWordPanel;
import app.editor.TextReplacerView;
import app.editor.VoiceToTextPanel;

import novel.draft.viewmodel.EditTextViewModel;
import novel.draft.viewmodel.LanguageSelectViewModel;


import app.contribution6.ChapterInfoDialog;
import app.contribution6.ContributionDialogFragment;
import app.contribution6.EditStyleToolFragment;
import app.contribution6.PhraseTagFragment;
import app.contribution6.RankingListFragment;
import app.contribution6.WordCountDialogFragment;

import app.content3.ArticleDataProcessor;

import app.authorview.AuthorInfoHolder;

import app.settings2.ObserverDispatch;
import app.settings2.ViewClickListener;

import ru.noties.markwon.image.AsyncDrawableScheduler;

import app.fiction.model.DraftImage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import app.listeners.BottomLayoutListener;
import app.listeners.ClickDispatcher;
import app.listeners.ContributionEditListObserver;
import app.listeners.ContributionEditTextObserver;
import app.listeners.ContributionEditTouchListener;
import app.listeners.ContributionPublishObserver;
import app.listeners.EditStyleClickListener;
import app.listeners.EditorResultListener;
import app.listeners.EditorTouchListener;
import app.listeners.EpisodeEditCacheObserver;
import app.listeners.EpisodeEditCallback;
import app.listeners.EpisodeEditContentObserver;
import app.listeners.EpisodeEditDraftObserver;
import app.listeners.EpisodeEditExitObserver;
import app.listeners.EpisodeEditFinishObserver;
import app.listeners.EpisodeEditInsertListener;
import app.listeners.EpisodeEditLoadingObserver;
import app.listeners.EpisodeEditPublishObserver;
import app.listeners.EpisodeEditStateObserver;
import app.listeners.EpisodeEditTextWatcher;
import app.listeners.EpisodeEditToolbarListener;
import app.listeners.EpisodeSelectionListener;
import app.listeners.EpisodeTextActionListener;
import app.listeners.EpisodeUploadCallback;
import app.listeners.ObserverAdapter;
import app.listeners.ResultCallback;
import app.listeners.SpanStyleSaver;
import app.listeners.TitleTextWatcher;

import renvitec.mobi.contribution.view.ContributeDailyWordsCountView;
import renvitec.mobi.contribution.view.ContributionKeyboardEditorToolbarLayout;
import renvitec.mobi.contribution.view.ContributionNovelEditBottomLayout;

import app.media.FilePathUtils;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.textview.SelectionNotifyEditText;

import api.writing.AuthorInfo;
import api.writing.ActivityBookList;
import api.writing.QuickWordConfig;
import api.writing.EpisodeEditModel;
import api.writing.WorkDetailResult;
import api.writing.WriteRoomInfo;
import api.writing.WriteRoomStatusResult;

import io.reactivex.Observable;
import app.dialog4.ViewExtensionsKt;

import org.greenrobot.eventbus.ThreadMode;

import outline.OutlineConfig;

import app.nav.PageInfoHolder;

import app.keyboard.PhrasePopupHelper;

import app.download.DownloadManager2;

import app.text.style.BoldSpan;
import app.text.style.ItalicSpan;

import app.settings.AppSettings;

import app.fiction.html.ImageSpan;


import app.contribution.StyleSpan2;
import app.contribution.StyleSpanCopy;

import app.ui.popup.ToastCompat;

import app.core2.UserManager;

import app.util2.AbilityConfig;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import app.util2.BitmapSaver;
import app.util2.DeviceInfo2;
import app.util2.FileUtils;
import app.util2.KeyboardUtils;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;
import app.util2.ValueStore;

import app.contribution3.AiPunctuationViewModel;
import app.contribution3.EditViewModel;
import app.contribution3.DiffStateViewModel;
import app.contribution3.EditNovelViewModel;
import app.contribution3.WordCountRetryCallback;
import app.contribution3.WordsCountUploadCallback;

import org.greenrobot.eventbus.Subscribe;

/**
 * 小说编辑页
 */

public class ContributionEpisodeEditActivity extends BasePageActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public static final int NONE = 0;
    public static final int DEFAULT_FLAG = 0;
    public static final int INIT_MARKER = 0;

    /**
     * Shared edit state, created in onCreate with an AndroidViewModelFactory; most UI updates on
     * this page come from its LiveData fields.
     */
    public EditViewModel viewModel;
    /** The episode list panel and its adapter, filled by LiveDataChangeObserver case 1 with the work's episodes. */
    public View episodeListLayout;
    public app.click2.EpisodeListAdapter episodeAdapter;

    public EditViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Diff-preview state. While it is PreviewFromDiff the editors are disabled, and
     * handleExitRequest switches it to ShowDiffDialog instead of leaving.
     */
    public DiffStateViewModel previewStateViewModel;

    public ViewGroup submitContainer;
    public TextView submitButton;
    /**
     * 每日字数
     */
    public ContributeDailyWordsCountView dailyWordsView;
    /**
     * Whether the word count tip may still be shown; the first tip clears it.
     */
    public boolean showWordsCountTip = true;
    public LinearLayout placeholderLayout;
    public LinearLayout loadingLayout;
    public EditText titleEditText;
    public SelectionNotifyEditText contentEditText;

    public View contentContainer;
    public VoiceToTextPanel toolbarHelper;

    public View guideView;
    public View loadingView;
    public View toolbarTopView;
    public View toolbarBottomView;
    public ContributionNovelEditBottomLayout bottomLayout;
    public ContributionKeyboardEditorToolbarLayout keyboardToolbar;
    public View footerView;
    public TextView wordCountStatusView;
    public TextView counterView;
    public TextView wordCountTextView;
    public BaseFragmentDialog submitFragment; // 投稿弹窗

    public QuickWordPanel toolbarAnimator;
    public EditStyleToolFragment phraseHelper;

    /**
     * Chosen in onCreate from the launch URI: DraftEditActions for an existing episode of a
     * non-body text, NovelDraftEditStrategy in every other case.
     */
    public DraftEditStrategy contentController;

    public boolean isSubmitting = false;
    /**
     * Static, so its value is shared by every instance of this page. The tagSelection observer
     * overwrites the default 500 with the work's limit, clamped at 0.
     */
    public static int minWordNumber = 500;
    /**
     * Stays 0 until tagSelection delivers the work's limits. While it is 0, showWordCountDialog
     * shows nothing and updateWordCountStatus treats every count as over the limit.
     */
    public int maxWordNumber;
    /**
     * Comes from the correct_content query parameter. When non-empty, onEpisodeLoaded puts it in
     * place of the loaded draft content and turns on useAIOpt.
     */
    public String correctContent;

    /**
     * Disposed in onDestroy if still active.
     */
    public Disposable subscription;

    /**
     * True only when the resolved ability value parses to a positive integer. When true, onCreate
     * gives paragraphHelper a listener.
     */
    public final boolean isWordCountCheckEnabled;

    /**
     * The ability lookup is given two rules, each carrying the value "10". For example, "10"
     * parses to 10 and sets the flag, while null counts as 0 and leaves it false. A non-numeric
     * value makes parseInt throw from the constructor.
     */
    public ContributionEpisodeEditActivity() {
        String grammarFictionMinWordsToCheck = AbilityConfig.resolveAbility("contribution_grammar.fiction_min_words_to_check",
                java.util.Arrays.asList(new AbilityConfig.AbilityRule[]{
                        new AbilityConfig.AbilityRule("NT", "es", "10"),
                        new AbilityConfig.AbilityRule("NT", "pt", "10")
                }));
        isWordCountCheckEnabled = (grammarFictionMinWordsToCheck != null ? Integer.parseInt(grammarFictionMinWordsToCheck) : 0) > 0;
    }

    public RichTextWatcher spanEditor;
    public EnterKeyLineHelper paragraphHelper;
    public FontSizeApplier textSizeHelper;     // 修改字号
    public ImageSpanInserter imageInserter;    // 编辑框插入图片
    public ThemeColorApplier colorHelper;
    public ThemeHolder editColorHelper;

    public ProofreadCard keyboardListener;
    public LanguageSelectViewModel editorViewModel;
    public EditTextViewModel dialogViewModel;
    public EditNovelViewModel novelEditViewModel;
    /**
     * Returned by KeyboardUtils.addKeyboardListener in onCreate and kept so onDestroy can remove
     * the same listener.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public boolean isTextLoaded;
    public boolean isEditorReady = false;
    /**
     * isCheckingEnabled and isInputDisabled gate grammar marking. applyMatchers runs only when
     * both are false, checkArticleWords only when checking is on and input is not disabled, and
     * hideEditorToolbars shows bottomLayout only when both are false.
     */
    public boolean isCheckingEnabled = false;
    public boolean isInputDisabled;
    public boolean isCheckPending = false;
    public boolean isUpdateScheduled = false;
    public TextReplacerView guideHelper;
    public WordLimitHelper popupHelper;
    public AuthorInfoHolder guideViewHelper;

    public View phraseView;
    public PhrasePopupHelper phrasePopupHelper;

    /**
     * The last image inserted by insertImage. The saved-state branch of onResume inserts it again
     * at pendingSelectionStart and then clears it.
     */
    public DraftImage pendingImage;
    public int pendingSelectionStart;
    public int pendingWordCount = 0;

    public int contentId = -1;  // 作品id
    public int episodeId = -1;  // 章节id
    public int episodeWeight = -1; // 第几章
    public String workLanguage = "";    // 作品语言

    /**
     * The onCreate bundle. Being non-null marks a recreated instance, which moves loadData and
     * onResume onto the saved-state path.
     */
    public Bundle savedState;
    public boolean isStateRestored = false;
    public boolean useAIOpt = false;
    /**
     * Taken from draft_id, or else from episodeId, and stays 0 for a new episode without either.
     * Together with contentId it keys the stored grammar-correction matches.
     */
    public int draftId = 0;
    public int episodeStatus;
    public int workStatus;
    public int activeSpanIndex = -1;
    public String loadedTaskId;
    /**
     * -999 means no task status is waiting. onEpisodeLoaded forwards any other value once the
     * draft carries a taskId.
     */
    public int pendingTaskStatus = -999;

    /**
     * Created on the main thread. onDestroy removes any pending run of updateWordCountTask from
     * it.
     */
    public final Handler handler = new Handler();
    public AiPunctuationViewModel myInfoViewModel;
    public boolean isShowingTitle = true;
    /** One-shot flag read by the search observer (ObserverDispatch case 1) to pick its no-match toast; reset there after each search. */
    public boolean isEditorVisible;

    /**
     * Left, top and right padding are a fixed 17dp, and only the bottom is the caller's pixel
     * value; onCreate also passes 17dp, giving even padding.
     */
    public final void applyEditorBottomPadding(int bottomExtraPadding) {
        int pad = ScreenUtils.dpToPxWithContext(this, 17.0f);
        contentEditText.setPadding(pad, pad, pad, bottomExtraPadding);
    }

    /**
     * Three bands, with both bounds inclusive for the good band. With min 500 and max 3000: 500 to
     * 3000 take the first branch, 3001 the over-limit branch, and 499 the under-limit branch.
     * Before the limits load (max 0), a count of 600 lands in the over-limit branch.
     */
    public void updateWordCountStatus(int wordCount) {
        if (wordCount >= minWordNumber && wordCount <= maxWordNumber) {

            wordCountStatusView.setText(R.string.ab8);
            wordCountStatusView.setTextColor(ContextCompat.getColor(this, R.color.gb));
            wordCountStatusView.setBackgroundResource(R.drawable.arq);
        } else if (wordCount > maxWordNumber) {

            wordCountStatusView.setText(R.string.aas);
            wordCountStatusView.setTextColor(ContextCompat.getColor(this, R.color.gg));
            wordCountStatusView.setBackgroundResource(R.drawable.arr);
        } else {

            wordCountStatusView.setText(R.string.aa5);
            wordCountStatusView.setTextColor(ContextCompat.getColor(this, R.color.gg));
            wordCountStatusView.setBackgroundResource(R.drawable.arr);
        }
    }

    public void setContentBottomPadding(int spaceHeight) {
        contentContainer.setPadding(0, 0, 0, spaceHeight);
    }

    /**
     * The format string gets the current count first and the minimum second, e.g. 120 and 500.
     */
    public void updateWordCountText(int wordCount) {
        wordCountTextView.setText(String.format(this.getString(R.string.wi), wordCount, minWordNumber));
    }

    /**
     * Writing-room info is refreshed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshWritingRoomInfo();
        // This restore runs once, on the first resume of an instance recreated from saved state.
        if (hasSavedState() && !isStateRestored) {
            isStateRestored = true;
            // The text is set first because the image offsets and span positions below index into
            // it.
            Bundle contentBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
            contentEditText.setText(contentBundle != null ? contentBundle.getString("KEY_NOVEL_CONTENT") : null);
            Editable editable = this.contentEditText.getText();

            if (editable != null) {
                // 处理图片
                Bundle imagesBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
                Serializable imagesData = imagesBundle != null ? imagesBundle.getSerializable("KEY_NOVEL_CONTENT_IMAGES") : null;
                HashMap<Integer, DraftImage> imageMap = imagesData instanceof HashMap ? (HashMap<Integer, DraftImage>) imagesData : null;
                // The TreeMap orders the saved images by offset, so they are handled from the
                // front of the text to the back.
                SortedMap<Integer, DraftImage> inserts = imageMap != null ? new TreeMap<>(imageMap) : null;
                if (inserts != null && !inserts.isEmpty()) {
                    for (Map.Entry<Integer, DraftImage> entry : inserts.entrySet()) {
                        Integer offset = entry.getKey();
                        DraftImage draftImage = entry.getValue();
                        if (offset != null && draftImage != null) {
                            // saveNovelContent keyed each image by its span start. The one
                            // character at that offset is removed and the image span is inserted
                            // at the same offset.
                            editable.replace(offset, offset + 1, "");
                            imageInserter.insertImage(viewModel, offset, draftImage);
                            viewModel.addImage(draftImage);
                        }
                    }
                }
                // 处理强调样式(粗体,斜体,删除线)
                Bundle stylesBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
                Serializable stylesData = stylesBundle != null ? stylesBundle.getSerializable("KEY_NOVEL_CONTENT_EMPHASIS_STYLES") : null;
                ArrayList<StyleSpanCopy> emphasisStyles = stylesData instanceof ArrayList ? (ArrayList<StyleSpanCopy>) stylesData : null;
                if (emphasisStyles != null && !emphasisStyles.isEmpty()) {
                    for (StyleSpanCopy styleSpan : emphasisStyles) {
                        // Style codes match saveNovelContent: 0 bold, 1 italic, 2 strikethrough;
                        // any other code is skipped. SPAN_EXCLUSIVE_INCLUSIVE lets text typed at a
                        // span's end take on its style.
                        if (styleSpan.style == 0) {
                            BoldSpan span = new BoldSpan();
                            editable.setSpan(span, styleSpan.startPosition, styleSpan.endPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else if (styleSpan.style == 1) {
                            ItalicSpan span = new ItalicSpan();
                            editable.setSpan(span, styleSpan.startPosition, styleSpan.endPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else if (styleSpan.style == 2) {
                            StrikethroughSpan span = new StrikethroughSpan();
                            editable.setSpan(span, styleSpan.startPosition, styleSpan.endPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                }
                // 处理文字位置(居左,居中,居右)
                Bundle alignBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
                Serializable alignData = alignBundle != null ? alignBundle.getSerializable("KEY_NOVEL_CONTENT_ALIGN_STYLES") : null;
                ArrayList<StyleSpan2> alignStyles = alignData instanceof ArrayList ? (ArrayList<StyleSpan2>) alignData : null;
                if (alignStyles != null && !alignStyles.isEmpty()) {
                    for (StyleSpan2 styleSpan : alignStyles) {
                        // Code 0 clears alignment spans in the range, 1 centres it, and any other
                        // code applies ALIGN_OPPOSITE. saveNovelContent writes only codes 1 and 2.
                        if (styleSpan.style == 0) {
                            this.spanEditor.alignmentHelper.clearSpans(styleSpan.startPosition, styleSpan.endPosition, AlignmentSpan.class);
                            this.spanEditor.editText.postInvalidate();
                        } else if (styleSpan.style == 1) {
                            AlignmentSpan.Standard standard = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
                            this.spanEditor.alignmentHelper.applySpan(styleSpan.startPosition, styleSpan.endPosition, standard);
                            this.spanEditor.editText.postInvalidate();
                        } else {
                            AlignmentSpan.Standard standard = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
                            this.spanEditor.alignmentHelper.applySpan(styleSpan.startPosition, styleSpan.endPosition, standard);
                            this.spanEditor.editText.postInvalidate();
                        }

                        // An edit is recorded once per restored alignment range, using that
                        // range's bounds.
                        this.viewModel.pushEdit(this.titleEditText.getEditableText(),
                                this.contentEditText.getEditableText(), styleSpan.startPosition,
                                styleSpan.endPosition);

                    }
                }
                // 处理图片未插完
                if (pendingImage != null) {
                    imageInserter.insertImage(viewModel, pendingSelectionStart, pendingImage);
                    pendingImage = null;
                }
            }
            // Author words are restored only when the saved string is non-empty, so an empty value
            // leaves the LiveData untouched.
            Bundle authorWordsBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
            String content = authorWordsBundle != null ? authorWordsBundle.getString("KEY_DIALOG_NOVEL_AUTHOR_WORDS") : null;
            if (!TextUtils.isEmpty(content)) {
                viewModel.authorWords.setValue(content);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
        }
        if (submitFragment != null && submitFragment.isAdded()) {
            submitFragment.dismiss();
        }

        // The image drawables' async loading is unscheduled from the content editor before the
        // view goes away.
        AsyncDrawableScheduler.unschedule(imageInserter.editText);
        handler.removeCallbacks(updateWordCountTask);
        KeyboardUtils.removeKeyboardListener(this, layoutListener);
        // All three animators of the quick-word panel are cancelled when non-null.
        QuickWordPanel panel = toolbarAnimator;
        ObjectAnimator hideAnimator = panel.getHideAnimator();
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        ObjectAnimator showAnimator = panel.getShowAnimator();
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        ObjectAnimator translateAnimator = panel.getArrowAnimator();
        if (translateAnimator != null) {
            translateAnimator.cancel();
        }
    }

    /**
     * Counts the words in the current content, then refreshes both count labels and the
     * WordLimitHelper check. Clearing isUpdateScheduled lets another run be scheduled. The
     * tagSelection observer also calls it directly, right after new limits arrive.
     */
    public final Runnable updateWordCountTask = new Runnable() {
        @Override
        public void run() {
            isUpdateScheduled = false;
            int wordCount = viewModel.countWords(viewModel.getContentText());
            updateWordCountStatus(wordCount);
            updateWordCountText(wordCount);
            popupHelper.checkWordLimit(wordCount);
        }
    };

    /**
     * Set when the daily-words view is tapped while the writing-room status is 2.
     */
    public boolean writeRoomPending = false;

    /**
     * The keyboard is hidden first. A new ChapterInfoDialog is made only when none is currently
     * added, so repeated taps do not stack dialogs.
     */
    public final void showSubmitFragment() {
        KeyboardUtils.hideKeyboard(contentEditText);
        if (submitFragment == null || !submitFragment.isAdded()) {
            submitFragment = new ChapterInfoDialog();
            submitFragment.show(getSupportFragmentManager(), "ContributionSubmitFragment");
        }
    }

    /**
     * Shown only when min ≥ 0 and max > 0. For example, before tagSelection arrives max is 0 and
     * nothing appears. The dialog gets the content id, both limits and the current count as
     * arguments.
     */
    public final void showWordCountDialog() {
        int wordCount = viewModel.countWords(viewModel.getContentText());
        FragmentManager fragmentManager = getSupportFragmentManager();
        int minWords = minWordNumber;
        int maxWords = maxWordNumber;
        if (minWords >= 0 && maxWords > 0) {
            WordCountDialogFragment dialogFragment = new WordCountDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_CONTENT_ID", this.contentId);
            bundle.putInt("KEY_MIN_WORD_NUMBER", minWords);
            bundle.putInt("KEY_MAX_WORD_NUMBER", maxWords);
            bundle.putInt("KEY_WORD_NUMBER", wordCount);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(fragmentManager, WordCountDialogFragment.class.getName());
        }
    }

    /**
     * Re-enables input, shows the bottom layout and hides the voice panel. A null editText skips
     * the focus request but is still passed to showKeyboard.
     */
    public void showKeyboardForEditText(EditText editText) {
        isInputDisabled = false;
        bottomLayout.setVisibility(View.VISIBLE);
        toolbarHelper.hide();
        if (editText != null) {
            editText.requestFocus();
        }
        KeyboardUtils.showKeyboard(editText);
    }

    /**
     * Called only for a new episode (episodeId ≤ 0). A non-body text gets its hint from a string
     * resource; otherwise the contribute info is fetched and ResultCallback case 0 handles the
     * reply.
     */
    public final void setTitleHint() {
        if (viewModel.notBodyText) {
            EditText editText = findViewById(R.id.bhw);
            editText.setHint(getText(R.string.arv));
        } else {
            ContributionApi.fetchContributeInfo(2, null, new ResultCallback(this, 0));
        }
    }

    /**
     * Page parameters for reporting; each id is -1 when the launch URI did not carry it.
     */
    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "小说编辑页";
        pageInfo.putParam("episode_weight", episodeWeight);
        pageInfo.putParam("episode_id", episodeId);
        pageInfo.putParam("content_id", contentId);
        pageInfo.putParam("work_language", workLanguage);
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        setContentView(R.layout.ay);
        // EditViewModel uses an application-aware factory; the other models use the default
        // provider or ActivityViewModels.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(EditViewModel.class);
        previewStateViewModel = ActivityViewModels.INSTANCE.getVM(this, DiffStateViewModel.class);
        editorViewModel = new ViewModelProvider(this).get(LanguageSelectViewModel.class);
        dialogViewModel = new ViewModelProvider(this).get(EditTextViewModel.class);
        novelEditViewModel = new ViewModelProvider(this).get(EditNovelViewModel.class);
        myInfoViewModel = ActivityViewModels.INSTANCE.getVM(this, AiPunctuationViewModel.class);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The ids are reset so that a missing URI or parameter leaves them at -1.
        contentId = -1;
        episodeId = -1;
        episodeWeight = -1;
        if (uri != null) {
            String uriContentId = uri.getQueryParameter("contentId");
            // contentId must be present and numeric in the URI, since Integer.parseInt throws for
            // null or non-numeric input.
            contentId = Integer.parseInt(uriContentId);

            String useAIOpt = uri.getQueryParameter("useAIOpt");
            this.useAIOpt = Boolean.parseBoolean(useAIOpt);

            if (this.useAIOpt) {
                this.viewModel.useAIOpt = true;
            }

            String id = uri.getQueryParameter("id");
            if (StringUtils2.isNotEmpty(id)) {
                episodeId = Integer.parseInt(id);
            }

            this.correctContent = uri.getQueryParameter("correct_content");

            // episodeCount yields the next chapter number, so 9 gives 10. An explicit weight
            // parameter is parsed afterwards and wins, so weight=4 gives 4.
            String episodeCount = uri.getQueryParameter("episodeCount");
            if (StringUtils2.isNotEmpty(episodeCount)) {
                episodeWeight = Integer.parseInt(episodeCount) + 1;
            }

            String weight = uri.getQueryParameter("weight");
            if (StringUtils2.isNotEmpty(weight)) {
                episodeWeight = Integer.parseInt(weight);
            }
            String draftIdParam = uri.getQueryParameter("draft_id");
            if (StringUtils2.isNotEmpty(draftIdParam)) {
                draftId = Integer.parseInt(draftIdParam);
            } else {
                if (episodeId != -1) {
                    draftId = episodeId;
                }
            }

            this.viewModel.isPassed = uri.getBooleanQueryParameter("KEY_IS_PASSED", false);

            String notBodyText = uri.getQueryParameter("notBodyText");
            if (StringUtils2.isNotEmpty(notBodyText)) {
                this.viewModel.notBodyText = Boolean.parseBoolean(notBodyText);
            }


            // Only the exact string "1" counts as true. The result becomes viewModel.isDirty
            // further down.
            String complementWorkInfo = uri.getQueryParameter("needComplementWorkInfo");
            boolean needComplementWorkInfo = "1".equals(complementWorkInfo);

            workLanguage = uri.getQueryParameter("workLanguage");

            // Falls back to the app's language id when the parameter is missing or not a number.
            int originalLanguage;
            try {
                originalLanguage = Integer.parseInt(uri.getQueryParameter("KEY_ORIGINAL_LANGUAGE"));
            } catch (Throwable throwable) {
                originalLanguage = LanguageManager.getLanguageId(this);
            }

            this.viewModel.init(contentId, episodeId, originalLanguage, episodeWeight, workLanguage, this.draftId);

            if (((Boolean) LocalDraftHelper.Companion.getPreInitDraftId().getValue())) {
                viewModel.launchWithContext(null);
            }

            // The backup draft id from the saved bundle is published to autoCacheCount, or 0 when
            // there is no bundle.
            Bundle editNovelBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
            int backupDraftId = editNovelBundle != null ? editNovelBundle.getInt("KEY_BACKUP_DRAFT_ID") : 0;
            this.viewModel.autoCacheCount.setValue(backupDraftId);
            int editEpisodeId = this.episodeId;
            // Example: episodeId 12 with notBodyText true gives DraftEditActions, while episodeId
            // -1 always gives NovelDraftEditStrategy.
            this.contentController = editEpisodeId > 0 && this.viewModel.notBodyText
                    ? new DraftEditActions(editEpisodeId, this.viewModel)
                    : new NovelDraftEditStrategy(editEpisodeId, this.viewModel, this.previewStateViewModel);

            this.viewModel.isDirty = needComplementWorkInfo;
            if (this.episodeId <= 0) {
                setTitleHint();
            }
        }

        // Author info is cached per user id. An unverified identity also marks the page dirty, and
        // the OR keeps a dirty flag already set from needComplementWorkInfo.
        WorkDetailResult cacheAuthorInfo = (WorkDetailResult) ValueStore.get2("authorInfo_" + UserManager.getUserId());
        this.viewModel.isDirty |= cacheAuthorInfo != null && !AuthorIdentityUtils.isIdentityVerified(cacheAuthorInfo.data);

        // Both statuses default to "0" when absent; a present but non-numeric value makes parseInt
        // throw.
        String episodeStatusParam = "0";
        if (uri != null && (uri.getQueryParameter("KEY_EPISODE_STATUS") != null)) {
            episodeStatusParam = uri.getQueryParameter("KEY_EPISODE_STATUS");
        }
        this.episodeStatus = Integer.parseInt(episodeStatusParam);

        String currentWorkStatus = "0";
        if (uri != null && (uri.getQueryParameter("KEY_WORK_STATUS") != null)) {
            currentWorkStatus = uri.getQueryParameter("KEY_WORK_STATUS");
        }
        this.workStatus = Integer.parseInt(currentWorkStatus);

        this.bottomLayout = this.findViewById(R.id.bhv);

        RunnableChain chain = new RunnableChain();
        RunnableChain chainTitle = new RunnableChain(chain);
        // The title step has nothing to show on this page and hands over to the next step, the
        // first-edit tip.
        chainTitle.action = chainTitle::notifyParent;
        chain.action = new SecondaryTaskRunnable(this, 7);
        chainTitle.runAction();

        this.popupHelper = new WordLimitHelper(this);
        this.guideViewHelper = new AuthorInfoHolder(this.findViewById(R.id.b0a));
        this.submitContainer = this.findViewById(R.id.j5);
        this.toolbarTopView = this.findViewById(R.id.cne);
        this.toolbarBottomView = this.findViewById(R.id.cq0);
        this.wordCountStatusView = this.findViewById(R.id.cvv);
        this.wordCountTextView = this.findViewById(R.id.cpc);
        this.counterView = this.findViewById(R.id.cy2);
        this.footerView = this.findViewById(R.id.cgx);

        this.submitButton = this.findViewById(R.id.cly);
        this.submitButton.setBackgroundResource(R.drawable.mo);
        this.submitButton.setTextColor(ContextCompat.getColor(this, R.color.qi));
        dailyWordsView = findViewById(R.id.a3r);
        dailyWordsView.setOnClickListener(this);
        View textHintView = this.findViewById(R.id.d3o);

        this.placeholderLayout = this.findViewById(R.id.bki);
        this.placeholderLayout.setOnClickListener(v -> loadData());
        this.loadingLayout = this.findViewById(R.id.bkk);
        titleEditText = findViewById(R.id.bhx);
        contentEditText = findViewById(R.id.bhw);
        // Auto-capitalisation of the content editor follows an ability switch.
        contentEditText.setAutoUpper(AbilityConfig.checkAbilityDefault("novel_auto_upper"));

        this.contentContainer = findViewById(R.id.bud);
        loadingView = findViewById(R.id.b1w);
        phraseView = findViewById(R.id.b0x);
        keyboardToolbar = findViewById(R.id.az7);
        keyboardToolbar.toolbarContainer = findViewById(R.id.au5);
        View toolbar = findViewById(R.id.bv_);
        this.applyEditorBottomPadding(ScreenUtils.dpToPxWithContext(this, 17.0f));

        // The proofread card starts hidden and reports text actions to EpisodeTextActionListener.
        this.keyboardListener = new ProofreadCard(this.contentId, this.getWindow().getDecorView(), new EpisodeTextActionListener(this));
        this.keyboardListener.hide();
        this.imageInserter = new ImageSpanInserter(this.contentEditText);
        // Font size applies to both editors. Index 0, the title, is the one read back below to
        // find the current size step.
        this.textSizeHelper = new FontSizeApplier(new EditText[]{titleEditText, contentEditText});
        this.paragraphHelper = new EnterKeyLineHelper(this.contentEditText);
        this.spanEditor = new RichTextWatcher(this.contentEditText, this.contentId);
        this.spanEditor.selectionListener = new EpisodeSelectionListener(this);

        this.colorHelper = new ThemeColorApplier(this);
        this.editColorHelper = new ThemeHolder(this);
        dailyWordsView.setEditColorHelper(editColorHelper);

        // Views are registered with the theme helper, then the state and hint colours for the
        // current theme index are applied to them.
        this.colorHelper.addBackgroundViews(toolbar, this.findViewById(R.id.tk));
        this.colorHelper.addTextViews(footerView, wordCountTextView, textHintView);
        this.colorHelper.addTextViews(counterView);
        this.colorHelper.stateTextViews.addAll(Arrays.asList(toolbarBottomView, toolbarTopView));
        this.colorHelper.applyStateTextColors(this.colorHelper.colorPairs.get(this.colorHelper.getThemeIndex()));
        if (this.colorHelper.stateTextViews != null) {
            this.colorHelper.hintEditTexts.addAll(Arrays.asList(titleEditText, contentEditText));
            this.colorHelper.applyHintColors(this.colorHelper.colorPairs.get(this.colorHelper.getThemeIndex()));
        }
        // The label starts at a count of 0 until content loads.
        this.updateWordCountText(0);

        this.bottomLayout.setVisibility(View.VISIBLE);
        this.bottomLayout.setContentId(this.viewModel.contentId);
        this.keyboardToolbar.setVisibility(View.GONE);

        // The outline red dot is shown only while the outline feature is on and the pref saying it
        // was seen is still false.
        if (OutlineConfig.isEnabled() && !PrefsUtil.getBoolean2("SHOWED_CONTRIBUTION_OUTLINE_RED_DOT", false)) {
            this.bottomLayout.italicView.setVisibility(View.VISIBLE);
        } else {
            this.bottomLayout.italicView.setVisibility(View.GONE);
        }
        // The paragraph helper gets a listener only when the word-count check is enabled.
        if (isWordCountCheckEnabled) {
            this.paragraphHelper.listener = () -> this;
        }
        this.toolbarAnimator = new QuickWordPanel(this.getWindow().getDecorView(), this.viewModel);
        this.guideHelper = new TextReplacerView(this.getWindow().getDecorView(), new EpisodeEditCallback(this));
        this.guideHelper.replaceContainer.setVisibility(View.GONE);
        this.toolbarHelper = new VoiceToTextPanel(this, this.getWindow().getDecorView(), this.editorViewModel, this.dialogViewModel, new EpisodeEditInsertListener(this), getSupportFragmentManager());
        // The strategy binds to the content editor only after the editors and helpers exist.
        this.contentController.bindEditText(this.contentEditText);

        this.submitContainer.setOnClickListener(new ClickDispatcher(this, 3));
        this.footerView.setOnClickListener(v -> saveNovelContent());
        this.submitButton.setOnClickListener(v -> {
            // Body text under the minimum shows the word count dialog; otherwise the submit
            // dialog opens.
            if (!viewModel.notBodyText && viewModel.countWords(viewModel.getContentText()) < minWordNumber) {
                showWordCountDialog();
                return;
            }
            showSubmitFragment();
        });
        this.toolbarBottomView.setOnClickListener(v -> {
            // Undo: the latest edit moves to the redo queue and the state before it is shown.
            TaskQueueHolder history = viewModel.editHistory;
            if (!history.hasPrimaryTasks()) {
                return;
            }
            // With primary [A, B], B moves to the front of the redo queue and A is shown. With
            // primary [A] only, A moves and history.current, the state seeded in onEpisodeLoaded,
            // is shown.
            history.secondaryTasks.addFirst(history.primaryTasks.removeLast());
            viewModel.editLive.setValue(history.primaryTasks.isEmpty() ? history.current : history.primaryTasks.getLast());
            viewModel.canUndo.setValue(history.hasPrimaryTasks());
            viewModel.canRedo.setValue(history.hasSecondaryTasks());
        });
        this.toolbarTopView.setOnClickListener(v -> {
            // Redo: the latest undone edit comes back.
            TaskQueueHolder history = viewModel.editHistory;
            if (!history.hasSecondaryTasks()) {
                return;
            }
            // The front of the redo queue is always the most recently undone edit, because undo
            // adds with addFirst.
            api.writing.EpisodeEditModel redone = history.secondaryTasks.removeFirst();
            history.primaryTasks.add(redone);
            viewModel.editLive.setValue(redone);
            viewModel.canUndo.setValue(history.hasPrimaryTasks());
            viewModel.canRedo.setValue(history.hasSecondaryTasks());
        });
        this.contentEditText.addTextChangedListener(new EpisodeEditTextWatcher(this));
        this.titleEditText.addTextChangedListener(new TitleTextWatcher(this));
        this.keyboardToolbar.setCallback(new EpisodeEditToolbarListener(this));
        this.keyboardToolbar.editText = this.contentEditText;
        this.keyboardToolbar.setEditHelper(this.spanEditor);
        this.viewModel.quickWordResponse.setValue(null);

        this.phraseHelper = new EditStyleToolFragment();
        this.phraseHelper.styleSelector = this.spanEditor;
        this.phraseHelper.styleHelper = new SpanStyleSaver(this);
        PhraseTagFragment phraseTags = new PhraseTagFragment();
        RankingListFragment rankingList = new RankingListFragment();
        // Two panels are attached to toolbar buttons on the shared container loadingView; build()
        // runs after every panel is added.
        PhrasePopupHelper panelHelper = PhrasePopupHelper.with(this);
        panelHelper.contentView = phraseView;
        panelHelper.bindEditText(contentEditText);
        panelHelper.panelContainer = loadingView;
        panelHelper.panelContainerId = R.id.b1w;
        phrasePopupHelper = panelHelper;
        phrasePopupHelper.addPanel(keyboardToolbar.getTvPhrase(), phraseTags, true);
        toolbarAnimator.getShowPanelLayout().setOnClickListener(new ViewClickListener(this, 3));
        phrasePopupHelper.addPanel(keyboardToolbar.getTvSeparator(), rankingList, true);
        phrasePopupHelper.panelListener = new EditStyleClickListener(this);
        phrasePopupHelper.build();

        this.bottomLayout.setBrightness(this.getLight());
        this.bottomLayout.setCurrentActiveBackground(this.colorHelper.getThemeIndex());
        // 根据当前字号找到对应的字号档位，找不到时为0
        int fontSizeStep = 0;
        EditText[] sizeEditTexts = this.textSizeHelper.textViews;
        if (sizeEditTexts != null) {
            // The title's text size in pixels is compared with each step's cached value. A match
            // at fontSizes[2] gives step 2, and no match keeps step 0.
            int textSize = (int) sizeEditTexts[0].getTextSize();
            for (int i = 0; i < FontSizeApplier.fontSizes.length; i++) {
                if (textSize == DeviceInfo2.getCachedInt(FontSizeApplier.fontSizes[i])) {
                    fontSizeStep = i;
                    break;
                }
            }
        }
        this.bottomLayout.setFontSizeStep(fontSizeStep);
        this.bottomLayout.setEditColorHelper(this.colorHelper);
        // The extra-lines setting defaults to true when the pref was never written.
        this.bottomLayout.setParagraphCheckState(PrefsUtil.getBoolean2("editAddExtraLines", true));
        this.bottomLayout.setCallback(new BottomLayoutListener(this));
        this.layoutListener = KeyboardUtils.addKeyboardListener(this, new ListenerDispatcher(this, 7));

        titleEditText.setOnTouchListener(new EditorTouchListener(this));
        contentEditText.setOnTouchListener(new ContributionEditTouchListener(this));
        getSupportFragmentManager().setFragmentResultListener("CONTRIBUTION_PHRASE_MANGER_REQUEST_KEY", this, new EditorResultListener(this));

        // Loading starts before the observers below are attached. LiveData still hands each
        // observer its latest value once the activity is started.
        this.loadData();

        EventReporter.report(this.getApplication(), "contribution_edit_novel_episode_show", new Bundle());

        this.viewModel.processState.loadingState.observe(this, new EpisodeEditLoadingObserver(this, 0));
        this.viewModel.quickWordResponse.observe(this, new ObserverAdapter(this, 0));
        this.viewModel.checkFinished.observe(this, finished -> {
            // A finished check marks its matches in the text again.
            if (Boolean.TRUE.equals(finished)) {
                refreshMatchers();
            }
        });
        // The work's book info is kept as the editor's current book.
        this.viewModel.currentCategory.observe(this, bookItem -> novelEditViewModel.setEditor(bookItem));
        // The work's contribute info carries the episode's word limits (as WordLimitObserver reads
        // them for the dialogue-novel editor); the word count shows against them.
        this.viewModel.tagSelection.observe(this, detail -> {
            // Negative limits are clamped to 0; for example, a limit of -1 with a max of 3000
            // gives min 0 and max 3000.
            minWordNumber = Math.max(detail.episodeWordLimit, 0);
            maxWordNumber = Math.max(detail.episodeWordMaxLimit, 0);
            updateWordCountTask.run();
        });
        // contributionInfo has two observers; EpisodeEditPublishObserver case 0 is attached to it
        // further down.
        this.viewModel.contributionInfo.observe(this, stat -> {
            // The saved episode's stats: its character count goes to the counter.
            if (stat != null && stat.data != null) {
                counterView.setText(String.valueOf(stat.data.charCount));
            }
        });
        this.viewModel.authorWords.observe(this, new MultiCallbackHandler(this, 0));
        this.viewModel.events.observe(this, roomInfo -> {
            // The writing room's daily words show only while the user is in a room.
            if (roomInfo == null) {
                return;
            }
            dailyWordsView.setVisibility(roomInfo.hasWriteRoom() ? View.VISIBLE : View.GONE);
            dailyWordsView.showCount(roomInfo.wordsCount);
        });
        this.viewModel.toastLive.observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        });
        this.viewModel.errorMessage.observe(this, new EpisodeEditLoadingObserver(this, 1));
        this.viewModel.toastMessage.observe(this, new EpisodeEditStateObserver(this, 1));
        this.viewModel.isSaving.observe(this, new EpisodeEditStateObserver(this, 0));
        this.viewModel.toolbarState.observe(this, state -> keyboardToolbar.setToolbarVisible(Boolean.TRUE.equals(state)));

        this.viewModel.saveCompleted.observe(this, new EpisodeEditExitObserver(this, 0));

        this.viewModel.contributionInfo.observe(this, new EpisodeEditPublishObserver(this, 0));
        this.viewModel.submitResult.observe(this, new ContributionPublishObserver(this, 0));
        // The publish dialog's confirm saves the work's tags and category, then sends the episode.
        this.viewModel.confirmClicked.observe(this, confirmed -> {
            if (Boolean.TRUE.equals(confirmed)) {
                viewModel.updateContentTags();
            }
        });

        this.viewModel.canUndo.observe(this, this.toolbarBottomView::setEnabled);
        this.viewModel.canRedo.observe(this, this.toolbarTopView::setEnabled);

        this.viewModel.editLive.observe(this, new EpisodeEditDraftObserver(this, 0));
        this.viewModel.quickWordItems.observe(this, this.keyboardToolbar::setQuickButtonTexts);
        this.viewModel.contentInput.observe(this, new EpisodeEditContentObserver(this, 0));
        this.viewModel.titleLive.observe(this, new EpisodeEditFinishObserver(this, 0));
        this.viewModel.subtitleLive.observe(this, new ContributionEditTextObserver(this, 0));
        this.viewModel.isUpdating.observe(this, new EpisodeEditCacheObserver(this, 0));
        this.viewModel.markdownProcessor.matches.observe(this, new ContributionEditListObserver(this, 0));
        // No code of the view model raises these two; nothing to show for them.
        this.viewModel.moderationResult.observe(this, result -> { });
        this.viewModel.markdownProcessor.getIndices().observe(this, new ObserverDispatch(this, 1));
        this.viewModel.uploadEvent.observe(this, event -> { });
        this.viewModel.authorInfo.observe(this, new DispatchCallback(this, 2));

        this.viewModel.processState.saveFailed.observe(this, failed -> {
            if (Boolean.TRUE.equals(failed)) {
                ToastCompat.makeTextWithRes(this, R.string.xs, Toast.LENGTH_SHORT).show();
            }
        });
        // Preview data and episode data share EpisodeEditDraftObserver case 1.
        this.viewModel.processState.previewEditData.observe(this, new EpisodeEditDraftObserver(this, 1));
        this.viewModel.processState.episodeEditData.observe(this, new EpisodeEditDraftObserver(this, 1));
        this.viewModel.processState.errorMessage.observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                ToastCompat.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        });
        this.viewModel.contentEvent.observe(this, new EpisodeEditContentObserver(this, 1));
        this.viewModel.convertFinished.observe(this, new ObserverAdapter(this, 1));
        this.viewModel.processState.closeSignal.observe(this, new EpisodeEditFinishObserver(this, 1));
        this.viewModel.processState.autoCached.observe(this, new ContributionEditTextObserver(this, 1));
        this.viewModel.processState.draftBundle.observe(this, new EpisodeEditCacheObserver(this, 1));
        this.viewModel.processState.hintText.observe(this, new ContributionEditListObserver(this, 1));
        this.viewModel.processState.loadFailed.observe(this, new EpisodeEditExitObserver(this, 1));

        this.viewModel.autoCacheCount.observe(this, new EpisodeEditPublishObserver(this, 1));

        this.myInfoViewModel.getResult().observe(this, new ContributionPublishObserver(this, 1));
        // A preview from the diff view is read-only; the editor is writable again afterwards.
        this.previewStateViewModel.getState().observe(this, state -> setEditorEnabled(state == DiffStateViewModel.DiffState.PreviewFromDiff));

        // Auto-save starts once every observer is in place.
        this.contentController.startAutoSave();
        // For the statuses checked here, the style, paragraph and more controls, both editors and
        // the submit controls all get ToastTouchListener in place of their touch handling.
        if (workStatus == 5 || episodeStatus == -1) {
            View[] bottomViews = {bottomLayout.moreView, bottomLayout.styleText, bottomLayout.paragraphText};
            for (int i = 0; i < 3; i++) {
                View view = bottomViews[i];
                if (view != null) {
                    view.setOnTouchListener(ToastTouchListener.INSTANCE);
                }
                if (view instanceof EditText) {
                    ((EditText) view).setOnTouchListener(ToastTouchListener.INSTANCE);
                }
            }
            View[] editorViews = {titleEditText, contentEditText, submitButton, submitContainer};
            for (int i = 0; i < 4; i++) {
                View view = editorViews[i];
                if (view != null) {
                    view.setOnTouchListener(ToastTouchListener.INSTANCE);
                }
                if (view instanceof EditText) {
                    ((EditText) view).setOnTouchListener(ToastTouchListener.INSTANCE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 188 carries the picture-selector result. Request 1024 only restarts auto-save.
        if (requestCode == 188) {
            List<LocalMedia> results = PictureSelector.obtainMultipleResult(data);
            // Only the first picked item is used.
            if (CollectionUtils2.isNotEmpty(results)) {
                LocalMedia localMedia = results.get(0);
                String path = FilePathUtils.getPath(localMedia);
                File imageFile = new File(path);
                if (!imageFile.exists()) {
                    ToastCompat.makeTextWithRes(this, R.string.avq, Toast.LENGTH_SHORT).show();
                    return;
                }

                // An oversize image is rejected, and the download manager is released and the
                // picker's copy deleted before returning.
                if (imageFile.exists() && imageFile.length() > AppSettings.getUploadMaxLength()) {
                    ToastCompat.makeTextWithRes(this, R.string.awr, Toast.LENGTH_SHORT).show();
                    DownloadManager2.Companion.getInstance().release();
                    FilePathUtils.deleteCopy(localMedia);
                    return;//图片太大
                }

                String suffix = FilePathUtils.getSuffix(localMedia);
                // WebP images are converted on an IO thread, and EpisodeUploadCallback continues
                // on the main thread. Every other suffix is inserted directly.
                if ("webp".equals(suffix)) {//对于webp格式，先转换为png
                    MultiCallbackHandler converter = new MultiCallbackHandler(imageFile, 5);
                    Observable.create(converter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new EpisodeUploadCallback(this, localMedia, path, suffix));
                    return;
                }
                insertImage(localMedia, path, suffix);
            }
        } else if (requestCode == 1024) {
            this.contentController.startAutoSave();
        }
    }

    /**
     * Copies the picked file into the episode image folder and inserts an image span at the
     * cursor. When the copy fails, a toast shows and nothing is inserted, but the picker copy is
     * still deleted (outside recreation) and auto-save still restarts.
     */
    public void insertImage(LocalMedia media, String path, String suffix) {
        pendingSelectionStart = this.contentEditText.getSelectionStart();
        int width = media.getWidth(), height = media.getHeight();
        File imageFile = new File(path);
        String imagePath = this.getBeldaVikPath() + imageFile.getName();
        if (!FileUtils.copyFileToDir(imageFile, this.getBeldaVikPath())) {
            ToastCompat.showShortRes(R.string.a5f);
        } else {
            DraftImage draftImage = new DraftImage();
            // A zero width or height from the picker is replaced by the bounds decoded from the
            // copied file.
            if (width == 0 || height == 0) {
                BitmapFactory.Options bop = BitmapSaver.decodeBounds(imagePath);
                width = bop.outWidth;
                height = bop.outHeight;
            }
            // Both sizes go through dpToPx before being stored on the draft image.
            int w = DeviceInfo2.dpToPx(width);
            int h = DeviceInfo2.dpToPx(height);
            draftImage.imageKey = null;
            draftImage.imageUrl = imagePath;
            draftImage.width = w;
            draftImage.height = h;
            draftImage.imageSuffix = suffix;
            viewModel.addImage(draftImage);
            ImageSpanInserter inserter = imageInserter;
            inserter.insertPosition = inserter.editText.getSelectionStart();
            // With no selection getSelectionStart is -1, so the image goes to offset 0.
            if (inserter.insertPosition < 0) {
                inserter.insertPosition = 0;
            }
            inserter.insertImage(this.viewModel, inserter.insertPosition, draftImage);
            pendingImage = draftImage;
        }
        // The picker's copy is kept on a recreated instance.
        if (!hasSavedState()) {
            FilePathUtils.deleteCopy(media);
        }
        this.contentController.startAutoSave();
    }

    /**
     * On a recreated instance, the work, tag info, author info, quick-word config and title come
     * from the saved bundle. A missing key or a value of the wrong type yields null. Otherwise the
     * loading view shows and the draft, quick words and both work infos are fetched.
     */
    public final void loadData() {
        if (this.hasSavedState()) {
            this.contentController.setReadOnly(false);

            Bundle configBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
            Serializable editorConfig = configBundle != null ? configBundle.getSerializable("KEY_EDITOR_CONFIG_MODEL") : null;
            viewModel.quickWordResponse.setValue(editorConfig instanceof QuickWordConfig ? (QuickWordConfig) editorConfig : null);

            Bundle workBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
            Serializable work = workBundle != null ? workBundle.getSerializable("KEY_CONTRIBUTION_WORK") : null;
            viewModel.setCategory(work instanceof ActivityBookList.BookItem ? (ActivityBookList.BookItem) work : null);

            Bundle infoBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
            Serializable info = infoBundle != null ? infoBundle.getSerializable("KEY_CONTRIBUTION_INFO") : null;
            viewModel.setTagSelection(info instanceof WorkDetailResult.WorkDetail ? (WorkDetailResult.WorkDetail) info : null);

            Bundle authorBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
            Serializable author = authorBundle != null ? authorBundle.getSerializable("KEY_AUTHOR_INFO") : null;
            AuthorInfo authorInfo = author instanceof AuthorInfo ? (AuthorInfo) author : null;
            viewModel.authorInfo.setValue(authorInfo);

            Bundle titleBundle = (Bundle) novelEditViewModel.savedStateHandle.get("KEY_EDIT_NOVEL_BUNDLE");
            titleEditText.setText(titleBundle != null ? titleBundle.getString("KEY_NOVEL_TITLE") : null);

            int wordCount = viewModel.countWords(viewModel.getContentText());
            updateWordCountStatus(wordCount);
            updateWordCountText(wordCount);
        } else {
            this.placeholderLayout.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.VISIBLE);

            // An AI-optimisation launch prepares a draft instead of loading the stored one.
            if (this.useAIOpt) {
                this.contentController.prepareDraft();
            } else {
                this.contentController.loadData();
            }

            viewModel.loadQuickWords();
            ContributionApi.fetchContentInfo(this.contentId, (response, code, headers) -> {
                // The work's book info becomes the editor's current book.
                if (ApiRequests.isSuccessResponse(response) && response.data != null) {
                    viewModel.currentCategory.setValue(response.data);
                }
            });
            // The work's contribute info (genres and tags) becomes the tag selection.
            ContributionApi.fetchContributeInfo(null, null, (result, code, headers) -> {
                if (ApiRequests.isSuccessResponse(result) && result.data != null) {
                    viewModel.setTagSelection(result.data);
                }
            });
        }
    }

    public final String getBeldaVikPath() {
        // Per-episode image folder under the app files dir. contentId 12 and episodeId 34 give
        // files/beldavik/12-34/, and a new episode with id -1 gives 12--1/. The trailing slash
        // lets callers append a file name.
        return AppHelper.getApplication().getFilesDir() + "/" + "beldavik/" + this.viewModel.contentId + '-' + this.viewModel.episodeId + '/';
    }

    /**
     * The status label is hidden for non-body texts. Both labels use debounced clicks, and the
     * status label ignores taps while a save is in progress.
     */
    public final void setupWordCountViews() {
        wordCountStatusView.setVisibility(viewModel.notBodyText ? View.GONE : View.VISIBLE);
        ViewExtensionsKt.setDebouncedClickListener(wordCountStatusView, v -> {
            if (!Boolean.TRUE.equals(viewModel.isSaving.getValue())) {
                showWordCountDialog();
            }
        });
        ViewExtensionsKt.setDebouncedClickListener(wordCountTextView, v -> showWordCountDialog());
    }

    /**
     * Removes the match from both the pending list and the published list. Stored corrections for
     * this content and draft are deleted on an IO coroutine when the published list becomes empty,
     * or was already null or empty. For example, [m] minus m deletes them, while [m, n] keeps n
     * and deletes nothing.
     */
    public void removeMatcher(GrammarCheckResult.GrammarMatch selectedErrorCorrectionItem) {
        ArticleDataProcessor articleContent = this.viewModel.markdownProcessor;

        List<GrammarCheckResult.GrammarMatch> removeCorrectionItems = articleContent.pendingMatches;
        List<GrammarCheckResult.GrammarMatch> persistCorrectionItems = articleContent.matches.getValue();
        removeCorrectionItems.remove(selectedErrorCorrectionItem);
        if (persistCorrectionItems != null && persistCorrectionItems.size() > 0) {
            persistCorrectionItems.remove(selectedErrorCorrectionItem);
            //纠错已经全部完成
            if (persistCorrectionItems.isEmpty()) {
                // The ids are widened to long, as the delete coroutine takes them.
                long contentIdValue = contentId;
                long draftIdValue = draftId;
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(contentIdValue, draftIdValue, (kotlin.coroutines.Continuation) continuation));
            }
        } else {
            long contentIdValue = contentId;
            long draftIdValue = draftId;
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteErrorCorrectionItemCoroutineKt.deleteErrorCorrectionItem(contentIdValue, draftIdValue, (kotlin.coroutines.Continuation) continuation));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The writing room's pending word increment is uploaded on each pause, and
        // WordsCountUploadCallback gets the same info object.
        if (this.viewModel.events.getValue() != null) {
            WriteRoomInfo writeRoomInfo = this.viewModel.events.getValue();
            int wordsCount = writeRoomInfo.uploadWordsCountIncrement;
            ContributionApi.uploadWordCount(wordsCount, new WordsCountUploadCallback(writeRoomInfo, wordsCount));
        }
        // Voice recording stops whenever the page pauses.
        toolbarHelper.voicePanel.stopRecording();
    }

    /**
     * Delivered on the main thread by EventBus. Once the author info is complete, the dirty flag
     * is cleared and the submit dialog opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorInfoCompleted(ContributionComplementWorkInfoActivity.ParamsHolder authorInfoUpdateEvent) {
        viewModel.isDirty = false;
        showSubmitFragment();
    }

    /**
     * Hands the plain text, an image map keyed by span start and two span lists to
     * EditNovelViewModel; onResume reads them back on recreation. Two images starting at the same
     * offset keep only the later one seen. Alignments other than centre and opposite are not
     * recorded.
     */
    public void saveNovelContent() {
        Editable editable = this.contentEditText.getText();
        if (editable == null) {
            return;
        }
        this.novelEditViewModel.setNovelId(editable.toString());

        HashMap<Integer, DraftImage> novelImages = new HashMap<>();
        ArrayList<StyleSpanCopy> novelStyleSpans = new ArrayList<>();
        ArrayList<StyleSpan2> novelAlignStyleSpans = new ArrayList<>();

        // Every span type over the whole text is fetched, then sorted by type below.
        Object[] allSpans = editable.getSpans(0, contentEditText.getText().length(), Object.class);
        for (Object span : allSpans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (span instanceof ImageSpan) {
                novelImages.put(spanStart, ((ImageSpan) span).draftImage);
            } else if (span instanceof BoldSpan) {
                StyleSpanCopy styleSpan = new StyleSpanCopy();
                styleSpan.style = 0;
                styleSpan.startPosition = spanStart;
                styleSpan.endPosition = spanEnd;
                novelStyleSpans.add(styleSpan);
            } else if (span instanceof ItalicSpan) {
                StyleSpanCopy styleSpan = new StyleSpanCopy();
                styleSpan.style = 1;
                styleSpan.startPosition = spanStart;
                styleSpan.endPosition = spanEnd;
                novelStyleSpans.add(styleSpan);
            } else if (span instanceof StrikethroughSpan) {
                StyleSpanCopy styleSpan = new StyleSpanCopy();
                styleSpan.style = 2;
                styleSpan.startPosition = spanStart;
                styleSpan.endPosition = spanEnd;
                novelStyleSpans.add(styleSpan);
            } else if (span instanceof AlignmentSpan.Standard) {
                StyleSpan2 styleSpan = new StyleSpan2();
                AlignmentSpan.Standard alignmentSpan = (AlignmentSpan.Standard) span;
                if (alignmentSpan.getAlignment() == Layout.Alignment.ALIGN_CENTER) {
                    styleSpan.style = 1;
                    styleSpan.startPosition = spanStart;
                    styleSpan.endPosition = spanEnd;
                    novelAlignStyleSpans.add(styleSpan);
                } else if (alignmentSpan.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                    styleSpan.style = 2;
                    styleSpan.startPosition = spanStart;
                    styleSpan.endPosition = spanEnd;
                    novelAlignStyleSpans.add(styleSpan);
                }
            }
        }

        EditNovelViewModel editNovelViewModel = novelEditViewModel;
        editNovelViewModel.setChapterMap(novelImages);
        editNovelViewModel.setImages(novelStyleSpans);
        editNovelViewModel.chapters = novelAlignStyleSpans;
    }

    public final boolean hasSavedState() {
        return this.savedState != null;
    }

    // 设置编辑框是否可输入
    public final void setEditorEnabled(boolean disenable) {
        titleEditText.setEnabled(!disenable);
        titleEditText.setFocusable(!disenable);
        titleEditText.setShowSoftInputOnFocus(!disenable);

        contentEditText.setEnabled(!disenable);
        contentEditText.setFocusable(!disenable);
        contentEditText.setShowSoftInputOnFocus(!disenable);
        contentEditText.setFocusableInTouchMode(!disenable);

        int visibility = disenable ? View.GONE : View.VISIBLE;
        bottomLayout.setVisibility(visibility);
        toolbarTopView.setVisibility(visibility);
        toolbarBottomView.setVisibility(visibility);
        counterView.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        // An open text-style panel is closed first and consumes the back press.
        if (keyboardToolbar.textStyleContainer.getVisibility() == View.VISIBLE) {
            keyboardToolbar.textStyleContainer.setVisibility(View.GONE);
            return;
        }
        handleExitRequest(false);
    }

    /**
     * Status 0 opens the dialog. Status 2 first sets writeRoomPending and refreshes, then opens
     * it. Any other status, such as the 1 that refresh sets, opens nothing. The tap is reported
     * whenever room info exists, and after a refresh that is the same object with status 1.
     */
    @Override
    public void onClick(View view) {
        if (view == dailyWordsView) {
            if (viewModel.events.getValue() != null) {
                int status = viewModel.events.getValue().status;
                if (status != 0) {
                    if (status == 2) {
                        writeRoomPending = true;
                        refreshWritingRoomInfo();
                        new ContributionDialogFragment().show(getSupportFragmentManager(), null);
                    }
                } else {
                    new ContributionDialogFragment().show(getSupportFragmentManager(), null);
                }
            }
            if (viewModel.events.getValue() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("words_count", viewModel.events.getValue().wordsCount);
                bundle.putInt("write_room_id", viewModel.events.getValue().writeRoomId);
                bundle.putLong("user_id", UserManager.getUserId());
                EventReporter.report(this, "contribution_edit_click_count", bundle);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshWritingRoomInfo();
    }

    /**
     * Hides the loading panel and keyboard toolbar; the bottom layout comes back only when
     * checking is off and input is enabled.
     */
    public final void hideEditorToolbars() {
        loadingView.setVisibility(View.GONE);
        bottomLayout.setVisibility(!this.isCheckingEnabled && !this.isInputDisabled ? View.VISIBLE : View.GONE);
        keyboardToolbar.setVisibility(View.GONE);
    }

    public final void setWordCountBottomMargin(int bottomMargin) {
        if (dailyWordsView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dailyWordsView.getLayoutParams();
            layoutParams.bottomMargin = bottomMargin;
            dailyWordsView.setLayoutParams(layoutParams);
        }
    }

    /**
     * With no fragments on the back stack, the strategy decides whether to close, given the
     * content length. Otherwise it finishes editing and the top fragment is popped.
     */
    public final void handleBackPress() {
        int fragmentsNum = this.getSupportFragmentManager().getBackStackEntryCount();
        if (fragmentsNum == 0) {
            contentController.requestClose(this, contentEditText.getText().length());
        } else {
            contentController.finishEditing(contentEditText.getText().length());
            super.onBackPressed();
        }
    }

    public final void onEpisodeLoaded(EpisodeDraft episodeDraft, int loadSource) {
        placeholderLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // Corrected content from the URI replaces the draft's content and switches on AI
        // optimisation.
        if (!TextUtils.isEmpty(correctContent)) {
            episodeDraft.content = correctContent;
            viewModel.useAIOpt = true;
        }
        EditViewModel vm = viewModel;
        // The loaded title and content become the current edit and the base state that undo
        // returns to when its queue empties.
        vm.currentEdit = new EpisodeEditModel(episodeDraft.title, episodeDraft.content);
        vm.authorWords.setValue(episodeDraft.authorWords);
        vm.loadSource = loadSource;
        vm.contentInput.postValue(vm.currentEdit.content);
        vm.editLive.postValue(vm.currentEdit);
        vm.canRedo.setValue(vm.editHistory.hasSecondaryTasks());
        vm.canUndo.setValue(vm.editHistory.hasPrimaryTasks());
        vm.editHistory.current = vm.currentEdit;
        setupWordCountViews();
        String taskId = episodeDraft.taskId;
        loadedTaskId = taskId;
        // A task status is sent only when the draft has a taskId and a status other than -999 is
        // waiting.
        if (taskId != null) {
            int taskStatus = pendingTaskStatus;
            if (taskStatus != -999) {
                viewModel.updateTaskStatus(taskId, String.valueOf(taskStatus));
            }
        }
        CharSequence content = episodeDraft.content;
        if (content != null) {
            content.length();
        }
        Integer wordsCount = episodeDraft.wordsCount;
        // The draft's own word count is posted when present.
        if (wordsCount != null) {
            long count = wordsCount.intValue();
            viewModel.wordCountLive.postValue((int) count);
        }
    }

    /**
     * Back handling in priority order: a diff preview opens the diff dialog; force goes straight
     * to closing; the guide view is dismissed when the outline is off; then an open colour panel
     * closes; then the keyboard toolbar hides; and only after all that does the page close.
     */
    public final void handleExitRequest(boolean force) {
        if (previewStateViewModel.getState().getValue() == DiffStateViewModel.DiffState.PreviewFromDiff) {
            previewStateViewModel.updateState(DiffStateViewModel.DiffState.ShowDiffDialog);
            return;
        }
        if (force) {
            handleBackPress();
            return;
        }
        if (!OutlineConfig.isEnabled()) {
            if (guideView != null) {
                guideView.setVisibility(View.GONE);
                bottomLayout.italicView.setVisibility(View.VISIBLE);
                PrefsUtil.putBoolean("SHOWED_CONTRIBUTION_GUIDE_SINCE_305", true);
                return;
            }
        }
        if (bottomLayout.colorPanelView.getVisibility() == View.VISIBLE) {
            bottomLayout.colorPanelView.setVisibility(View.GONE);
            return;
        }
        if (keyboardToolbar.getVisibility() == View.VISIBLE) {
            hideEditorToolbars();
            toolbarAnimator.hide();
            return;
        }
        handleBackPress();
    }

    public void checkArticleWords() {
        // Runs only when isCheckingEnabled is true and isInputDisabled is false, and checks the
        // whole content as a NOVEL article.
        if (!(!isCheckingEnabled || isInputDisabled)) {
            String article = this.contentEditText.getText().toString();
            String words = this.guideHelper.getOriginalText();
            ArticleDataProcessor checker = this.viewModel.markdownProcessor;
            checker.checkArticle(article, article.length(), ArticleDataProcessor.ArticleType.NOVEL);
        }
    }

    /**
     * Runs only when both isCheckingEnabled and isInputDisabled are false. It clears every
     * foreground-colour, underline and clickable span in the content, then locates each pending
     * match and marks it with a ClickableTermSpan. Matches that cannot be located are dropped from
     * the pending list, and the rest are stored on an IO coroutine.
     */
    public void applyMatchers(Boolean src, GrammarCheckResult.GrammarMatch selected) {
        if (!isCheckingEnabled && !isInputDisabled) {

            List<GrammarCheckResult.GrammarMatch> matchers = viewModel.markdownProcessor.pendingMatches;
            SelectionNotifyEditText editView = contentEditText;
            MultiCallbackHandler clickableTermListener = new MultiCallbackHandler(this, 4);
            boolean autoShowPopup = src;

            // 清除之前的高亮、下划线和点击样式
            for (ForegroundColorSpan span : editView.getText().getSpans(0, editView.length(), ForegroundColorSpan.class)) {
                editView.getText().removeSpan(span);
            }
            for (UnderlineSpan span : editView.getText().getSpans(0, editView.length(), UnderlineSpan.class)) {
                editView.getText().removeSpan(span);
            }
            for (ClickableSpan span : editView.getText().getSpans(0, editView.length(), ClickableSpan.class)) {
                editView.getText().removeSpan(span);
            }

            final List<GrammarCheckResult.GrammarMatch> emptyList = new ArrayList<>();

            if (!matchers.isEmpty()) {
                GrammarCheckResult.GrammarMatch firstMatch = (GrammarCheckResult.GrammarMatch) kotlin.collections.CollectionsKt.first(matchers);
                GrammarCheckResult.GrammarMatch lastMatch = (GrammarCheckResult.GrammarMatch) kotlin.collections.CollectionsKt.last(matchers);
                int firstSearchOffset = firstMatch.offset;

                for (GrammarCheckResult.GrammarMatch grammarMatch : matchers) {
                    if (grammarMatch.offset >= 0 && grammarMatch.getMatchEnd() >= 0) {

                        String error = editView.getText().toString();
                        String match = grammarMatch.context.getOrigin();

                        // 确保 editViewOffset 被初始化
                        if (grammarMatch.editViewOffset == 0 && grammarMatch.offset != 0) {
                            grammarMatch.editViewOffset = grammarMatch.offset;
                        }

                        // The search begins twice the match's length before the expected position.
                        // For example, offset 100 with a three-character origin starts at 94.
                        int start = grammarMatch.editViewOffset - match.length() * 2;
                        int searchResult = kotlin.text.StringsKt.indexOf(error, match, start, false);

                        if (searchResult != -1) {
                            // A hit is kept only if it does not pass the last match's offset.
                            // Otherwise the search restarts from the previous located position,
                            // and a second miss drops the match.
                            if (searchResult >= start && searchResult <= lastMatch.offset) {
                                grammarMatch.editViewOffset = searchResult;
                            } else {
                                searchResult = kotlin.text.StringsKt.indexOf(error, match, firstSearchOffset, false);
                                if (searchResult == -1) {
                                    emptyList.add(grammarMatch);
                                    continue;
                                }
                                grammarMatch.editViewOffset = searchResult;
                            }
                            // The span covers grammarMatch.length characters from the located
                            // start; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                            int end = grammarMatch.length + searchResult;
                            // The span is set only when both ends lie inside the text; a match
                            // ending at the last character gets its clickable span too.
                            if (searchResult >= 0 && searchResult < editView.getText().length() &&
                                    end >= 0 && end <= editView.getText().length()) {

                                ClickableTermSpan span = new ClickableTermSpan(clickableTermListener, grammarMatch);
                                editView.getText().setSpan(span, searchResult, end, 33);
                            }
                            // Later retries search from here, so matches are found in text order.
                            firstSearchOffset = searchResult;
                        } else {
                            emptyList.add(grammarMatch);
                        }
                    } else {
                        emptyList.add(grammarMatch);
                    }
                }
                if (!emptyList.isEmpty()) {
                    matchers.removeAll(emptyList);
                }
                // The popup opens for the selected match only on request, and only if that match
                // was located.
                if (autoShowPopup && selected != null && !emptyList.contains(selected)) {
                    clickableTermListener.onClick2(selected);
                }
            }

            long contentIdValue = contentId;
            long draftIdValue = draftId;
            // A snapshot is stored so later changes to the pending list do not affect the
            // coroutine.
            List<GrammarCheckResult.GrammarMatch> matchesSnapshot = new ArrayList<>(matchers);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SaveErrorCorrectionMatchesCoroutineKt.saveErrorCorrectionMatches(
                            contentIdValue,
                            draftIdValue,
                            matchesSnapshot,
                            (kotlin.coroutines.Continuation) continuation
                    ));
        }
    }

    /**
     * Re-marks the current matches without opening a popup.
     */
    public void refreshMatchers() {
        applyMatchers(false, null);
    }

    /**
     * Returns the next pending match and wraps to the first. For [a, b, c]: b gives c, and c gives
     * a. For [a]: a gives null. A match not in the list gives a, because indexOf returns -1.
     */
    public GrammarCheckResult.GrammarMatch findNextMatcher(GrammarCheckResult.GrammarMatch after) {
        if (after == null) {
            return null;
        }
        int idx = viewModel.markdownProcessor.pendingMatches.indexOf(after) + 1;
        if (idx > 0 && idx < viewModel.markdownProcessor.pendingMatches.size()) {
            return viewModel.markdownProcessor.pendingMatches.get(idx);
        } else if (viewModel.markdownProcessor.pendingMatches.size() > 0 && viewModel.markdownProcessor.pendingMatches.get(0) != after) {
            return viewModel.markdownProcessor.pendingMatches.get(0);
        }
        return null;
    }

    public final void refreshWritingRoomInfo() {
        EditViewModel vm = viewModel;

        // The existing info object is reused when present, so observers and onClick see its status
        // as 1 while the request runs.
        WriteRoomInfo value = vm.events.getValue() != null ? vm.events.getValue() : new WriteRoomInfo();

        value.status = 1;
        vm.events.setValue(value);

        // The callback gets the view model, this same info object and 3.
        WordCountRetryCallback callback = new WordCountRetryCallback(vm, value, 3);

        Map<String, String> params = new HashMap<>(1);

        ApiRequests.postWithParams("/api/v2/novel/writingRoom/myInfo", null, params, callback, WriteRoomStatusResult.class);
    }


}
