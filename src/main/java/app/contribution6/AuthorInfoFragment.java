/*
 * Collects an author's contact details for one work, whose id comes from the fragment arguments,
 * and submits them through ContributionApi.submitAuthor. onCreateView wires the inputs and sets
 * per-language visibility and hints. It then starts two requests, the country/city list and the
 * work detail, and each hands its response to a callback object that receives this fragment. The
 * public fields hold what the submit and tag handlers read later: authorInfo, the country and city
 * options with their selected flags, the content type, the language code and the tag selections.
 * updateSubmitState gates the submit button, and the submit branch of onClick checks the inputs
 * again, builds the request map and shows a loading dialog while the call runs.
 */
package app.contribution6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.HashMap;

import api.writing.RegionData;
import api.writing.ContentSyncResponse;
import api.writing.WorkDetailResult;
import api.writing.CategoryItem;
import app.authorview.TagSelectionPopup;
import app.buffer.CollectionUtils2;
import app.callback3.EventDispatcher;
import app.callback2.EventRouter;
import app.core2.UserManager;
import data.callback.ContributionApi;
import app.dialog2.LoadingDialog;
import app.util2.ApiRequests;
import app.util2.AbilityConfig;
import app.util2.LanguageManager;
import app.util2.StringUtils2;
import app.util2.ValueStore;
import app.agreement.AgreementHelper;
import app.ui.popup.ToastCompat;
import renvitec.mobi.contribution.acitvity.ContributionEditTagsActivity;
import renvitec.mobi.contribution.view.ContributionNovelInputView;
import mobi.renvitec.common.event.EventReporter;

/**
 * Serves as its own click listener and routes every click through onClick by view id.
 */
public class AuthorInfoFragment extends Fragment implements View.OnClickListener {


    public ContributionNovelInputView authorNameInput;
    public ContributionNovelInputView emailInput;
    public ContributionNovelInputView contactInput;
    public ContributionNovelInputView lineInput;
    public ContributionNovelInputView countryInput;
    /**
     * Author record whose authorName can meet the name requirement and whose isContribute flag
     * picks the submit mode; a null record counts as no name and not yet contributed.
     */
    public WorkDetailResult.Author authorInfo;
    public ContributionNovelInputView cityInput;
    public View countryCityRow;
    public View submitButton;
    public View backButton;
    public LoadingDialog loadingDialog;

    /**
     * Options shown in the country popup; at submit, the first entry with selected set supplies
     * the country value through its otherInfo.
     */
    public ArrayList<CategoryItem> countryOptions;
    /**
     * City counterpart of countryOptions; while it is null or empty, showCityPopup does nothing.
     */
    public ArrayList<CategoryItem> cityOptions;

