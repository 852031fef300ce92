/*
 * Lets the user choose up to six tags for a work: genre tags picked from a grid or from a
 * recommended row, plus free-text custom tags, all shown as removable chips in customTagsLayout.
 * onCreate reads the genre list, the selection and the category data from the launch intent, then
 * either builds the screen at once through initView or first fetches the data with a
 * TagsDataCallback. The selection lives in selectedTagViews (genre tagId to chip view) and
 * customTagNames, and refreshState runs after each change to keep the empty view and the counter
 * in step. Saving puts both back on the launch intent as the result and finishes the activity.
 */
package renvitec.mobi.contribution.acitvity;

import app.ui.text.ContributionEventLogger;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.tools.ToastUtils;
import com.toon.novel.ease.R;

import api.writing.WorkDetailResult;

import app.buffer.CollectionUtils2;

import app.clickhandler.CaptureClickListener;

import app.click.ClickDispatcher;

import app.listeners.TagRemoveClickListener;
import app.listeners.TagToggleClickListener;
import app.listeners.TagsDataCallback;

import app.nav.PageInfoHolder;

import app.util2.ScreenUtils;

import data.callback.ContributionApi;

import belnotra.BasePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.renvitec.widget.layout.FlowLayout;
import mobi.renvitec.widget.textview.ThemeTextView;

public class ContributionEditTagsActivity extends BasePageActivity {
    public static final int DEFAULT_STATE = 0;

    public final static int DEFAULT_FLAG = 0;
    public final static int DEFAULT_VALUE = 0;
    public View backView;
    public TextView selectedCountText;
    public View emptyView;
    public FlowLayout customTagsLayout;
    public ThemeTextView subTitleView;

