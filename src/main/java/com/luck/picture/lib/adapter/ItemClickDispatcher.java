/*
 * Routes one click to one of several unrelated screen actions, using the type fixed at
 * construction to decide how target, item and host are cast and used. Each branch passes its
 * objects to SplitUtils null checks before acting, then either sends a network request, changes a
 * TextView in place, or opens another screen. Type 2 sends a like or unlike request and leaves the
 * reply to CharacterLikeCallback; the default branch finds the clicked image's index in the page's
 * tag list and opens a preview there.
 */
package com.luck.picture.lib.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.toon.novel.ease.R;

import app.detail.CharacterLikeCallback;
import app.detail.CharactersAdapter;
import app.splitinstall.SplitUtils;
import app.feed.model.RepostCommentItem;
import app.comic.model.TextStyleSpan;
import app.fiction.model.DraftImage;
import app.fiction.model.FictionDetailResponse;
import app.nav.Router;
import app.feedback.NovelTagHolder;
import app.postdetail2.PostDetailAdapter;
import app.image.ImagePreview;
import app.fiction.reader.FictionImageViewHolder;
import app.fiction.reader.ReaderPageItem;
import app.view.holder.BaseViewHolder;
import app.callbacks3.SupportResponse;
import app.dialog4.TextHighlightUtils;
import app.core2.UserManager;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import mobi.renvitec.common.event.EventReporter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.renvitec.function.detail.models.CharacterListResult;

/**
 * Four click actions chosen by type: 0 is picture preview, 1 is post detail, 2 likes a character, 3
 * expands or collapses a description, and any other value opens images. The meaning of target, item and host
 * depends on type.
 */
public final class ItemClickDispatcher implements View.OnClickListener {
    // selects which of the merged click actions runs
    public final int type;

    public final Object target;

    public final Object item;

    public final Object host;

    /**
     * Objects are stored untyped, so a wrong pairing of objects and kind only fails with
     * ClassCastException when the view is clicked.
     */
    public ItemClickDispatcher(Object target, Object item, Object host,
            int kind) {
        this.type = kind;
        this.target = target;
        this.item = item;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // PictureSelector's preview click lambda is private to PictureSimpleFragmentAdapter, and no caller builds type 0.
                return;
            }
            case 1: {
                PostDetailAdapter postDetailAdapter = (PostDetailAdapter) this.target;
                BaseViewHolder holder = (BaseViewHolder) this.item;
                RepostCommentItem postModel = (RepostCommentItem) this.host;
                SplitUtils.checkParameterNotNull(postDetailAdapter, "this$0");
                SplitUtils.checkParameterNotNull(holder, "$holder");
                SplitUtils.checkParameterNotNull(postModel, "$postModel");
                return;
            }
            case 2: {
                CharactersAdapter charactersAdapter = (CharactersAdapter) this.target;
                RelativeLayout layout = (RelativeLayout) this.item;
                final CharacterListResult.Character character = (CharacterListResult.Character) this.host;
                SplitUtils.checkParameterNotNull(charactersAdapter, "this$0");
                SplitUtils.checkParameterNotNull(character, "$character");
                SplitUtils.requireNonNullNamed(layout, "layout");
                EventReporter.reportButtonClick("角色点赞", null);
                // A signed-out user is sent to the sign-in page and no request is made.
                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(AppHelper.getContext());
                    return;
                }
                // The request toggles the current state: a liked character gets the unlike
                // endpoint and an unliked one the like endpoint, and the new state goes to
                // CharacterLikeCallback together with the layout.
                boolean like = !character.isLiked;
                String str = like ? "/api/v2/novel/fictions/characterLike" : "/api/v2/novel/fictions/characterUnlike";
                Map<String, String> params = new LinkedHashMap<>();
                // The character id is sent as a string parameter; the LinkedHashMap keeps
                // parameters in insertion order.
                params.put("character_id", String.valueOf(character.id));
                ApiRequests.postWithParams(str, null, params, new CharacterLikeCallback(character, like, layout), SupportResponse.class);
                return;
            }
            case 3: {
                final TextView descriptionTv = (TextView) this.target;
                final FictionDetailResponse.FictionInfo item = (FictionDetailResponse.FictionInfo) this.item;
                final NovelTagHolder tagHolder = (NovelTagHolder) this.host;
                SplitUtils.checkParameterNotNull(descriptionTv, "$descriptionTv");
                SplitUtils.checkParameterNotNull(item, "$item");
                SplitUtils.checkParameterNotNull(tagHolder, "this$0");
                // The selected flag doubles as the expanded state: each click flips it, and the
                // new value picks full text or the collapsed form.
                descriptionTv.setSelected(!descriptionTv.isSelected());
                if (descriptionTv.isSelected()) {
                    descriptionTv.setText(item.getDisplayDescription());
                    // Integer.MAX_VALUE lifts the line limit so the whole description shows.
                    descriptionTv.setMaxLines(Integer.MAX_VALUE);
                    return;
                }
                String desc = item.getDisplayDescription();
                SplitUtils.requireNonNullNamed(desc, "item.getContentDescription()");
                // drops blank lines before collapsing the text to three lines
                String withoutBlankLines = new kotlin.text.Regex("(?m)^\\s*$(\\n|\\r\\n)").replace(desc, "");
                // The cleaned text is limited to three lines, passed along with a string resource
                // read from the tag holder's context.
                TextHighlightUtils.setEllipsizedText(descriptionTv, withoutBlankLines, 3, tagHolder.getContext().getString(R.string.a00));
                return;
            }
            default: {
                final TextStyleSpan markdownItem = (TextStyleSpan) this.target;
                final ReaderPageItem pageItem = (ReaderPageItem) this.item;
                final FictionImageViewHolder imageHolder = (FictionImageViewHolder) this.host;
                int defaultIndex = FictionImageViewHolder.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(markdownItem, "$markdownItem");
                SplitUtils.checkParameterNotNull(pageItem, "$item");
                SplitUtils.checkParameterNotNull(imageHolder, "this$0");
                String url = markdownItem.url;
                SplitUtils.requireNonNullNamed(url, "markdownItem.url");
                // The tag list is searched here and then passed whole to the preview, so the index
                // found refers to this same list.
                List<DraftImage> list = pageItem.getTags();
                Iterator<DraftImage> iterator = list.iterator();
                int i = 0;
                // position of the clicked image in the page, -1 when absent
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    }
                    // Matching is exact string equality against the clicked span's url, and the
                    // first match wins; for tags with urls A, B, C and url B, i ends at 1, and
                    // with no match it is -1.
                    if (iterator.next().imageUrl.equals(url)) {
                        break;
                    } else {
                        i++;
                    }
                }
                // The preview opens over every tag image at the found index, which is -1 when the
                // url was not in the list.
                ImagePreview.show(imageHolder.getContext(), pageItem.getTags(), true, i, null);
                return;
            }
        }
    }
}
