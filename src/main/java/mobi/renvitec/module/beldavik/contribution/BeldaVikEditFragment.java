/*
 * Drives the input bar of a dialog-style story editor. The user picks a speaking character from a
 * horizontal list that always starts with the narrator, then writes text or adds an image, audio
 * or media item through panels run by RichMediaInputManager. Each result becomes a ChatMessage
 * that goes to the host listener, either as an add at editPosition or as an update at
 * modifyingContentPosition. editingContent, editPosition and modifyingContentPosition hold the
 * shared edit state, and finishEditing clears it after every successful save. The view models are
 * fetched in onAttach and onCreate, before onCreateView and onViewCreated use them.
 */
package mobi.renvitec.module.beldavik.contribution;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import app.listener2.ActionClickListener;
import belnotra.ActivityViewModels;
import novel.activityresult.ActivityResultData;
import novel.activityresult.PictureResult;
import app.banner4.BannerResponse;
import io.reactivex.disposables.Disposable;
import app.splitinstall.SplitUtils;
import app.buffer.CollectionUtils2;
import app.common.CommonUtils;
import contribution.CharacterCache;
import app.beldavik.ui.AudioTabFragment;
import app.beldavik.ui.CharacterListFragment;
import app.beldavik.ui.BeldaVikFragment;
import app.beldavik.ui.NicknameDialogFragment;
import app.beldavik.ui.NovelCharacterEditDialog;
import app.beldavik.ui.NovelImageDialog;
import app.download.DownloadManager2;
import app.comic.model.ChatMessage;
import app.callback3.EventDispatcher;
import app.ui.text.ContributionFeatureFlags;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.contribution.ImageListResponse;
import app.model6.AudioItem;
import app.model6.ReaderViewModels;
import app.comments.adapter.CharacterSelectAdapter;
import app.comments.adapter.BeldaVikAdapter;
import app.media.FilePathUtils;
import app.ui.popup.ToastCompat;
import app.contribution3.AiPunctuationViewModel;
import app.quality.ViewInflater;
import app.listeners.ResultLambda;
import richmedia.RichMediaInputManager;
import app.contribution.role.BeldaVikFragmentCallback;
import app.contribution.role.BeldaVikInputTracker;
import app.contribution.role.BeldaVikResultListener;
import app.contribution.role.BeldaVikTextWatcher;
import app.contribution.role.MediaPickCallback;
import app.callbacks6.CallbackDispatcher;
import app.settings.AppSettings;
import contribution.editor.SpellCheckBinder;
import app.novel.state.BeldaVikCreateRoleViewModel;
import app.novel.state.BeldaVikEditViewModel;
import app.novel.state.EditRoleViewModel;
import app.audio.source.FavoritesSyncAction;
import app.util2.BitmapSaver;
import app.util2.ConfigUtil;
import app.util2.FileUtils;
import app.util2.KeyboardUtils;
import app.util2.ScreenUtils;
import app.util2.StringUtils2;
import app.dialog4.RecyclerViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.SelectionNotifyEditText;

/**
 * Screen for writing and editing dialog novel entries. The host activity must implement
 * OnBeldaVikContentEditResultListener, which receives every add, update and edit-mode change.
 */
public class BeldaVikEditFragment extends Fragment {
    public static final int initialIndex = 0;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onActivityCreated from the host activity. Every save, cancel and mode-change path
     * calls it, so those paths need onActivityCreated to have run first.
     */
    public OnBeldaVikContentEditResultListener listener;

    public interface OnBeldaVikContentEditResultListener {
        /**
         * Receives a new message with its insert position, which is editPosition and may be -1
         * when no position was set.
         */
        void addContent(int i2, ChatMessage chatMessage);

        /**
         * Called when Cancel is pressed and when a rich-media panel is hidden.
         */
        void onEditDismissed();

        /**
         * Called by resetInput after the edit state has been cleared.
         */
        void refreshContents();

        /**
         * Receives the characters deleted on the character screen (request 100), parsed from a
         * JSON array.
         */
        void updateCharacters(List<BannerResponse.BannerItem> list);

        /**
         * Receives the changed message together with modifyingContentPosition.
         */
        void updateContent(int i2, ChatMessage chatMessage);

        /**
         * Called from setInputMode, with true while the content editor replaces the plain input.
         */
        void onEditModeChanged(boolean inputMode);
    }

