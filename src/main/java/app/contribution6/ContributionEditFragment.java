/*
 * Lets an author edit a work's details (cover, title, language, category, description, tags,
 * topic, finished flag) and send them to the server. The page starts in one of two ways. After
 * recreation, fields are refilled from a bundle held in the state view model's saved-state handle.
 * On a first open, it requests the work's content info instead. Server data arrives through
 * loadContributionInfo and applyContributionInfo, and UI changes flow through LiveData in the
 * activity-scoped view models, whose observers update the views and mirror values into
 * stateViewModel so they survive recreation. Submitting validates the form, posts the update,
 * starts the author submit, and SubmitCallback closes the page on success.
 */
package app.contribution6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renvitec.mobi.contribution.acitvity.ContributionEditTagsActivity;
import renvitec.mobi.contribution.view.ContributionNovelInputView;
import renvitec.mobi.contribution.view.ContributionTipsView;

import mobi.renvitec.widget.nav.NavBarWrapper;

import app.core.AppUtils;
import app.buffer.CollectionUtils2;
import app.nav.UrlHandlerRouter;
import app.ui.text.ContributionUtils;
import app.util2.ApiRequests;
import app.util2.LanguageManager;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;
import app.authorview.TagSelectionPopup;
import app.ui.popup.ToastCompat;
import app.contribution3.ContributionEditViewModel;
import app.contribution3.UpdateWorksViewModel;
import app.contribution3.UpdateWorksViewModelFactory;
import app.dialog4.ViewExtensionsKt;
import app.page.callback.PageCallback;
import data.callback.ContributionApi;
import api.writing.ActivityBookList;
import api.writing.ApplyStatusResponse;
import api.writing.CategoryItem;
import api.writing.ContentSyncResponse;
import api.writing.TabInfo;
import api.writing.WorkDetailResult;
import app.contribution.data.ContributionRepository;
import app.tag.Tag;
import app.callback.DispatchCallback;
import app.callback3.ResultHandler;
import app.settings2.ObserverDispatcher;
import app.settings2.LiveDataChangeObserver;
import author.dialog.ContributionEntranceDialog;
import belnotra.BasePageActivity;

/**
 * A single onClick handles every registered view and branches on the clicked view's id.
 */