    public TagSelectionPopup countryPopup;//国家选择弹窗
    public TagSelectionPopup cityPopup;
    /**
     * Content type and language code go unchanged to the tag editor; languageCode starts as null.
     */
    public Integer contentType;
    public Integer languageCode = null;
    public ArrayList<WorkDetailResult.Genre> genreItems;
    public ArrayList<WorkDetailResult.CategoryTag> categoryTags;
    /**
     * Genre ids and custom tags go to the tag editor as its current selection; both lists are
     * emptied whenever the view is created.
     */
    public ArrayList<Integer> selectedGenreIds = new ArrayList<>();
    public ArrayList<String> customizedTags = new ArrayList<>();
    /**
     * Work id read from the arguments; it is sent as id in both the detail request and the submit
     * map.
     */
    public int workId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ag_, container, false);
        authorNameInput = root.findViewById(R.id.iq);
        emailInput = root.findViewById(R.id.a_0);
        contactInput = root.findViewById(R.id.d6a);
        lineInput = root.findViewById(R.id.b60);
        countryInput = root.findViewById(R.id.a23);
        cityInput = root.findViewById(R.id.ta);
        countryCityRow = root.findViewById(R.id.ih);
        submitButton = root.findViewById(R.id.a0b);
        backButton = root.findViewById(R.id.a0a);
        backButton.setOnClickListener(this);
        countryInput.setOnClickListener(this);
        cityInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The name input is hidden on creation, so the name check usually falls back to
        // authorInfo.authorName.
        authorNameInput.setVisibility(View.GONE);
        emailInput.setBottomLineVisible(false);
        contactInput.setBottomLineVisible(true);
        countryInput.setBottomLineVisible(true);
        cityInput.setBottomLineVisible(true);
        contactInput.setHint(getString(R.string.a34));
        // The contact field accepts digits only.
        contactInput.inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        lineInput.setHint("");

        // The line field is shown only when AbilityConfig passes the is_show_line_channel check
        // for the listed keys; a hidden, untouched field adds no line entry at submit.
        if (AbilityConfig.checkAbilityByKeys("is_show_line_channel", java.util.Arrays.asList(new String[]{"MT", "NT"}),
                java.util.Collections.singletonList("th"))) {
            lineInput.setVisibility(View.VISIBLE);
        } else {
            lineInput.setVisibility(View.GONE);
        }

        // setFilters replaces any earlier filters, so the LengthLimitFilter built with 100 is the
        // email field's only InputFilter.
        emailInput.inputEditText.setFilters(new InputFilter[]{new LengthLimitFilter(AuthorInfoFragment.this, 100)});


        emailInput.inputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // One watcher listens to both the editable text and the read-only text view, so a change
        // in either one reaches it.
        AuthorInfoWatcher watcher = new AuthorInfoWatcher(this);
        ContributionNovelInputView editText = emailInput;
        editText.inputEditText.addTextChangedListener(watcher);
        editText.readOnlyTextView.addTextChangedListener(watcher);

        getContext();
        WorkDetailResult cachedInfo = (WorkDetailResult) ValueStore.get2("authorInfo_" + UserManager.getUserId());
        app.diagnostics2.EventReporter.logPopupEvent("作者信息收集弹窗");
        // In the Thai locale the contact field is hidden, so neither contact key is sent; in
        // Vietnamese it gets its own hint here and its own request key at submit.
        contactInput.setVisibility(LanguageManager.isThai(getContext()) ? View.GONE : View.VISIBLE);
        if (LanguageManager.isVietnamese(getContext())) {
            contactInput.inputEditText.setHint(R.string.oa);
        }
        // The required marker appears as the email tip text from creation onward.
        String required = getResources().getString(R.string.ad4);
        emailInput.tipTextView.setVisibility(View.VISIBLE);
        emailInput.tipTextView.setText(required);


        // Requires an arguments bundle; Bundle.getInt yields 0 when the id key is absent.
        workId = getArguments().getInt("id");
        // Both requests are asynchronous and finish after this method returns; each callback
        // receives this fragment as both owner and page.
        ApiRequests.getJson("/api/contribution/getCountryCityList", null, new CountryListCallback(this, this), RegionData.class);
        HashMap<String, String> params = new HashMap<>(1);
        params.put("id", String.valueOf(workId));
        ApiRequests.getJson("/api/contribution/contentInfo", params, new WorkDetailCallback(this, this), ContentSyncResponse.class);
        // Drops selections from an earlier view of this fragment, so the tag editor starts empty.
        if (selectedGenreIds != null) selectedGenreIds.clear();
        if (customizedTags != null) customizedTags.clear();
        // Sets the button state before any response arrives.
        updateSubmitState();

        // Skipped when the fragment has no activity; otherwise FLAG_DIM_BEHIND makes the dimAmount
        // of 0.3 take effect, on a scale where 1 is fully opaque.
        Activity mTActivity = getActivity();
        if (mTActivity != null) {
            WindowManager.LayoutParams layoutParams = mTActivity.getWindow().getAttributes();
            layoutParams.dimAmount = 0.3f;
            mTActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mTActivity.getWindow().setAttributes(layoutParams);
        }
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //更新提交按钮状态
    public void updateSubmitState() {
        // Enabled when the country/city row is hidden; otherwise it needs both a name, from
        // authorInfo or the name input, and a non-empty email. Example: row visible,
        // authorInfo.authorName set, email empty gives false.
        boolean enable = countryCityRow.getVisibility() != View.VISIBLE
                || (((authorInfo != null && StringUtils2.isNotEmpty(authorInfo.authorName)) || StringUtils2.isNotEmpty(authorNameInput.getInputString())) && StringUtils2.isNotEmpty(emailInput.getInputString()));
        submitButton.setEnabled(enable);
    }

    /**
     * 显示城市选择
     */
    public final void showCityPopup() {
        // Without options, no popup is built or shown and the click has no visible effect.
        if (CollectionUtils2.isEmpty(cityOptions)) return;
        // The popup is built once and reused; later calls only refresh its tags and empty text.
        if (cityPopup == null) {
            Context context = getContext();
            EventDispatcher callback = new EventDispatcher(this, 5);
            TagSelectionPopup clickListener = new TagSelectionPopup(context, false, Integer.MAX_VALUE);
            clickListener.setAnimationStyle(R.anim.b_);
            clickListener.setOutsideTouchable(true);
            clickListener.setTouchable(true);
            clickListener.setFocusable(true);
            clickListener.callback = callback;
            clickListener.emptyMessage = null;
            cityPopup = clickListener;
        }
        // Tags are set on every show, so the popup reflects the current cityOptions list.
        cityPopup.setTags(cityOptions);
        cityPopup.setEmptyText(R.string.ok);
        cityPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back is passed to the activity's own back handling.
        if (id == R.id.a0a) {//左侧按钮（返回）
            getActivity().onBackPressed();
        } else if (id == R.id.azy || id == R.id.ajb) {
            // no action
        } else if (id == R.id.a23) {//选择国家

            // With no options loaded, the tap only requests the list again; the popup opens on a
            // later tap once options exist.
            if (CollectionUtils2.isEmpty(countryOptions)) {
                ApiRequests.getJson("/api/contribution/getCountryCityList", null, new CountryListCallback(this, this), RegionData.class);
            } else {
                // Built lazily and kept like cityPopup, but with an EventRouter callback tagged 6
                // instead of an EventDispatcher tagged 5.
                if (countryPopup == null) {
                    Context context = getContext();
                    EventRouter callback = new EventRouter(this, 6);
                    TagSelectionPopup clickListener = new TagSelectionPopup(context, false, Integer.MAX_VALUE);
                    clickListener.setAnimationStyle(R.anim.b_);
                    clickListener.setOutsideTouchable(true);
                    clickListener.setTouchable(true);
                    clickListener.setFocusable(true);
                    clickListener.callback = callback;
                    clickListener.emptyMessage = null;
                    countryPopup = clickListener;
                }
                countryPopup.setTags(countryOptions);
                countryPopup.setEmptyText(R.string.ou);
                countryPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

            }
        } else if (id == R.id.ta) {//选择城市
            showCityPopup();
        } else if (id == R.id.cgl) {//勾选同意协议
            // Each tap sets selected to true and then re-evaluates the submit button.
            v.setSelected(true);
            updateSubmitState();
        } else if (id == R.id.di) {//打开注册协议
            AgreementHelper.openRegistrationAgreement(getContext());
        } else if (id == R.id.a0b) {//提交
            // Every check runs even after one fails, so one tap can show several toasts; allow
            // stays true only when all checks pass.
            boolean allow = true;
            if (!CollectionUtils2.isEmpty((java.util.Collection<?>) null)) {
                throw new NullPointerException();
            }
            if (StringUtils2.isEmpty(String.valueOf(languageCode))) {
                ToastCompat.makeTextWithRes(getContext(), R.string.ps, Toast.LENGTH_SHORT).show();
                allow = false;
            }
            // Email and name are required only while the country/city row is visible, which
            // matches updateSubmitState.
            if (countryCityRow.getVisibility() == View.VISIBLE) {
                if (StringUtils2.isEmpty(emailInput.getInputString())) {
                    ToastCompat.makeTextWithRes(getContext(), R.string.pq, Toast.LENGTH_SHORT).show();
                    allow = false;
                }
                boolean canUseName = (authorInfo != null && StringUtils2.isNotEmpty(authorInfo.authorName)) || StringUtils2.isNotEmpty(authorNameInput.getInputString());
                if (!canUseName) {
                    ToastCompat.makeTextWithRes(getContext(), R.string.pp, Toast.LENGTH_SHORT).show();
                    allow = false;
                }
            }

            if (allow) {
                HashMap<String, String> params = new HashMap<>();
                // Empty fields are left out of the map rather than sent as empty strings.
                if (!StringUtils2.isEmpty(contactInput.getInputString())) {
                    if (LanguageManager.isVietnamese(getContext())) {
                        //越南使用不同key
                        params.put("contact_number", contactInput.getInputString());
                    } else {
                        params.put("whatsapp", contactInput.getInputString());
                    }

                }
                if (!StringUtils2.isEmpty(lineInput.getInputString())) {
                    params.put("line", lineInput.getInputString());
                }
                if (!StringUtils2.isEmpty(emailInput.getInputString())) {
                    params.put("email", emailInput.getInputString().trim());
                }
                if (!StringUtils2.isEmpty(authorNameInput.getInputString())) {
                    params.put("author_name", authorNameInput.getInputString());
                }
                // The work id is always sent.
                params.put("id", String.valueOf(workId));
                // Takes the first option with selected set and sends its otherInfo as text; with
                // no options or no selection the result is empty and the country key is left out.
                // City follows the same rule.
                String country = CollectionUtils2.isEmpty(countryOptions) ? "" : countryOptions.stream().filter(it -> it.selected).findFirst().map(it -> String.valueOf(it.otherInfo)).orElse("");
                if (!StringUtils2.isEmpty(country)) {
                    params.put("country", country);
                }
                String city = CollectionUtils2.isEmpty(cityOptions) ? "" : cityOptions.stream().filter(it -> it.selected).findFirst().map(it -> String.valueOf(it.otherInfo)).orElse("");
                if (!StringUtils2.isEmpty(city)) {
                    params.put("city", city);
                }

                // The dialog is created once per fragment instance and reused; the show guard
                // keeps a second tap from showing it again while it is already up.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext(), R.style.hq);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                boolean isComplete = authorInfo != null && authorInfo.isContribute;//是否完成过作者信息

                // isComplete picks the submit mode, and a null authorInfo gives false; the
                // callback gets this fragment as both owner and page.
                ContributionApi.submitAuthor(isComplete, params, new ContributionSubmitCallback(this, this));
                EventReporter.reportButtonClick("作者信息提交", null);
            }
        } else if (id == R.id.a3d) {
            //跳转标签
            Intent intent = new Intent(getActivity(), ContributionEditTagsActivity.class);
            // The tag editor receives the current type, language, genre list and selections; the
            // categoryTags extra is present only when that list is non-empty.
            intent.putExtra("KEY_CONTENT_TYPE", contentType);
            intent.putExtra("KEY_LANGUAGE_CODE", languageCode);
            intent.putExtra("EDIT_TAG_GENRE_ITEMS_KEY", genreItems);
            if (CollectionUtils2.isNotEmpty(categoryTags)) {
                intent.putExtra("KEY_CATEGORY_TAGS", categoryTags);
            }
            intent.putExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY", selectedGenreIds);
            intent.putExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY", customizedTags);
            // Request code 543 marks this launch when its result comes back.
            startActivityForResult(intent, 543);
        }
    }


}