    public TextView recommendTitleView;
    public FlowLayout recommendTagsLayout;
    public TextView genreTitleView;
    public FlowLayout genreTagsLayout;
    public View searchView;
    /**
     * Each Genre carries two flags used here: expanded is true while the genre is chosen, and
     * selected is true while its view in the genre grid is collapsed to zero height behind the
     * more button.
     */
    public ArrayList<WorkDetailResult.Genre> genreItems;
    public ArrayList<Integer> selectedGenreIds;
    public ArrayList<String> customizedTags;
    public View moreView;
    /**
     * -1 marks an id whose intent extra was not passed.
     */
    public int contentType = -1;
    public int languageCode = -1;
    public int categoryId = -1;
    public ArrayList<WorkDetailResult.CategoryTag> categoryTags;
    /**
     * Chips of chosen genres keyed by tagId; its size plus the size of customTagNames is the count
     * held against the limit of six and shown by refreshState, and its keys are the genre ids
     * returned on save.
     */
    public final Map<Integer, View> selectedTagViews = new HashMap<>();
    /**
     * Custom tag texts in the order their chips were added; a repeated text is kept as a separate
     * entry.
     */
    public final ArrayList<String> customTagNames = new ArrayList<>();

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "作品标签编辑页";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ax);
        navBar.getSubTitleView().setCustomTextColor(getResources().getColor(R.color.po));
        backView = findViewById(R.id.c03);
        subTitleView = navBar.getSubTitleView();
        subTitleView.setTextColorStyle(getResources().getColor(R.color.po));
        selectedCountText = findViewById(R.id.co2);
        emptyView = findViewById(R.id.cm5);
        customTagsLayout = findViewById(R.id.ahk);
        recommendTitleView = findViewById(R.id.cxl);
        recommendTagsLayout = findViewById(R.id.ahj);
        genreTitleView = findViewById(R.id.cr8);
        searchView = findViewById(R.id.d1);
        genreTagsLayout = findViewById(R.id.ahi);
        Intent intent = getIntent();
        if (intent.hasExtra("KEY_CONTENT_TYPE")) {
            contentType = intent.getIntExtra("KEY_CONTENT_TYPE", -1);
        }
        if (intent.hasExtra("KEY_LANGUAGE_CODE")) {
            languageCode = intent.getIntExtra("KEY_LANGUAGE_CODE", -1);
        }
        if (intent.hasExtra("KEY_CATEGORY_ID")) {
            categoryId = intent.getIntExtra("KEY_CATEGORY_ID", -1);
        }
        try {
            // If reading or casting the extra throws, an empty list is used instead; a missing
            // extra simply yields null.
            genreItems = (ArrayList<WorkDetailResult.Genre>) intent.getSerializableExtra("EDIT_TAG_GENRE_ITEMS_KEY");
        } catch (Throwable t) {
            genreItems = new ArrayList<>();
        }
        if (intent.hasExtra("KEY_CATEGORY_TAGS")) {
            categoryTags = (ArrayList<WorkDetailResult.CategoryTag>) intent.getSerializableExtra("KEY_CATEGORY_TAGS");
        }

        loadRecommendTags();

        selectedGenreIds = (ArrayList<Integer>) intent.getSerializableExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY");
        customizedTags = (ArrayList<String>) intent.getSerializableExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY");
        // Data is fetched only when no content type was passed and no genre list arrived; in every
        // other case the screen is built straight from the extras.
        if (contentType == -1 && !CollectionUtils2.isNotEmpty(genreItems)) {
            ContributionApi.fetchContributeInfo(contentType, languageCode, new TagsDataCallback(this));
        } else {
            initView();
        }
        backView.setOnClickListener(new ClickDispatcher(this, 7));
        searchView.setOnClickListener(new app.listeners.ClickDispatcher(this, 2));
        subTitleView.setOnClickListener(v -> {
            ContributionEventLogger.INSTANCE.logTagEditPage("\u4fdd\u5b58\u6807\u7b7e");
            // The result reuses the launch intent, so the caller also gets back the extras it
            // sent; the selected genre ids go in as a standalone list.
            Intent resultIntent = getIntent();
            // The ids come out in HashMap iteration order, not in the order the genres were
            // chosen.
            resultIntent.putExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY", new ArrayList<>(selectedTagViews.keySet()));
            resultIntent.putExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY", customTagNames);
            setResult(RESULT_OK, resultIntent);
            finish();
        });
    }

    public void loadRecommendTags() {
        if (categoryId == -1 || CollectionUtils2.isEmpty(genreItems) || CollectionUtils2.isEmpty(categoryTags)) {
            return;
        }
        for (WorkDetailResult.CategoryTag categoryTag : categoryTags) {
            if (categoryTag.categoryId == categoryId) {
                final List<Integer> recommendTagIds = categoryTag.recommendTagIds;
                if (CollectionUtils2.isEmpty(recommendTagIds)) {
                    continue;
                }
                for (Integer recommendTagId : recommendTagIds) {

                    for (WorkDetailResult.Genre genreItem : genreItems) {
                        if (genreItem.tagId == recommendTagId) {

                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds the genre grid, then the recommended row, then the chips for the current selection;
     * the chips come last because addSelectedGenreTag looks up the grid and row views by tagId to
     * restyle them. With no genres, both genre sections are hidden and only custom tags get chips.
     */
    public void initView() {
        if (CollectionUtils2.isEmpty(genreItems)) {
            recommendTitleView.setVisibility(View.GONE);
            recommendTagsLayout.setVisibility(View.GONE);
            genreTitleView.setVisibility(View.GONE);
            genreTagsLayout.setVisibility(View.GONE);
        } else {

            // Genres after the first 20 stay collapsed unless one of them is already selected
            boolean hasTagSelected = false;
            for (int index = 0; index < genreItems.size(); index++) {
                WorkDetailResult.Genre genre = genreItems.get(index);
                // Marks each genre as chosen when its tagId is in selectedGenreIds, which has to
                // be set before this runs.
                genre.expanded = selectedGenreIds.contains(genre.tagId);
                boolean tagExpanded = genre.expanded;
                // Example: with 25 genres and a chosen one at index 22, hasTagSelected becomes
                // true and all 25 stay visible with no more button; if every chosen genre sits
                // below index 20, genres 20 to 24 are collapsed.
                if (!hasTagSelected && index >= 20 && tagExpanded) {
                    hasTagSelected = true;
                }
            }
            final int genreItemsCount = genreItems.size();
            for (int index = 0; index < genreItemsCount; index++) {
                WorkDetailResult.Genre genre = genreItems.get(index);
                if (index >= 20 && !hasTagSelected) {
                    genre.selected = true;
                }
                // Inflated without a parent, the view has no layout params until addView gives it
                // default ones, so its height can only be set after it is added.
                View tagView = getLayoutInflater().inflate(R.layout.lr, null);
                bindTagView(tagView, genre, false);
                int paddingRight = ScreenUtils.dpToPxWithContext(this, 8.0F);
                // A collapsed genre gets no bottom padding and zero height, so it takes no
                // vertical room yet remains a child that findTagView can reach.
                int paddingBottom = genre.selected ? 0 : ScreenUtils.dpToPxWithContext(this, 16.0F);
                tagView.setPadding(0, 0, paddingRight, paddingBottom);
                genreTagsLayout.addView(tagView);
                tagView.getLayoutParams().height = genre.selected ? 0 : ScreenUtils.dpToPxWithContext(this, 48.0F);
                // The more button goes right after the 20th genre, between the visible genres and
                // the collapsed ones; it is added whenever there are at least 20 genres and none
                // past the 20th is chosen, even if nothing ends up collapsed.
                if (!hasTagSelected && index == 19) {
                    moreView = getLayoutInflater().inflate(R.layout.a5f, null);
                    moreView.setOnClickListener(v -> {
                        // Shows the collapsed genres at full size and removes the "more" button.
                        for (WorkDetailResult.Genre hidden : genreItems) {
                            if (hidden.selected) {
                                hidden.selected = false;
                                View hiddenView = findTagView(genreTagsLayout, hidden.tagId);
                                if (hiddenView != null) {
                                    hiddenView.setPadding(0, 0, ScreenUtils.dpToPxWithContext(this, 8.0F), ScreenUtils.dpToPxWithContext(this, 16.0F));
                                    hiddenView.getLayoutParams().height = ScreenUtils.dpToPxWithContext(this, 48.0F);
                                    hiddenView.requestLayout();
                                }
                            }
                        }
                        // The button is not re-created, so the expansion can happen only once per
                        // initView.
                        genreTagsLayout.removeView(moreView);
                    });
                    genreTagsLayout.addView(moreView);
                }
            }

            if (genreTagsLayout.getChildCount() == 0) {
                genreTitleView.setVisibility(View.GONE);
                genreTagsLayout.setVisibility(View.GONE);
            }
            // Only the first entry whose categoryId matches and whose recommendTagIds is non-empty
            // is used; each recommended id becomes a view for the first genre with that tagId.
            // Example: ids [5, 9] with only genre 9 in the list give one recommended tag.
            for (WorkDetailResult.CategoryTag categoryTag : CollectionUtils2.isEmpty(categoryTags) ? new ArrayList<WorkDetailResult.CategoryTag>() : categoryTags) {
                if (categoryTag.categoryId != categoryId) {
                    continue;
                }
                final List<Integer> recommendTagIds = categoryTag.recommendTagIds;
                if (CollectionUtils2.isEmpty(recommendTagIds)) {
                    continue;
                }
                for (Integer recommendTagId : recommendTagIds) {
                    for (WorkDetailResult.Genre genre : genreItems) {
                        if (genre.tagId == recommendTagId) {
                            View tagView = getLayoutInflater().inflate(R.layout.lr, null);
                            bindTagView(tagView, genre, true);
                            recommendTagsLayout.addView(tagView);
                            break;
                        }
                    }
                }
                break;
            }
            if (recommendTagsLayout.getChildCount() == 0) {
                recommendTitleView.setVisibility(View.GONE);
                recommendTagsLayout.setVisibility(View.GONE);
            }
            // Both grids already exist here, so addSelectedGenreTag can find and restyle the
            // matching views.
            for (WorkDetailResult.Genre genre : genreItems) {
                if (genre.expanded) {
                    addSelectedGenreTag(genre);
                }
            }
        }

        if (customizedTags != null) {
            for (String tag : customizedTags) {
                addCustomTag(tag);
            }
        }

        // Runs even when no chip was added, so the empty view and the 0/6 count are set on first
        // display.
        refreshState();
    }

    /**
     * Adds a removable chip for a custom tag and records its text, with no limit or duplicate
     * check here; CaptureClickListener receives both the text and the chip view.
     */
    public final void addCustomTag(final String tag) {
        final View tagView = getLayoutInflater().inflate(R.layout.ls, null);
        View tagBg = tagView.findViewById(R.id.c9q);
        // mutate() gives this view its own drawable state, so the alpha of 14 (out of 255) does
        // not carry over to other views that use the same background.
        tagBg.getBackground().mutate().setAlpha(14);
        TextView tagNameTv = tagView.findViewById(R.id.cp1);
        tagNameTv.setText(tag);
        tagView.findViewById(R.id.cip).setOnClickListener(new CaptureClickListener(this, tag, tagView));
        customTagNames.add(tag);
        customTagsLayout.addView(tagView);

        refreshState();
    }

    /**
     * Adds a chip for a chosen genre, marks it expanded and restyles its views in the recommended
     * row and the genre grid; either view is null when that genre has none there, and both are
     * passed as they are to TagRemoveClickListener.
     */
    public final void addSelectedGenreTag(final WorkDetailResult.Genre genre) {
        final View tagView = getLayoutInflater().inflate(R.layout.ls, null);
        View tagBg = tagView.findViewById(R.id.c9q);
        tagBg.getBackground().mutate().setAlpha(14);
        TextView tagNameTv = tagView.findViewById(R.id.cp1);
        tagNameTv.setText(genre.tagName);

        View cancelView = tagView.findViewById(R.id.cip);
        View recommendView = findTagView(recommendTagsLayout, genre.tagId);
        View genreView = findTagView(genreTagsLayout, genre.tagId);
        cancelView.setOnClickListener(new TagRemoveClickListener(this, tagView, recommendView, genreView, genre));

        genre.expanded = true;
        if (recommendView != null) {
            updateTagStyle(recommendView, true);
        }
        if (genreView != null) {
            updateTagStyle(genreView, true);
        }
        // This entry is what makes the genre count toward the limit and be returned on save;
        // onActivityResult checks it before adding, so a picked genre gets one chip.
        selectedTagViews.put(genre.tagId, tagView);

        customTagsLayout.addView(tagView);
        refreshState();
    }

    /**
     * Returns the first child whose view tag is a Genre with the given tagId, or null; children
     * with a null tag are skipped, and any non-null tag is cast to Genre.
     */
    public final View findTagView(ViewGroup viewGroup, int tagId) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            WorkDetailResult.Genre genreItem = (WorkDetailResult.Genre) child.getTag();
            if (genreItem != null && genreItem.tagId == tagId) {
                return child;
            }
        }
        return null;
    }

    /**
     * The genre stored as the view's tag is what findTagView, setRecommendTagChecked and
     * setGenreTagChecked use to map views back to genres.
     */
    public final void bindTagView(View tagView, WorkDetailResult.Genre genreItem, final boolean recommended) {
        tagView.setTag(genreItem);
        View tagBg = tagView.findViewById(R.id.c9q);
        TextView tagNameTv = tagView.findViewById(R.id.cp1);
        tagNameTv.setText(genreItem.tagName);

        updateTagStyle(tagView, genreItem.expanded);


        tagBg.setOnClickListener(new TagToggleClickListener(this, genreItem, recommended));
    }

    /**
     * The alpha is set after setBackgroundResource because that call installs a fresh drawable;
     * unchosen tags keep the am_ background at its own alpha.
     */
    public final void updateTagStyle(View tagView, boolean selected) {
        View tagBgView = tagView.findViewById(R.id.c9q);
        TextView tagNameTv = tagView.findViewById(R.id.cp1);
        if (selected) {
            tagBgView.setBackgroundResource(R.drawable.ama);
            tagBgView.getBackground().mutate().setAlpha(14);
            tagNameTv.setTextColor(ContextCompat.getColor(this, R.color.po));
        } else {
            tagBgView.setBackgroundResource(R.drawable.am_);
            tagNameTv.setTextColor(ContextCompat.getColor(this, R.color.qc));
        }
    }

    /**
     * Restyles only the first matching view; genre.expanded and selectedTagViews are left
     * unchanged.
     */
    public final void setRecommendTagChecked(int tagId, boolean selected) {
        for (int i = 0; i < recommendTagsLayout.getChildCount(); i++) {
            View child = recommendTagsLayout.getChildAt(i);
            WorkDetailResult.Genre genre = (WorkDetailResult.Genre) child.getTag();
            if (genre != null && genre.tagId == tagId) {
                updateTagStyle(child, selected);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a genre picked on the search screen (request 8004, result 8005); other codes are
        // ignored.
        if (requestCode == 8004) {
            if (resultCode == 8005) {
                if (data == null)
                    return;
                WorkDetailResult.Genre selectedTag = (WorkDetailResult.Genre) data.getSerializableExtra("CONTRIBUTION_SEARCH_TAG_SELECTED_TAG_KEY");
                if (selectedTag == null)
                    return;
                // Example: 4 chosen genres and 2 custom tags give 6, so the pick is refused with a
                // toast showing the limit; at 5 or fewer, the views are checked and a chip is
                // added unless one exists. The limit is tested before the existing-chip check, so
                // at 6 even an already chosen genre brings the toast.
                int selectedCount = selectedTagViews.size() + customTagNames.size();
                if (selectedCount < 6) {
                    setRecommendTagChecked(selectedTag.tagId, true);
                    setGenreTagChecked(selectedTag.tagId, true);
                    View tagView = selectedTagViews.get(selectedTag.tagId);
                    if (tagView == null) {
                        addSelectedGenreTag(selectedTag);
                    }
                } else {
                    ToastUtils.s(this, getResources().getString(R.string.amm, 6));
                }
            }
        }
    }

    public final void setGenreTagChecked(int tagId, boolean selected) {
        for (int i = 0; i < genreTagsLayout.getChildCount(); i++) {
            View child = genreTagsLayout.getChildAt(i);
            WorkDetailResult.Genre genre = (WorkDetailResult.Genre) child.getTag();
            if (genre != null && genre.tagId == tagId) {
                updateTagStyle(child, selected);
                break;
            }
        }
    }

    /**
     * Shows the empty view only when there are no genre chips and no custom tags, and sets the
     * counter; for example, 3 genres and 1 custom tag give the sy string followed by (4/6).
     */
    @SuppressLint("DefaultLocale")
    public final void refreshState() {
        if (selectedTagViews.size() == 0 && customTagNames.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        String hint = getResources().getString(R.string.sy) + "(%d/6)";
        selectedCountText.setText(String.format(hint, selectedTagViews.size() + customTagNames.size()));
    }
}