public class ContributionEditFragment extends Fragment implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public static final int FLAGS = 0;

    public static final int ZERO = 0;

    public SimpleDraweeView coverImage;
    public View coverExamineView;
    public TextView coverHint;
    public ContributionNovelInputView titleInput;
    public ContributionNovelInputView languageInput;
    public ContributionNovelInputView categoryInput;
    public ContributionNovelInputView descriptionInput;
    public ContributionNovelInputView tagsInput;
    public Switch endSwitch;
    public View optionView;
    public View navIcon;
    public View submitButton;
    public ContributionNovelInputView topicInput;
    public TagSelectionPopup languagePopup;
    public NavBarWrapper navBar;
    public TextView tipText;
    public ContributionTipsView tipsView;

    /**
     * Cover key sent as image_path on submit; on restore it is taken from
     * stateViewModel.getCoverKey().
     */
    public String coverUrl;

    /**
     * The work's original language; loadContributionInfo falls back to it when no language item is
     * ticked.
     */
    public Integer languageCode;

    /**
     * Gender restored from the bundle; it becomes the TabInfo index that submit sends as "gender".
     */
    public Integer gender;
    /**
     * Id of the chosen category; null means none, which blocks submit while the category input is
     * visible and not locked.
     */
    public Integer selectedCategoryId;

    public WorkDetailResult.Category selectedCategory;

    public ArrayList<WorkDetailResult.Language> languages;


    /**
     * Language choices for the popup, rebuilt each time it opens; getSelectedTagId reads the
     * ticked one from here.
     */
    public ArrayList<CategoryItem> languageItems;

    public ArrayList<CategoryItem> categoryItems;

    public ContributionEditViewModel contributionViewModel;
    //保存状态的viewModel，用于保存数据
    public UpdateWorksViewModel stateViewModel;

    /**
     * Id of the work being edited, read from the launching intent's "id" query parameter; used in
     * every request and in the red-dot preference key.
     */
    public int contentId = 0;
    public Integer contentType;
    /**
     * Free-text tags from the tag editor; sent as a JSON array in custom_tags.
     */
    public ArrayList<String> customTags = new ArrayList<>();
    /**
     * Genre tag ids from the tag editor; joined with commas for tag_ids, and required before
     * submit.
     */
    public ArrayList<Integer> selectedGenreIds = new ArrayList<>();

    public ArrayList<WorkDetailResult.CategoryTag> categoryTags;
    public ArrayList<WorkDetailResult.Genre> genres;
    public ArrayList<WorkDetailResult.Category> categories;
    public ArrayList<WorkDetailResult.CategoryGenderDescription> genderDescriptions;

    /**
     * Copied from the author block of the work details and passed to ContributionApi.submitAuthor.
     */
    public boolean isContribute = false;
    /**
     * Makes the selected-category setup in applyContributionInfo run only once, so later reloads
     * do not overwrite the user's pick.
     */
    public boolean categoriesInitialized = false;

    /**
     * Non-null only after the fragment is recreated; hasSavedState keys on it, while the data
     * itself is read from stateViewModel's saved-state handle.
     */
    public Bundle savedState;

    /**
     * Cover page address from the restored bundle; when null, the cover dialog builds a default
     * address from contentId.
     */
    public String customCoverUrl;


    /**
     * Loads the work details for the current language, from the restored bundle when there is one
     * and from the network otherwise; both paths apply the result and cache it in
     * stateViewModel.contributionInfo.
     */
    public final void loadContributionInfo() {
        WorkDetailResult result = null;
        Integer languageId = null;
        try {
            // getSelectedTagId returns "" when nothing is ticked, so Integer.valueOf throws and
            // languageId stays null, which selects the languageCode fallback below.
            languageId = Integer.valueOf(getSelectedTagId());
        } catch (Exception e) {
            //未选择语言时使用作品的原语言
        }
        if (languageId == null) {
            languageId = languageCode;
        }
        // Recreated fragment: the saved WorkDetailResult is applied without a request; a missing
        // or wrong-typed entry passes null, which applyContributionInfo ignores.
        if (hasSavedState()) {
            Bundle bundle = (Bundle) stateViewModel.savedStateHandle.get("KEY_UPDATE_WORKS_BUNDLE");
            Serializable serializable = bundle != null ? bundle.getSerializable("KEY_CONTRIBUTION_INFO_RESULT_MODEL") : null;
            if (serializable instanceof WorkDetailResult) {
                result = (WorkDetailResult) serializable;
            }
            applyContributionInfo(result);
            stateViewModel.contributionInfo = result;
        } else {
            // The reply is applied through getPage() and then stored in the state view model, so a
            // later recreation can restore it without fetching again.
            ContributionApi.fetchContributeInfo(contentType, languageId, new PageCallback(this) {
                @Override
                public void handleResponse(Object data, int code, Map headers) {
                    WorkDetailResult info = (WorkDetailResult) data;
                    ((ContributionEditFragment) getPage()).applyContributionInfo(info);
                    ContributionEditFragment.this.stateViewModel.contributionInfo = info;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so hasSavedState can tell a recreation from a first open for the rest of setup.
        savedState = savedInstanceState;

        FragmentActivity activity = getActivity();


        if (activity != null) {
            // Both view models are scoped to the activity, so other fragments and dialogs of the
            // same activity share these instances and their LiveData.
            contributionViewModel = new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(ContributionEditViewModel.class);

            ContributionRepository repository = ContributionRepository.getInstance();
            // The view model's count LiveData is replaced by the repository's, so values the
            // repository posts reach the observer set in onViewCreated.
            contributionViewModel.countLiveData = repository.countLiveData;

            stateViewModel = new ViewModelProvider(activity, new UpdateWorksViewModelFactory(activity, null)).get(UpdateWorksViewModel.class);
        }
        View rootView = inflater.inflate(R.layout.te, container, false);
        navBar = rootView.findViewById(R.id.ld);
        tipsView = rootView.findViewById(R.id.cbb);

        navIcon = navBar.getNavIcon2();
        navBar.getBack().setOnClickListener(v -> getActivity().onBackPressed());
        titleInput = rootView.findViewById(R.id.cc2);
        languageInput = rootView.findViewById(R.id.azy);
        categoryInput = rootView.findViewById(R.id.ajb);
        coverImage = rootView.findViewById(R.id.a2h);
        descriptionInput = rootView.findViewById(R.id.a55);
        tagsInput = rootView.findViewById(R.id.a3d);
        topicInput = rootView.findViewById(R.id.ces);
        submitButton = rootView.findViewById(R.id.c7s);

        optionView = rootView.findViewById(R.id.a_o);
        endSwitch = rootView.findViewById(R.id.a_l);
        coverHint = rootView.findViewById(R.id.a2l);
        coverExamineView = rootView.findViewById(R.id.a2o);
        tipText = rootView.findViewById(R.id.c6l);

        navIcon.setVisibility(View.VISIBLE);
        navIcon.setOnClickListener(this);
        languageInput.setOnClickListener(this);
        // This view is in the layout only, not kept as a field; onClick finishes the activity for
        // it.
        rootView.findViewById(R.id.bf5).setOnClickListener(this);
        categoryInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        titleInput.setOnClickListener(this);
        descriptionInput.setOnClickListener(this);
        tagsInput.setOnClickListener(this);
        coverExamineView.setOnClickListener(this);
        coverImage.setOnClickListener(this);

        // The current contentId is passed as the fallback when the intent data has no "id"
        // parameter.
        Uri data = getActivity().getIntent().getData();
        contentId = AppUtils.getQueryInt(data, "id", contentId);
        // Restore path: every field is refilled from the saved bundle and pushed into the view
        // models and stateViewModel. If the bundle holds no work info, nothing is restored and no
        // request is made here.
        if (hasSavedState()) {
            if (hasSavedState()) {
                Bundle bundle = (Bundle) stateViewModel.savedStateHandle.get("KEY_UPDATE_WORKS_BUNDLE");

                stateViewModel.workInfo = bundle != null ? (ActivityBookList.BookItem) bundle.getSerializable("KEY_WORK") : null;

                if (stateViewModel.workInfo != null) {
                    contributionViewModel.setPaused(true);

                    List<String> santivePass = stateViewModel.workInfo.sensitiveTips;
                    if (santivePass != null) {
                        // The sensitive tips are kept as a JSON string in errorLiveData; submit
                        // sends that string as sensitive_tips.
                        String encode = JSON.toJSONString(santivePass);
                        contributionViewModel.errorLiveData.setValue(encode);
                    }

                    String imageKey = bundle != null ? bundle.getString("KEY_LOCAL_COVER_URL") : null;
                    String qiNiuHash = bundle != null ? bundle.getString("KEY_QI_NIU_COVER_URL") : null;

                    contributionViewModel.urlLiveData.setValue(imageKey);
                    contributionViewModel.pathLiveData.setValue(qiNiuHash);
                    contributionViewModel.editableText.setValue(stateViewModel.getCoverKey());

                    //设置封面审核以及是否锁封面
                    if (!TextUtils.isEmpty(imageKey) || !TextUtils.isEmpty(qiNiuHash)) {
                        // The cover hint shows when either the local or the remote cover address
                        // was saved.
                        coverHint.setVisibility(View.VISIBLE);
                    } else {
                        coverHint.setVisibility(View.GONE);
                    }

                    // A locked cover leaves the image unselected, so a later tap shows a toast
                    // instead of the cover dialog, and hides the examine entry.
                    if (stateViewModel.workInfo.isLockCover) {
                        coverHint.setText(getResources().getString(R.string.x3));
                        coverImage.setSelected(false);
                        coverExamineView.setVisibility(View.GONE);
                    } else {
                        coverImage.setSelected(true);
                        coverHint.setText(getResources().getString(R.string.ob));
                    }

                    coverUrl = stateViewModel.getCoverKey();
                    stateViewModel.imagePath = coverUrl;

                    customCoverUrl = bundle != null ? bundle.getString("KEY_CUSTOM_COVER_URL") : null;
                    stateViewModel.customCoverUrl = customCoverUrl;

                    // One watcher listens to both the read-only and the editable title views, so a
                    // change in either one reaches it.
                    TextChangeWatcher textChangeWatcher = new TextChangeWatcher(this);
                    titleInput.readOnlyTextView.addTextChangedListener(textChangeWatcher);
                    titleInput.inputEditText.addTextChangedListener(textChangeWatcher);

                    // Setting messageLiveData fills the title input and the saved state through
                    // the observer in onViewCreated.
                    String title = bundle != null ? bundle.getString("KEY_TITLE") : null;
                    contributionViewModel.messageLiveData.setValue(title);

                    String languageKey = bundle != null ? bundle.getString("KEY_LANGUAGE") : null;
                    languageInput.setInputString(languageKey);
                    stateViewModel.languageName = languageKey;

                    // The language cannot change when updating is not allowed and an original
                    // language (id above 0) is set; removing the listener keeps the popup from
                    // opening.
                    if (!stateViewModel.workInfo.allowUpdateOriginalLanguage && stateViewModel.workInfo.originalLanguage > 0) {
                        languageInput.tipTextView.setVisibility(View.INVISIBLE);
                        languageInput.setOnClickListener(null);
                    }

                    Serializable languageSelectionItems = bundle != null ? bundle.getSerializable("KEY_LANGUAGE_SELECTION_ITEMS") : null;
                    languageItems = languageSelectionItems instanceof ArrayList ? (ArrayList<CategoryItem>) languageSelectionItems : null;
                    stateViewModel.languageItems = languageItems;

                    // Genre ids are cleared first so restoring twice does not duplicate them; the
                    // list object itself is shared with stateViewModel.genreIds.
                    selectedGenreIds.clear();
                    Serializable selectedGenderIds = bundle != null ? bundle.getSerializable("KEY_SELECTED_GENDER_IDS") : null;
                    ArrayList<Integer> selectedGenderIdsTemp = selectedGenderIds instanceof ArrayList ?
                            (ArrayList<Integer>) selectedGenderIds : null;
                    if (CollectionUtils2.isNotEmpty(selectedGenderIdsTemp)) {
                        selectedGenreIds.addAll(selectedGenderIdsTemp);
                    }
                    stateViewModel.genreIds = selectedGenreIds;

                    Serializable names = bundle != null ? bundle.getSerializable("KEY_TAG_NAMES") : null;
                    ArrayList<String> customTagTemp = names instanceof ArrayList ? (ArrayList<String>) names : null;
                    stateViewModel.tagNames = customTagTemp;

                    setTagsText(customTagTemp);

                    // Taken from the work info rather than the bundle, so the fallback language is
                    // always the work's original one.
                    languageCode = stateViewModel.workInfo.originalLanguage;

                    // Bundle.getInt returns 0 when the key is absent, so a bundle without a
                    // category id yields 0, not null.
                    if (bundle != null) {
                        selectedCategoryId = bundle.getInt("KEY_SELECTED_CATEGORY_ID");
                    } else {
                        selectedCategoryId = null;
                    }
                    stateViewModel.categoryId = selectedCategoryId;
                    String description = bundle != null ? bundle.getString("KEY_DESCRIPTION") : null;
                    contributionViewModel.toastLiveData.setValue(description);


                    contentType = stateViewModel.workInfo.type;
                    // showDialogLiveData carries the category-lock flag: the category click shows
                    // a toast instead of the picker, and submit skips the category check.
                    contributionViewModel.showDialogLiveData.setValue(stateViewModel.workInfo.isLockCategory);

                    if (bundle != null) {
                        gender = bundle.getInt("KEY_SELECTED_GENDER");
                    } else {
                        gender = null;
                    }
                    stateViewModel.gender = gender;

                    Serializable selectedTopic = bundle != null ? bundle.getSerializable("KEY_SELECTED_TOPIC_DATA") : null;
                    Tag topicData = selectedTopic instanceof Tag ? (Tag) selectedTopic : null;

                    // A restored topic keeps its id for topic_tag_id on submit, even though the
                    // topic input is then hidden.
                    if (topicData != null) {
                        topicTagId = topicData.tagId;
                        topicInput.setInputString(topicData.tagName);
                    }
                    stateViewModel.topicTag = topicData;
                    topicInput.setVisibility(View.GONE);

                    Serializable selectedCategoryItem = bundle != null ? bundle.getSerializable("KEY_SELECTED_CATEGORY_ITEM") : null;
                    CategoryItem temp = selectedCategoryItem instanceof CategoryItem ? (CategoryItem) selectedCategoryItem : null;
                    contributionViewModel.selectedCategory = temp;
                    stateViewModel.selectedCategoryItem = contributionViewModel.selectedCategory;
                    contributionViewModel.updateCategoryState();
                    endSwitch.setChecked(bundle != null ? bundle.getBoolean("KEY_IS_END") : false);
                    // The end flag is kept in the state view model as the user changes it.
                    endSwitch.setOnCheckedChangeListener((button, checked) -> stateViewModel.setEnabled(checked));
                    // Runs after the fields above are set, so applyContributionInfo sees the
                    // restored category id and gender.
                    loadContributionInfo();
                }
            }
        } else {
            // First open: the work's content info is requested; the reply goes to
            // WorkInfoCallback.
            HashMap<String, String> params = new HashMap<>(1);
            params.put("id", String.valueOf(contentId));

            ApiRequests.getJson("/api/contribution/contentInfo", params, new WorkInfoCallback(this, this), ContentSyncResponse.class);
        }

        // The design-order status is requested on both paths, with type fixed to "1"; the reply
        // goes to EntranceStatusCallback.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("content_id", String.valueOf(contentId));
        params.put("type", "1");
        ApiRequests.getJson("/api/v2/novel/designOrders/info", params, new EntranceStatusCallback(this, this), ApplyStatusResponse.class);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Observers are bound to the view lifecycle, so they stop with the view and are attached
        // again when the view is recreated.
        // The work's tips decide the cover tip (CoverRefreshTask mode 0).
        contributionViewModel.tagListLiveData.observe(getViewLifecycleOwner(), tips -> new CoverRefreshTask(this, tips, 0).invoke());

        //标题
        contributionViewModel.messageLiveData.observe(getViewLifecycleOwner(), title -> {
            // As with the description: the title goes to its input view and to the saved state.
            titleInput.setInputString(title);
            stateViewModel.setTitle(title);
        });

        //描述
        contributionViewModel.toastLiveData.observe(getViewLifecycleOwner(), new ResultHandler(this, 3));

        contributionViewModel.countLiveData.observe(getViewLifecycleOwner(), new ObserverDispatcher(this, 4));
        // No code posts a hint yet, so this observer has nothing to do.
        contributionViewModel.getHintLiveData().observe(getViewLifecycleOwner(), hint -> { });

        contributionViewModel.getMediaListLiveData().observe(getViewLifecycleOwner(), new LiveDataChangeObserver(this, 5));

        // The only value written is true (back from the custom cover page); the false it starts
        // with is no verdict, so it leaves the save button enabled.
        contributionViewModel.getCanSubmitLiveData().observe(getViewLifecycleOwner(), canSubmit -> {
            if (Boolean.TRUE.equals(canSubmit)) submitButton.setEnabled(true);
        });

        //本地封面地址
        contributionViewModel.urlLiveData.observe(getViewLifecycleOwner(), new DispatchCallback(this, 6));

        //七牛封面地址
        // Null or empty URLs are ignored; a new one shows the remote cover and is kept as the
        // works' cover.
        contributionViewModel.pathLiveData.observe(getViewLifecycleOwner(), url -> {
            if (!TextUtils.isEmpty(url)) {
                coverImage.setImageURI(url);
                stateViewModel.setCoverUrl(url);
            }
        });

    }


    /**
     * True only when the fragment was recreated with saved instance state.
     */
    public final boolean hasSavedState() {
        return savedState != null;
    }


    /**
     * Applies a work-details reply. Failed replies and replies without data change nothing.
     * Otherwise it stores the option lists and, the first time categories arrive while a category
     * id is set, rebuilds the chosen category and gender state.
     */
    public void applyContributionInfo(WorkDetailResult result) {
        if (ApiRequests.isSuccessResponse(result)) {
            WorkDetailResult.WorkDetail data = result.data;
            if (data != null) {
                // Posting the tips drives the cover tip through the CoverRefreshTask observer set
                // in onViewCreated.
                contributionViewModel.tagListLiveData.setValue(data.tips);

                genres = data.genres;
                languages = data.languages;
                categories = data.categories;
                genderDescriptions = data.categoryGenderDescriptions;
                categoryTags = data.categoryTags;
                WorkDetailResult.Author author = data.author;
                if (author != null) {
                    isContribute = author.isContribute;
                }


                // With no categories from the server the category field is hidden, which also
                // drops it from submit validation.
                if (categories == null || categories.isEmpty()) {
                    categoryInput.setVisibility(View.GONE);
                } else {
                    ContributionUtils.assignCategoryKeys(categories, null, null);
                    categoryInput.setVisibility(View.VISIBLE);
                }

                // Needs a category id from the restored bundle; on a first open selectedCategoryId
                // is not set here, so this block is skipped.
                if (categories != null && selectedCategoryId != null && !categoriesInitialized) {
                    categoriesInitialized = true;
                    ContributionUtils.assignCategoryKeys(categories, null, null);
                    findSelectedCategory(categories);

                    String selectedCategoryName;
                    if (selectedCategory != null) {
                        categoryInput.setInputString(selectedCategory.slug);
                        WorkDetailResult.Category.CategoryDetail categoryDetail = selectedCategory.category;
                        selectedCategoryName = categoryDetail != null ? categoryDetail.name : "";
                    } else {
                        selectedCategoryName = "";
                    }

                    //分类与性别的红点提示
                    if (gender == 0 && PrefsUtil.getBoolean2("SP_KEY_SHOW_CATEGORY_AND_GENDER_RED_DOT" + contentId, true)) {
                        categoryInput.dotView.setVisibility(View.VISIBLE);
                        categoryInput.dotView.setDotVisible(true);
                    } else {
                        categoryInput.dotView.setVisibility(View.GONE);
                        categoryInput.dotView.setDotVisible(false);
                    }

                    // The rebuilt item carries the category name as title, the id as otherInfo and
                    // the slug as parent names. It is stored only when a name was found, so an
                    // unmatched id keeps the restored item.
                    CategoryItem categoryItem = new CategoryItem(selectedCategoryName);
                    categoryItem.otherInfo = selectedCategoryId;
                    if (selectedCategory != null) {
                        categoryItem.parentCategoryNames = selectedCategory.slug;
                    }

                    if (!categoryItem.title.isEmpty()) {
                        contributionViewModel.selectedCategory = categoryItem;
                        stateViewModel.selectedCategoryItem = categoryItem;
                    }
                    contributionViewModel.selectedId = gender;
                    // TabInfo holds the category id as its tab count and the gender as its tab
                    // index; submit reads getTabIndex() as "gender".
                    TabInfo state = new TabInfo();
                    state.setTabCount((Integer) categoryItem.otherInfo);
                    state.setTabIndex(gender);
                    contributionViewModel.categoryStateLiveData.setValue(state);
                }
            }
        }
    }




    /**
     * Joins the tags with ", " and no trailing separator, e.g. ["A","B","C"] gives "A, B, C"; an
     * empty list clears the field.
     */
    public final void setTagsText(List<String> tags) {
        if (!tags.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int len = tags.size();
            for (int i = 0; i < len; i++) {
                if (i == len - 1) {
                    sb.append(tags.get(i));
                } else {
                    sb.append(tags.get(i));
                    sb.append(", ");
                }
            }
            tagsInput.setInputString(sb.toString());
        } else {
            tagsInput.setInputString("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 543 is the request code used when opening the tag editor; other results and
        // cancellations are ignored.
        if (requestCode == 543 && resultCode == Activity.RESULT_OK) {
            contributionViewModel.setPaused(true);
            customTags = (ArrayList<String>) data.getSerializableExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY");
            selectedGenreIds = (ArrayList<Integer>) data.getSerializableExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY");

            ArrayList<String> tagNames = new ArrayList<>();
            // Names follow the order of the selected ids. For ids [7,3] with genres 3→"X" and
            // 7→"Y" and custom tags ["Z"], the field reads "Y, X, Z". Ids with no matching genre
            // add nothing.
            if (CollectionUtils2.isNotEmpty(selectedGenreIds) && CollectionUtils2.isNotEmpty(genres)) {
                for (Integer selectedGenreId : selectedGenreIds) {
                    int genreId = selectedGenreId;
                    for (WorkDetailResult.Genre gg : genres) {
                        if (gg.tagId == genreId) {
                            tagNames.add(gg.tagName);
                        }
                    }
                }
            }
            for (String customTag : customTags) {
                tagNames.add(customTag);
            }

            setTagsText(tagNames);
            // The combined names and the new genre ids are saved so a recreation restores the
            // edited tags.
            stateViewModel.tagNames = tagNames;
            stateViewModel.genreIds = selectedGenreIds;
        }
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, before the id branch.
        contributionViewModel.setFirstLoad(true);
        int id = v.getId();
        if (id == R.id.bfi) {
            //该控件的点击不做处理
            return;
        }
        if (id == R.id.azy) {
            // Without language data the click reloads the work details instead of opening the
            // popup; the user has to tap again once they arrive.
            if (CollectionUtils2.isEmpty(languages)) {
                loadContributionInfo();
            } else {
                String inputLanguage = languageInput.getInputString();

                Context context = getContext();
                // On confirm the ticked language becomes the field's value; with none ticked the field keeps
                // the language it showed when the popup opened.
                TagSelectionPopup.SelectionCallback languageSelectListener = () -> {
                    String chosen = inputLanguage;
                    for (int i = 0; i < languageItems.size(); i++) {
                        CategoryItem item = languageItems.get(i);
                        // selectedStates is indexed like languageItems. Each item's flag is
                        // overwritten, and when several are ticked the last one gives the field's
                        // text.
                        item.selected = Boolean.TRUE.equals(languagePopup.adapter.selectedStates.get(i));
                        if (item.selected) {
                            chosen = item.title;
                        }
                    }
                    languageInput.setInputString(chosen);
                    languagePopup.dismiss();
                };
                TagSelectionPopup tagSelectionPopup = new TagSelectionPopup(context, false, Integer.MAX_VALUE);
                tagSelectionPopup.setAnimationStyle(R.anim.b_);
                tagSelectionPopup.setOutsideTouchable(true);
                tagSelectionPopup.setTouchable(true);
                tagSelectionPopup.setFocusable(true);
                tagSelectionPopup.callback = languageSelectListener;
                tagSelectionPopup.emptyMessage = null;

                languagePopup = tagSelectionPopup;

                // Rebuilt from the server languages on each open; the item whose name matches the
                // field's current text starts ticked, so getSelectedTagId can return its id.
                languageItems = new ArrayList<>();
                for (WorkDetailResult.Language lang : languages) {
                    CategoryItem langItem = new CategoryItem(lang.name);
                    langItem.otherInfo = lang.id;
                    if (langItem.title.equals(languageInput.getInputString())) {
                        langItem.selected = true;
                    }
                    languageItems.add(langItem);
                }
                stateViewModel.languageItems = languageItems;

                languagePopup.setTags(languageItems);
                languagePopup.setEmptyText(R.string.pl);
                languagePopup.showDimmed(getView(), Gravity.BOTTOM, 0, 0, true);
            }
        } else if (id == R.id.ajb) {
            // While the category is locked, a short centred toast with a custom layout replaces
            // the picker.
            if (Boolean.TRUE.equals(contributionViewModel.showDialogLiveData.getValue())) {
                FragmentActivity context = requireActivity();
                String msg = requireActivity().getString(R.string.tk);
                ToastCompat toast = new ToastCompat(context);
                toast.setGravity(17, 0, 0);
                View toastView = LayoutInflater.from(context).inflate(R.layout.fq, null);
                // The custom view carries the message; 0 is Toast.LENGTH_SHORT.
                ((TextView) toastView.findViewById(R.id.zm)).setText(msg);
                toast.setView(toastView);
                toast.setDuration(0);
                toast.show();
            } else if (CollectionUtils2.isEmpty(categories)) {
                // No categories yet: reload the work details, and the picker opens on a later tap.
                loadContributionInfo();
            } else {
                // Opening the picker dismisses the red dot for this work for good by clearing its
                // preference.
                PrefsUtil.putBoolean("SP_KEY_SHOW_CATEGORY_AND_GENDER_RED_DOT" + contentId, false);
                categoryInput.dotView.setVisibility(View.GONE);
                categoryInput.dotView.setDotVisible(false);

                // Only top-level categories with a non-null category are listed; entries without
                // one are skipped.
                categoryItems = new ArrayList<>();
                for (WorkDetailResult.Category category : categories) {
                    if (category.category == null) {
                        continue;
                    }
                    CategoryItem langItem = new CategoryItem(category.category.name);
                    langItem.otherInfo = category.category.id;
                    if (selectedCategoryId != null && selectedCategoryId.equals(category.category.id)) {
                        langItem.selected = true;
                    }
                    categoryItems.add(langItem);
                }

                CategoryPickerFragment dlg;
                // The two branches differ only in whether the current category id is passed, so
                // the picker can preselect it.
                if (selectedCategoryId == null) {
                    FragmentManager fragmentManager = getParentFragmentManager();
                    int type = contentType;
                    dlg = new CategoryPickerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_CATEGORIES", categories);
                    bundle.putSerializable("KEY_GENDER_DESCRIPTIONS", genderDescriptions);
                    bundle.putInt("KEY_CONTENT_TYPE", type);
                    dlg.setArguments(bundle);
                    dlg.show(fragmentManager, CategoryPickerFragment.class.getName());
                } else {
                    FragmentManager fragmentManager = getParentFragmentManager();
                    int categoryId = selectedCategoryId;
                    int type = contentType;
                    dlg = new CategoryPickerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("KEY_CATEGORIES", categories);
                    bundle.putSerializable("KEY_GENDER_DESCRIPTIONS", genderDescriptions);
                    bundle.putInt("KEY_SELECTED_CATEGORY_ID", categoryId);
                    bundle.putInt("KEY_CONTENT_TYPE", type);
                    dlg.setArguments(bundle);
                    dlg.show(fragmentManager, CategoryPickerFragment.class.getName());
                }

                // The listener is attached after show(); the picker reports its choice back to
                // this fragment through ContributionSelectListener.
                dlg.setSelectionListener(new ContributionSelectListener(this, dlg));
            }
        } else if (id == R.id.bf5) {
            getActivity().finish();
        } else if (id == R.id.a2h) {
            // Selected means the cover is not locked (set during restore); otherwise a toast shows
            // the cover-locked message.
            if (v.isSelected()) {
                //只有允许选择封面时才弹出框
                FragmentManager fragmentManager = getParentFragmentManager();
                // A saved custom cover address takes priority; otherwise a built-in cover page
                // address carrying contentId is used.
                String clickUrl = customCoverUrl == null
                        ? "renvitec://https://design.example/cover-custom?id=" + contentId : customCoverUrl;
                ContributionEntranceDialog entranceDialog = new ContributionEntranceDialog();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_CLICK_URL", clickUrl);
                entranceDialog.setArguments(bundle);
                entranceDialog.show(fragmentManager, ContributionEntranceDialog.class.getName());
            } else {
                ToastCompat.makeText(getContext(), getString(R.string.x3), ToastCompat.LENGTH_SHORT).show();
            }
        } else if (id == R.id.a2o) {
            // Opens the cover examine application page for this work through the URL router.
            String url = "renvitec://https://content.example/cover-examine-apply?content_id=" + contentId;
            UrlHandlerRouter.getInstance().openUrlWithCallback(getContext(), url, null);
        } else if (id == R.id.c7s) {
            // Title and description come from the view models, not the input views; the language
            // id is the ticked popup item's id or "".
            String title = contributionViewModel.messageLiveData.getValue();
            String languageId = getSelectedTagId();

            String tagsIds;
            // Genre ids are joined with commas, e.g. [4,9] gives "4,9"; an empty or null list
            // gives "".
            if (CollectionUtils2.isEmpty(selectedGenreIds)) {
                tagsIds = "";
            } else {
                tagsIds = TextUtils.join(",", selectedGenreIds);
            }

            String remark = contributionViewModel.toastLiveData.getValue();

            // Checks run in order: title, then category (only when the field shows and is not
            // locked), then genre tags. The first failure shows its toast and nothing is sent.
            if (StringUtils2.isEmpty(title)) {
                ToastCompat.makeText(getContext(), R.string.pv, ToastCompat.LENGTH_SHORT).show();
            } else if (categoryInput.getVisibility() == View.VISIBLE && selectedCategoryId == null &&
                    !Boolean.TRUE.equals(contributionViewModel.showDialogLiveData.getValue())) {
                ToastCompat.makeText(getContext(), R.string.pr, ToastCompat.LENGTH_SHORT).show();
            } else if (StringUtils2.isEmpty(tagsIds)) {
                ToastCompat.makeText(getContext(), R.string.u6, ToastCompat.LENGTH_SHORT).show();
            } else {
                HashMap<String, String> params = new HashMap<>();

                // Optional values are added only when present, so the server keeps its stored
                // value for anything left out.
                if (!StringUtils2.isEmpty(coverUrl)) {
                    params.put("image_path", coverUrl);
                }
                if (StringUtils2.isNotEmpty(languageId)) {
                    params.put("original_language", languageId);
                }
                params.put("_language", LanguageManager.getCurrentLanguage());
                if (StringUtils2.isNotEmpty(title)) {
                    params.put("title", title);
                }
                if (StringUtils2.isNotEmpty(remark)) {
                    params.put("description", remark);
                }
                if (StringUtils2.isNotEmpty(tagsIds)) {
                    params.put("tag_ids", tagsIds);
                }
                if (topicTagId != null) {
                    params.put("topic_tag_id", topicTagId.toString());
                }
                if (selectedCategoryId != null) {
                    params.put("category_id", String.valueOf(selectedCategoryId));
                }
                // Gender is sent only after category state has been posted, either by
                // applyContributionInfo or elsewhere through the view model.
                TabInfo state = contributionViewModel.categoryStateLiveData.getValue();
                if (state != null) {
                    params.put("gender", String.valueOf(state.getTabIndex()));
                }
                params.put("id", String.valueOf(contentId));
                // The switch state maps to "1" for finished and "0" otherwise.
                params.put("is_end", endSwitch.isChecked() ? "1" : "0");
                // Always sent, e.g. ["a","b"]; an empty list gives "[]".
                params.put("custom_tags", JSON.toJSONString(customTags));

                String tips = contributionViewModel.errorLiveData.getValue();

                // Null when no sensitive tips were restored.
                params.put("sensitive_tips", tips);

                // The loading dialog stays up until SubmitCallback hides it.
                if (getActivity() != null) {
                    ((BasePageActivity) requireActivity()).showLoadingDialog(false);
                }

                // The update request and the author submit below are started one after the other,
                // and neither waits for the other's response.
                // Only a failed update is reported here; the submit reply closes the page.
                ApiRequests.postJsonCallback("POST", "/api/contribution/updateContent", null, params,
                        (result, statusCode, header) -> {
                            if (!ApiRequests.isSuccess(result) && getContext() != null) {
                                String message = result != null ? result.getString("message") : null;
                                ToastCompat.makeText(getContext(), StringUtils2.isEmpty(message) ? getString(R.string.pt) : message, ToastCompat.LENGTH_SHORT).show();
                            }
                        });

                HashMap<String, String> params1 = new HashMap<>();
                // The author submit sends an empty parameter map plus the isContribute flag; its
                // reply decides whether the page closes.
                ContributionApi.submitAuthor(isContribute, params1, new SubmitCallback(this, this));
            }
        } else if (id == R.id.a55) {
            // Description and title editing both open InsertInfoDialog, differing only in the
            // insert type.
            InsertInfoDialog insertInfoDialog = new InsertInfoDialog();
            insertInfoDialog.withType(InsertInfoDialog.InsertType.DESC);
            insertInfoDialog.show(getParentFragmentManager(), "");

        } else if (id == R.id.cc2) {
            InsertInfoDialog desDialog = new InsertInfoDialog();
            desDialog.withType(InsertInfoDialog.InsertType.TITLE);
            desDialog.show(getParentFragmentManager(), "");
        } else if (id == R.id.a3d) {
            // Passes the current type, language, category, genre list, category tags and both tag
            // selections so the editor opens with the present state.
            Intent intent = new Intent(getActivity(), ContributionEditTagsActivity.class);
            intent.putExtra("KEY_CONTENT_TYPE", contentType);
            intent.putExtra("KEY_LANGUAGE_CODE", languageCode);
            if (selectedCategoryId != null) {
                intent.putExtra("KEY_CATEGORY_ID", (int) selectedCategoryId);
            }
            intent.putExtra("EDIT_TAG_GENRE_ITEMS_KEY", genres);
            if (CollectionUtils2.isNotEmpty(categoryTags)) {
                intent.putExtra("KEY_CATEGORY_TAGS", categoryTags);
            }
            intent.putExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY", selectedGenreIds);
            intent.putExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY", customTags);

            startActivityForResult(intent, 543);
        }
    }

    /**
     * Returns the ticked language item's id as a string, taking the first ticked item. Returns ""
     * when the list is null, empty or has nothing ticked.
     */
    public final String getSelectedTagId() {
        if (CollectionUtils2.isEmpty(languageItems)) {
            return "";
        }
        for (CategoryItem item : languageItems) {
            if (item.selected) {
                return String.valueOf(item.otherInfo);
            }
        }
        return "";
    }


    /**
     * Topic tag id restored from the bundle; sent as topic_tag_id when not null.
     */
    public Integer topicTagId;

    /**
     * Searches the category tree depth-first for selectedCategoryId and stores the match in
     * selectedCategory; entries without a category are skipped along with their children.
     */
    public final void findSelectedCategory(List<WorkDetailResult.Category> categories) {
        for (WorkDetailResult.Category item : categories) {
            if (item.category == null) {
                continue;
            }
            // A direct match ends the scan of this level; a match deeper down is stored by the
            // recursive call while this level keeps scanning.
            if (item.category.id == selectedCategoryId) {
                selectedCategory = item;
                break;
            } else if (CollectionUtils2.isNotEmpty(item.children)) {
                findSelectedCategory(item.children);
            }
        }
    }

    /**
     * Reply to the author submit sent with the work update: the loading dialog closes; a success
     * closes the page, a failure shows the server's message or a generic one.
     */
    public static class SubmitCallback extends PageCallback {
        public SubmitCallback(ContributionEditFragment fragment, ContributionEditFragment page) {
            super(page);
        }

        @Override
        public void handleResponse(Object response, int requestId, Map requestParams) {
            // The reply is read as a BaseResponse; getPage() gives the fragment that sent the
            // submit.
            app.callbacks3.BaseResponse result = (app.callbacks3.BaseResponse) response;
            ContributionEditFragment fragment = (ContributionEditFragment) getPage();
            if (fragment.getActivity() instanceof BasePageActivity) {
                ((BasePageActivity) fragment.getActivity()).hideLoadingDialog();
            }
            if (ApiRequests.isSuccessResponse(result)) {
                fragment.getActivity().finish();
            } else {
                // The message is taken from the reply, with the generic failure string when it is
                // empty.
                String errorMessage = app.common.CommonUtils.INSTANCE.getErrorMessage(result);
                if (StringUtils2.isEmpty(errorMessage)) {
                    errorMessage = fragment.getString(R.string.pt);
                }
                ToastCompat.makeText(fragment.getContext(), errorMessage, ToastCompat.LENGTH_SHORT).show();
            }
        }
    }
}