    /**
     * Bound to contentEditText and inputEditText respectively. Both are created only when
     * contentId is above 0, and each receives the character list in onCharactersLoaded.
     */
    public SpellCheckBinder contentLimitFilter;
    public RecyclerView characterList;
    public View characterPanel;
    public TextView clearText;
    public View keyboardButton;
    public SpellCheckBinder inputLimitFilter;
    public MTypefaceTextView cancelText;
    public Space spacer;
    public String pendingText = "";
    /**
     * Non-null only after recreation. onCreateView and onCharactersLoaded restore the view model's
     * selected character only in that case; otherwise the narrator is selected.
     */
    public Bundle savedState;
    public EditText inputEditText;
    public EditText contentEditText;
    public LinearLayout toolbarLayout;
    public MTypefaceTextView actionText;
    public View hintView;
    public AudioTabFragment recordController;
    public NicknameDialogFragment recordHelper;
    /**
     * Passed to CharacterCache, the nickname dialog and the image dialog. With a value of 0 or
     * less, setupLimitFilters creates no binders.
     */
    public int contentId = -1;
    /** The episode and draft being edited and the work's language, set by the host activity. */
    public int episodeId = -1;
    public int draftId;
    public String workLanguage;
    public BeldaVikAdapter contentList;
    public int selectedIndex = -1;
    public int lastIndex = -1;
    /**
     * Insert position for new messages. -1 means none, and finishEditing resets it to that value.
     */
    public int editPosition = -1;
    public NovelCharacterEditDialog mediaInputHelper;
    /**
     * Tag of the panel fragment that was open before recreation. "" when none was saved. It is
     * handed to richMediaInputManager so that panel can be restored.
     */
    public String keyboardFragmentTag = "";
    /**
     * The message being changed. When it is non-null, saves call updateContent on it instead of
     * adding a new message.
     */
    public ChatMessage editingContent;

    public CharacterSelectAdapter characterAdapter;
    /**
     * Assigned only through selectCharacter. It is compared by identity with CharacterCache's none
     * and narrator items, so an equal copy of those items would not match.
     */
    public BannerResponse.BannerItem currentCharacter;
    public AiPunctuationViewModel editorViewModel;
    public View inputBarFrame;
    public CharacterListFragment mediaPanel;
    public View recordButton;
    public View audioButton;
    public Disposable disposable;
    /**
     * saveImageContent appends the file name directly to this value, so it has to end with a path
     * separator for the saved path to match the copied file.
     */
    public String mediaDirectory;
    public BeldaVikCreateRoleViewModel contributionViewModel;
    public EditRoleViewModel mediaViewModel;
    public BeldaVikEditViewModel sharedViewModel;
    /** A picked image kept while a message is being modified. */
    public ActivityResultData pendingImageTask;

    public RichMediaInputManager richMediaInputManager;

    /**
     * Position of the message being changed, or -1. It is kept across recreation through
     * onSaveInstanceState and onCreate.
     */
    public int modifyingContentPosition = -1;

    public final List<Pair<Integer, Integer>> selectionRanges = new ArrayList();
    /**
     * Given to recordController in onCreateView. Its onAddMedia turns a chosen media item into a
     * message.
     */
    public AudioTabFragment.AudioTabListener recordListener = new AudioTabFragment.AudioTabListener() {
        @Override
        public void onAddMedia(String path, int resId) {
            // Media is bound to a speaking character. With no character or the narrator selected,
            // a toast is shown and nothing is saved.
            if (currentCharacter == CharacterCache.noneCharacter || currentCharacter == CharacterCache.narratorCharacter) {
                Toast.makeText(getContext(), R.string.p0, 0).show();
                return;
            }
            ChatMessage newContent = new ChatMessage();
            // Type 5 marks a message that carries mediaPath and mediaResId. Recorded audio files
            // use type 4 in saveAudioContent.
            newContent.type = 5;
            newContent.mediaPath = path;
            newContent.mediaResId = resId;
            fillCharacterInfo(newContent);
            // Same add-or-update rule as the other save paths.
            if (editingContent != null) {
                listener.updateContent(modifyingContentPosition, newContent);
            } else {
                listener.addContent(editPosition, newContent);
            }
            // The panel is closed before finishEditing clears the edit state.
            hideRichMediaInput();
            finishEditing();
        }

        @Override
        public void onSwitchAudioMode(String audioPermissionStateScene) {
            mediaPanel.forcePermissionScene(audioPermissionStateScene);
        }

        @Override
        public void onMoreMedia() {
            mediaPanel.forceEnterEdit();
            mediaPanel.checkAudioEnabled();
        }
    };

    /**
     * Clears the edit state first, so the host refreshes its contents with no message still marked
     * as being edited.
     */
    public void resetInput() {
        finishEditing();
        this.listener.refreshContents();
    }

    /**
     * Called from onCreateView once both edit texts are found. The null checks make repeat calls
     * keep the existing binders instead of stacking new ones.
     */
    public final void setupLimitFilters() {
        if (this.contentId <= 0) {
            return;
        }
        if (this.inputLimitFilter == null && this.inputEditText != null) {
            this.inputLimitFilter = new SpellCheckBinder(this.inputEditText, this.contentId);
        }
        if (this.contentLimitFilter == null && this.contentEditText != null) {
            this.contentLimitFilter = new SpellCheckBinder(this.contentEditText, this.contentId);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Fails fast when the host does not implement the listener, because every save path calls
        // it. Characters are loaded only after the listener is set.
        if (getActivity() instanceof OnBeldaVikContentEditResultListener) {
            this.listener = (OnBeldaVikContentEditResultListener) getActivity();
            loadCharacters();
            return;
        }
        throw new IllegalStateException("activity must implement OnBeldaVikContentEditResultListener");
    }

    public final void loadCharacters() {
        // Requests the characters for contentId from CharacterCache. The callback is built with
        // this fragment.
        CharacterCache.loadCharacters(this.contentId, new BeldaVikFragmentCallback(this, this, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode != -1) {
                return;
            }
            loadCharacters();
            // After a character change the list is reloaded, and the deleted characters, if any
            // were sent, are passed to the host.
            String jsonArray = data.getStringExtra("respDeletedCharacters");
            if (StringUtils2.isNotEmpty(jsonArray)) {
                this.listener.updateCharacters(JSON.parseArray(jsonArray, BannerResponse.BannerItem.class));
            }
        } else if (requestCode != 188) {
            if (requestCode == 800 && resultCode == 801) {
                AudioItem audioItem = (AudioItem) data.getSerializableExtra("KEY_AUDIO_DATA");
                saveAudioContent(audioItem.getFilePath(), audioItem.getAudioDuration());
            } else if (requestCode == 8000 && resultCode == 8001) {
                ImageListResponse.ImageItem imageItem = (ImageListResponse.ImageItem) data.getSerializableExtra("MATERIAL_LIBRARY_SELECTED_MATERIAL_LIBRARY_KEY");
                // Library images are saved with their URL, so saveImageContent skips the local
                // copy and uses imagePath as it is.
                saveImageContent(imageItem.imagePath, imageItem.imageWidth, imageItem.imageHeight, imageItem.imageUrl, null);
            } else if (requestCode == 1005) {
                // The flag is set before loadCharacters, so that same load sees it.
                CharacterCache.forceRefresh = true;
                loadCharacters();
            }
        } else {
            // Only the first picked item is used. An empty pick does nothing.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (CollectionUtils2.isNotEmpty(selectList)) {
                LocalMedia localMedia = selectList.get(0);
                String path = FilePathUtils.getPath(localMedia);
                File mediaFile = new File(path);
                if (mediaFile.exists()) {
                    // Files larger than AppSettings.getUploadMaxLength() are refused with a toast.
                    // The download manager is released and the picker's copy is deleted.
                    if (mediaFile.length() > AppSettings.getUploadMaxLength()) {
                        ToastCompat.makeTextWithRes(getContext(), R.string.awr, 0).show();
                        DownloadManager2.Companion.getInstance().release();
                        FilePathUtils.deleteCopy(localMedia);
                        return;
                    }
                    String cutPath = FilePathUtils.getSuffix(localMedia);
                    // WebP files are checked off the main thread. Every input is packed into a
                    // PictureResult so MediaPickCallback can finish the save once the decode check
                    // returns.
                    if ("webp".equals(cutPath)) {
                        PictureResult param = new PictureResult();
                        param.file = mediaFile;
                        param.requestCode = requestCode;
                        param.resultCode = resultCode;
                        param.intent = data;
                        param.media = localMedia;
                        param.path = path;
                        param.cutPath = cutPath;
                        // The webp must decode to an image; a broken file gets the upload-failed
                        // toast (a reading).
                        Observable.fromCallable(() -> BitmapSaver.decodeBounds(param.path).outWidth > 0)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MediaPickCallback(this, param));
                        return;
                    } else if (this.modifyingContentPosition != -1 && this.pendingImageTask == null) {
                        this.pendingImageTask = new ActivityResultData(requestCode, resultCode, data);
                        return;
                    } else {
                        // Saved right away, then the picker's copy is deleted because
                        // saveImageContent has copied or referenced the file.
                        saveImageContent(path, localMedia.getWidth(), localMedia.getHeight(), null, cutPath);
                        FilePathUtils.deleteCopy(localMedia);
                        return;
                    }
                }
                // Reached when the picked path does not exist on disk.
                ToastCompat.makeTextWithRes(getContext(), R.string.avq, 0).show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ViewModelProvider.Factory vmFactory = ReaderViewModels.factory;
        ViewModelProvider provider = new ViewModelProvider(activity, vmFactory);
        this.contributionViewModel = provider.get(BeldaVikCreateRoleViewModel.class);
        this.mediaViewModel = new ViewModelProvider(this, vmFactory).get(EditRoleViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        this.sharedViewModel = (BeldaVikEditViewModel) ViewInflater.getViewModel(activity, BeldaVikEditViewModel.class);
        this.editorViewModel = ActivityViewModels.INSTANCE.getVM(activity, AiPunctuationViewModel.class);
        if (savedInstanceState != null) {
            this.modifyingContentPosition = savedInstanceState.getInt("ModifyingContentPosition", -1);
            this.keyboardFragmentTag = savedInstanceState.getString("richMediaInputKeyboard_fragment", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, inflate returns the layout's own root, so the lookups below
        // search only this fragment's views.
        View view = inflater.inflate(R.layout.tr, container, false);
        EditText editText = (EditText) view.findViewById(R.id.a73);
        this.contentEditText = editText;
        if (editText instanceof SelectionNotifyEditText) {
            ((SelectionNotifyEditText) editText).setAutoUpperEnabled(ContributionFeatureFlags.INSTANCE.isAutoUpperEnabled());
        }
        EditText editText2 = (EditText) view.findViewById(R.id.a7c);
        this.inputEditText = editText2;
        if (editText2 instanceof SelectionNotifyEditText) {
            ((SelectionNotifyEditText) editText2).setAutoUpperEnabled(ContributionFeatureFlags.INSTANCE.isAutoUpperEnabled());
        }
        // Runs here because it needs both edit texts, which are found just above.
        setupLimitFilters();
        // The input may grow to 3 lines on screens under 650dp tall and to 6 otherwise. For
        // example, 640dp gives 3 lines and 731dp gives 6.
        int dpScreenHeight = ScreenUtils.pxToDp(ScreenUtils.getScreenHeightWithContext(getActivity()));
        boolean isSmallScreen = dpScreenHeight < 650;
        this.inputEditText.setMaxLines(isSmallScreen ? 3 : 6);
        this.toolbarLayout = (LinearLayout) view.findViewById(R.id.a6z);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.a6t);
        this.characterList = recyclerView;
        // 2 is View.OVER_SCROLL_NEVER.
        recyclerView.setOverScrollMode(2);
        this.characterList.setHorizontalFadingEdgeEnabled(true);
        this.characterPanel = view.findViewById(R.id.b7j);
        SimpleDraweeView characterGalleryFeatureView = (SimpleDraweeView) view.findViewById(R.id.a7b);
        this.actionText = view.findViewById(R.id.a6m);
        this.cancelText = view.findViewById(R.id.a6l);
        MTypefaceTextView mTypefaceTextView = this.cancelText;
        // Cancel leaves the message being edited as it was (a reading).
        mTypefaceTextView.setOnClickListener(v -> {
            finishEditing();
            this.listener.onEditDismissed();
        });
        this.spacer = (Space) view.findViewById(R.id.a74);
        this.clearText = (TextView) view.findViewById(R.id.a7d);
        this.hintView = view.findViewById(R.id.a76);
        this.keyboardButton = view.findViewById(R.id.a6s);
        this.audioButton = view.findViewById(R.id.bue);
        this.clearText.setOnClickListener(new ActionClickListener(this, 4));
        // The keyboard button closes the open panel and brings the keyboard back.
        this.keyboardButton.setOnClickListener(v -> {
            hideRichMediaInput();
            KeyboardUtils.showKeyboard(this.inputEditText);
        });
        view.findViewById(R.id.a77).setOnClickListener(new app.feed2.ClickDispatcher(this, 5));
        view.findViewById(R.id.a72).setOnClickListener(new com.luck.picture.lib.camera.view.SharedClickListener(this, 22));
        this.recordButton = view.findViewById(R.id.b6q);
        // 0 is View.VISIBLE.
        this.recordButton.setVisibility(0);
        // Opens the nickname dialog for this content's character (type 2) and keeps it.
        this.recordButton.setOnClickListener(v -> {
            NicknameDialogFragment dialog = new NicknameDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_CONTENT_ID", contentId);
            bundle.putInt("KEY_CHARACTER_TYPE", 2);
            dialog.setArguments(bundle);
            dialog.show(getChildFragmentManager(), NicknameDialogFragment.class.getName());
            recordHelper = dialog;
        });
        this.inputBarFrame = view.findViewById(R.id.a6p);
        this.inputEditText.addTextChangedListener(new BeldaVikTextWatcher(this));
        if (getActivity() != null) {
            ((TextView) view.findViewById(R.id.cqx)).setText(R.string.agb);
            this.actionText.setText(R.string.abi);
        }
        // The narrator is added before any load, so a character is always selectable and
        // selectCharacter has an item to work with.
        this.characterAdapter = new CharacterSelectAdapter();
        BannerResponse.BannerItem narrator = CharacterCache.narratorCharacter;
        this.characterAdapter.addItem(narrator);
        BannerResponse.BannerItem character = this.sharedViewModel.getSelectedCharacter();
        if (this.savedState == null || character == null) {
            selectCharacter(narrator);
        } else {
            selectCharacter(character);
        }
        // 0 is RecyclerView.HORIZONTAL.
        this.characterList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.characterAdapter.listener = new CallbackDispatcher(this);
        this.characterList.setAdapter(this.characterAdapter);
        RecyclerViewUtils.disableItemAnimator(this.characterList);
        // The manager starts bound to the plain input. setInputMode later rebinds it to whichever
        // editor is visible, and audioButton becomes its trigger view.
        this.richMediaInputManager = RichMediaInputManager.create(getActivity());
        this.richMediaInputManager.bindEditText(this.inputEditText);
        RichMediaInputManager manager = this.richMediaInputManager;
        manager.triggerView = this.audioButton;
        manager.triggerViewId = R.id.bue;
        // The keyboard button shows only while the keyboard is down (a reading).
        RichMediaInputManager.KeyboardListener keyboardCallback = visible -> this.keyboardButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        manager.keyboardListener = keyboardCallback;
        Context context = getContext();
        // The maximum record duration comes from the "audio.max_record_duration_in_feeds" key. If
        // that key is absent (read as -1), the value nested under
        // "max_record_duration_in_dialog_novel" in the "audio" array is used, falling back to 60.
        // For example, no key and no nested value gives 60.
        int maxDuration = 60;
        int configuredDuration = ConfigUtil.getIntOrDefault(context, "audio.max_record_duration_in_feeds", -1);
        if (configuredDuration != -1) {
            maxDuration = configuredDuration;
        } else {
            JSONArray jsonArray = ConfigUtil.getJsonArray(context, "audio");
            if (jsonArray instanceof JSONArray) {
                maxDuration = CommonUtils.INSTANCE.toInt(CommonUtils.INSTANCE.findNestedValue(jsonArray, "max_record_duration_in_dialog_novel"), 60);
            }
        }
        this.recordController = new AudioTabFragment();
        AudioTabFragment.AudioTabListener listener = this.recordListener;
        SplitUtils.checkParameterNotNull(listener, "listener");
        // The mode field receives the maximum record duration worked out above.
        this.recordController.mode = maxDuration;
        this.recordController.listener = listener;
        // Lets the manager reopen the panel whose tag was saved in onSaveInstanceState.
        this.richMediaInputManager.restoreFragmentTag = this.keyboardFragmentTag;
        RichMediaInputManager inputManager = this.richMediaInputManager;
        // A closed panel gives its room back to the page (a reading).
        inputManager.panelListener = (panel, visible) -> {
            if (!visible && this.listener != null) {
                this.listener.onEditDismissed();
            }
        };
        MTypefaceTextView mTypefaceTextView2 = this.actionText;
        int dialogContentId = this.contentId;
        // The image dialog gets contentId and is opened as a panel from actionText.
        NovelImageDialog novelImageDialog = new NovelImageDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("contentId", dialogContentId);
        novelImageDialog.setArguments(arguments);
        inputManager.addPanel(mTypefaceTextView2, novelImageDialog, true);
        // The media panel opens from inputBarFrame. Its item clicks and ready callback are routed
        // back to this fragment.
        this.mediaPanel = new CharacterListFragment();
        this.richMediaInputManager.addPanel(this.inputBarFrame, this.mediaPanel, false);
        CharacterListFragment characterListFragment = this.mediaPanel;
        ResultLambda resultLambda = new ResultLambda(this, 1);
        FavoritesSyncAction customOrNext = new FavoritesSyncAction(this, 4);
        characterListFragment.adapter.onItemClick = resultLambda;
        characterListFragment.readyCallback = customOrNext;
        // Watches the content editor, which is the one used while a message is being modified.
        this.contentEditText.addTextChangedListener(new BeldaVikInputTracker(this));
        // A punctuated text replaces the input while the input still holds the text sent (a reading).
        this.editorViewModel.getResult().observe(getViewLifecycleOwner(), result -> {
            if (result != null && result.originText.equals(this.inputEditText.getText().toString())) {
                this.inputEditText.setText(result.resultText);
                this.inputEditText.setSelection(this.inputEditText.length());
            }
        });
        // The content list's adapter, which saveImageContent reads messages from.
        this.sharedViewModel.getEditData().observe(getViewLifecycleOwner(), adapter -> this.contentList = adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops any pending subscription so it cannot reach views that no longer exist.
        super.onDestroyView();
        Disposable disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    /**
     * Copies the selected character's id and type into the message and picks a position. Id 0
     * gives 0. An id equal to the adapter's initialPosition gives 2. A missing adapter or an
     * initialPosition of -1 together with type 1 gives 2. Anything else gives 1. For example, id 7
     * with initialPosition -1 and type 1 gives 2, while initialPosition 3 gives 1. With
     * noneCharacter selected, the message is left unchanged.
     */
    public final void fillCharacterInfo(ChatMessage message) {
        CharacterSelectAdapter characterSelectAdapter;
        if (this.currentCharacter != CharacterCache.noneCharacter) {
            message.characterId = this.currentCharacter.id;
            int characterType = this.currentCharacter.type;
            message.characterType = characterType;
            if (message.characterId == 0) {
                message.characterPosition = 0;
            } else if ((characterSelectAdapter = this.characterAdapter) != null && message.characterId == characterSelectAdapter.initialPosition) {
                message.characterPosition = 2;
            } else if ((characterSelectAdapter == null || characterSelectAdapter.initialPosition == -1) && characterType == 1) {
                message.characterPosition = 2;
            } else {
                message.characterPosition = 1;
            }
        }
    }

    /**
     * A local image (empty imageUrl) goes into imageFilePath with imagePath null. A remote image
     * keeps the path in imagePath with imageFilePath null. A zero width or height is read from the
     * file's bounds, and sizes are stored in dp. Any text is cleared because the message becomes
     * an image message.
     */
    public final void fillImageContent(ChatMessage message, String path, int width, int height, String imageUrl) {
        message.imagePath = TextUtils.isEmpty(imageUrl) ? null : path;
        message.imageUrl = imageUrl;
        if (width == 0 || height == 0) {
            BitmapFactory.Options options = BitmapSaver.decodeBounds(path);
            width = options.outWidth;
            height = options.outHeight;
        }
        message.content = null;
        message.imageFilePath = TextUtils.isEmpty(imageUrl) ? path : null;
        message.imageWidth = ScreenUtils.pxToDp(width);
        message.imageHeight = ScreenUtils.pxToDp(height);
    }

    /**
     * 3 for an image. For text, 1 when the narrator speaks and 2 for any other character.
     */
    public final int getContentType(boolean isImage) {
        if (isImage) {
            return 3;
        }
        return this.currentCharacter == CharacterCache.narratorCharacter ? 1 : 2;
    }

    /**
     * Does nothing when there is neither an edited message nor an insert position, and
     * modifyingContentPosition is then left as it is. Otherwise it hides the keyboard, leaves
     * input mode and resets all three edit fields.
     */
    public final void finishEditing() {
        if (this.editingContent == null && this.editPosition == -1) {
            return;
        }
        KeyboardUtils.hideKeyboard(this.contentEditText);
        setInputMode(false);
        this.editingContent = null;
        this.editPosition = -1;
        this.modifyingContentPosition = -1;
    }

    public void hideRichMediaInput() {
        this.richMediaInputManager.setPanelVisible(false);
    }

    /**
     * 0 is VISIBLE and 8 is GONE. The manager is rebound to the editor being shown. The clear
     * button appears only outside edit mode with text present, and actionText is shown exactly
     * when the clear button is hidden.
     */
    public final void setInputMode(boolean isEditing) {
        int mediaVisibility = isEditing ? 0 : 8;
        this.spacer.setVisibility(mediaVisibility);
        this.hintView.setVisibility(mediaVisibility);
        this.listener.onEditModeChanged(isEditing);
        this.richMediaInputManager.bindEditText(isEditing ? this.contentEditText : this.inputEditText);
        this.inputEditText.setVisibility(isEditing ? 8 : 0);
        this.clearText.setVisibility((isEditing || this.inputEditText.length() < 1) ? 8 : 0);
        this.actionText.setVisibility(this.clearText.getVisibility() == 0 ? 8 : 0);
        // The visibility check must come before the setVisibility call below, so the toolbar
        // animates only when the editor is actually appearing.
        if (isEditing && this.contentEditText.getVisibility() != 0) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.b_);
            anim.start();
            this.toolbarLayout.startAnimation(anim);
        }
        this.contentEditText.setVisibility(isEditing ? 0 : 8);
    }

    /**
     * The narrator is inserted into the caller's list itself at index 0. A selection restored
     * after recreation is applied first, and a selection outside the list falls back to 0, the
     * narrator. For example, position 5 with 3 items becomes 0. The binders then get the full
     * list.
     */
    public final void onCharactersLoaded(List<BannerResponse.BannerItem> characters) {
        this.characterAdapter.clear();
        characters.add(0, CharacterCache.narratorCharacter);
        this.characterAdapter.addItems(characters);
        if (this.mediaPanel != null) {
            this.mediaPanel.setCharacters(characters);
        }
        if (this.characterList != null) {
            this.characterList.scrollToPosition(0);
        }
        BannerResponse.BannerItem character = this.sharedViewModel.getSelectedCharacter();
        if (this.savedState != null && character != null) {
            this.characterAdapter.selectById(character.id);
        }
        if (this.characterAdapter.selectedPosition < 0 || this.characterAdapter.selectedPosition >= this.characterAdapter.getItemCount()) {
            this.characterAdapter.selectedPosition = 0;
        }
        selectCharacter(this.characterAdapter.items.get(this.characterAdapter.selectedPosition));
        if (this.inputLimitFilter != null) {
            this.inputLimitFilter.checkSpelling(characters);
        }
        if (this.contentLimitFilter != null) {
            this.contentLimitFilter.checkSpelling(characters);
        }
    }

    /**
     * Lists the characters in the given order after the narrator, keeping the current selection.
     */
    public final void setRecentCharacters(List<BannerResponse.BannerItem> characters) {
        // Copies the input before adding the narrator, so the caller's list is left unchanged.
        List<BannerResponse.BannerItem> list = new ArrayList<>(characters);
        list.add(0, CharacterCache.narratorCharacter);
        this.characterAdapter.clear();
        this.characterAdapter.setDataList(list);
        if (this.currentCharacter != null) {
            this.characterAdapter.selectById(this.currentCharacter.id);
        }
        if (this.mediaPanel != null) {
            this.mediaPanel.setCharacters(list);
        }
    }

    /**
     * Keeps the fragment's and the shared view model's selection in step, shows the character's
     * name with ":" as the input hint, and marks the character in the media panel.
     */
    public final void selectCharacter(BannerResponse.BannerItem character) {
        this.currentCharacter = character;
        this.sharedViewModel.character = character;
        this.inputEditText.setHint(character.name + ":");
        // -2 is WRAP_CONTENT. Weight 1 lets the input take the row's free width.
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-2, -2);
        lp.weight = 1.0f;
        this.inputEditText.setLayoutParams(lp);
        if (this.mediaPanel != null) {
            this.mediaPanel.adapter.setSelectedId(character.id);
        }
    }

    /**
     * A local file is copied into mediaDirectory first. If the copy fails, a toast is shown and
     * the method returns with the edit state kept. A URL is used as given. When a position is
     * being modified, the message is fetched again from the content list before it is updated.
     */
    public final void saveImageContent(String path, int width, int height, String imageUrl, String suffix) {
        String fileSaved;
        if (TextUtils.isEmpty(imageUrl)) {
            File imageFile = new File(path);
            fileSaved = this.mediaDirectory + imageFile.getName();
            if (!FileUtils.copyFileToDir(imageFile, this.mediaDirectory)) {
                ToastCompat.showShortRes(R.string.a5f);
                return;
            }
        } else {
            fileSaved = path;
        }
        if (this.modifyingContentPosition != -1 && this.contentList != null) {
            this.editingContent = (ChatMessage) this.contentList.getItem(this.modifyingContentPosition);
        }
        if (this.editingContent != null) {
            this.editingContent.imageSuffix = suffix;
            Objects.toString(this.editingContent);
            fillImageContent(this.editingContent, fileSaved, width, height, imageUrl);
            fillCharacterInfo(this.editingContent);
            this.editingContent.type = getContentType(true);
            this.listener.updateContent(this.modifyingContentPosition, this.editingContent);
        } else {
            Objects.toString(this.editingContent);
            ChatMessage message = new ChatMessage();
            message.type = getContentType(true);
            message.imageSuffix = suffix;
            fillCharacterInfo(message);
            fillImageContent(message, fileSaved, width, height, imageUrl);
            this.listener.addContent(this.editPosition, message);
        }
        finishEditing();
    }

    /**
     * Text replaces the message's content and type. The character is refreshed from the current
     * selection, so editing a line can also change its speaker.
     */
    public final void saveTextContent(String text) {
        if (this.editingContent != null) {
            this.editingContent.content = text;
            this.editingContent.type = getContentType(false);
            fillCharacterInfo(this.editingContent);
            this.listener.updateContent(this.modifyingContentPosition, this.editingContent);
        } else {
            ChatMessage message = new ChatMessage();
            message.type = getContentType(false);
            message.content = text;
            fillCharacterInfo(message);
            this.listener.addContent(this.editPosition, message);
        }
        finishEditing();
    }

    /**
     * Recorded audio needs a speaking character, just as media does. The file is copied into the
     * app's private "data" directory, and the message points at that copy, with mediaPath cleared
     * and type 4.
     */
    public void saveAudioContent(String sourcePath, long duration) {
        if (this.currentCharacter == CharacterCache.noneCharacter || this.currentCharacter == CharacterCache.narratorCharacter) {
            Toast.makeText(getContext(), R.string.p0, 0).show();
            return;
        }
        File audioFile = new File(sourcePath);
        String audioDirectory = getContext().getDir("data", 0).getAbsolutePath();
        String fileSaved = new StringBuilder(audioDirectory).append(File.separator).append(audioFile.getName()).toString();
        FileUtils.copyFile(audioFile, audioDirectory, audioFile.getName());
        ChatMessage message = this.editingContent;
        // Only a new message takes the current character. An edited message keeps the speaker it
        // already had.
        if (message == null) {
            message = new ChatMessage();
            fillCharacterInfo(message);
        }
        message.type = 4;
        message.content = null;
        message.mediaPath = null;
        message.mediaFilePath = fileSaved;
        message.mediaDuration = duration;
        if (this.editingContent != null) {
            this.listener.updateContent(this.modifyingContentPosition, message);
        } else {
            this.listener.addContent(this.editPosition, message);
        }
        finishEditing();
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(this.inputEditText);
        AudioTabFragment.AudioPagerAdapter adapter = this.recordController.pagerAdapter;
        if (adapter != null) {
            BeldaVikFragment fragment = adapter.textFragment;
            if (fragment != null) {
                fragment.releaseController();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.modifyingContentPosition != -1) {
            outState.putInt("ModifyingContentPosition", this.modifyingContentPosition);
        }
        Fragment fragment = this.richMediaInputManager.currentFragment;
        if (fragment != null) {
            outState.putString("richMediaInputKeyboard_fragment", fragment.getTag());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getParentFragmentManager().setFragmentResultListener("DIALOG_NOVEL_IMAGE_REQUEST_KEY", this, new BeldaVikResultListener(this));
        this.contributionViewModel.getSaveResultData().observe(getViewLifecycleOwner(), new EventDispatcher(this, 6));
        // A saved character change reloads the characters.
        this.mediaViewModel.getSaveSuccess().observe(getViewLifecycleOwner(), saved -> {
            if (Boolean.TRUE.equals(saved)) {
                loadCharacters();
            }
        });
    }
}
