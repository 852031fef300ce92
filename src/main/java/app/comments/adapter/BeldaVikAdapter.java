/*
 * Displays ChatMessage items, turning each message's type and mapped character position into a
 * view type that ViewHolderFactory resolves to a holder class. onCreateViewHolder hands the span
 * and character callbacks to each new holder, and bindItem sets margins, the selected state, the
 * comment badge and the edit button, whose menu comes from ItemMenuClickListener. selectedPosition
 * is shared with ItemMenuClickListener and DeleteItemAction, which change it and trigger rebinds.
 * Grammar matches are re-offset for one item through assignMessages, or for all items on a
 * background task through assignMessagesAsync.
 */
package app.comments.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.MiscUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.buffer.CollectionUtils2;
import app.dialog4.PopupHelper;
import app.util2.ScreenUtils;
import app.util2.DeviceInfo2;
import app.paging2.BaseListAdapter2;
import app.paging2.BaseViewHolder;
import app.comic.model.ChatMessage;
import app.comic.model.GrammarCheckResult;
import app.view.holder.CharacterViewHolder;
import app.view.holder.TextViewHolder;
import app.view.holder.ItemBindable;
import app.feed.holders.ComicCardHolder;
import app.feed.holders.ComicCompactHolder;
import app.feed.holders.ComicCoverHolder;
import app.feed.holders.ComicDualAltHolder;
import app.feed.holders.ComicDualHolder;
import app.feed.holders.ComicFooterHolder;
import app.feed.holders.ComicImageHolder;
import app.feed.holders.FooterHolder;
import app.feed.holders.HeaderTitleHolder;
import app.feed.holders.SingleItemHolder;
import app.feed.holders.SubscribeSectionHolder;
import app.discover.DiscoverClickListener;
import app.task.TaskManager;
import app.ui.text.ToastTouchListener;

import java.util.ArrayList;
import java.util.List;

import mobi.renvitec.module.beldavik.viewholders.base.CommentCountDotView;

public class BeldaVikAdapter extends BaseListAdapter2<ChatMessage> {
    public Context context;
    /**
     * Given to content views as their span listener when a holder is created; holders made before
     * it is set keep the earlier value.
     */
    public TextViewHolder.SpanListener contentCallback;
    /**
     * Receives edit events; DeleteItemAction reports the removed text end, content and position
     * through onContentRemoved.
     */
    public DialogActionListener listener;
    /**
     * Grammar matches for all messages, each tagged with beldaVikMessageIndex. When this is
     * null, assignMessagesAsync only runs its callback.
     */
    public List<GrammarCheckResult.GrammarMatch> messages;
    /**
     * When false, bindItem hides the edit button on each ItemBindable holder that has one.
     */
    public boolean showEditButton;
    /**
     * Given to header or stats views when a holder is created, in the same way as contentCallback.
     */
    public CharacterViewHolder.Listener characterCallback;
    /**
     * When false, bindItem replaces the edit button's click listener with a ViewClickHandler.
     */
    public boolean editable = true;
    /**
     * Position of the highlighted row; -1 means none.
     */
    public int selectedPosition = -1;
    /**
     * Each holder created is added here so onDetachedFromRecyclerView can recycle it.
     */
    public ArrayList<RecyclerView.ViewHolder> viewHolders = new ArrayList<>();

    public static class ViewHolderFactory {
        // The upper 16 bits of a view type hold the character position, the lower ones the message type.
        public static BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
            int messageType = viewType & 65535;
            // The cases match the whole view type, so each one fixes both parts: 131074 is
            // position 2 with type 2, 65540 is position 1 with type 4, and 65536001 is position
            // 1000 with type 1.
            switch (viewType) {
                case 65536001:
                    return new ComicFooterHolder(parent);
                case 65536003:
                    return new SubscribeSectionHolder(parent);
                case 131074:
                    return new ComicDualAltHolder(parent);
                case 65538:
                    return new ComicDualHolder(parent);
                case 65539:
                    return new ComicImageHolder(parent);
                case 65540:
                    return new ComicCardHolder(parent);
                case 131075:
                    return new ComicCoverHolder(parent);
                case 131076:
                    return new ComicCompactHolder(parent);
                default:
                    // Any other type below 5 falls back to ComicFooterHolder, including view type
                    // 0 from a null list and 65537 (position 1, type 1).
                    if (messageType < 5) {
                        return new ComicFooterHolder(parent);
                    }
                    // For types 5 and up the position alone picks the holder: 65541 gives position
                    // 1 and a FooterHolder, 131077 gives a HeaderTitleHolder, and any other
                    // position gives a SingleItemHolder.
                    int position = (viewType & -65536) >> 16;
                    if (position == 1) {
                        return new FooterHolder(parent);
                    }
                    return position == 2 ? new HeaderTitleHolder(parent) : new SingleItemHolder(parent);
            }
        }
    }

    /**
     * Tags set on the popup entries built by ItemMenuClickListener, telling which entry was
     * picked.
     */
    public enum MenuAction implements PopupHelper.ItemTag {
        INSERT_ABOVE,
        INSERT_BELOW,
        MODIFY,
        DELETE,
        SWITCH_LEFT,
        SWITCH_RIGHT
    }

    public interface DialogActionListener {
        /**
         * Called by DeleteItemAction after a message is removed, with the end of its text (start
         * index plus content length, or 0 for empty content).
         */
        void onContentRemoved(int textEnd, String content, int position);

        void onItemModified(int position, ChatMessage chatMessage);

        void onItemRemoved(int position);

        void onItemSelected(int position);

        void onCharacterSelected(int characterId);
    }

    public BeldaVikAdapter(Context context, boolean showEditButton) {
        this.context = context;
        this.showEditButton = showEditButton;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        List<ChatMessage> list = this.items;
        if (list == null) {
            viewType = 0;
        } else {
            // characterPosition goes through MiscUtils.toStatusCode before being shifted up. A mapped value of 2
            // with type 3 gives 131075.
            viewType = list.get(position).type + (MiscUtils.toStatusCode(list.get(position).characterPosition) << 16);
        }
        return viewType;
    }

    @Override
    public void bindItem(BaseViewHolder baseViewHolder, ChatMessage chatMessage, int position) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) baseViewHolder.itemView.getLayoutParams();
        // Only the last row gets a negative bottom margin, -20dp for character type 3 and -24dp
        // for types 1 and 2; other types keep the margin the recycled view already had, and every
        // other row is reset to 0.
        if (position == this.items.size() - 1) {
            int characterType = chatMessage.characterType;
            if (characterType == 3) {
                marginLayoutParams.bottomMargin = 0 - ScreenUtils.dpToPxWithContext(this.context, 20.0f);
            } else if (characterType == 1 || characterType == 2) {
                marginLayoutParams.bottomMargin = 0 - ScreenUtils.dpToPxWithContext(this.context, 24.0f);
            }
        } else {
            marginLayoutParams.bottomMargin = 0;
        }
        // Selection is recomputed on each bind, so notifying the old and new positions is enough
        // to move the highlight.
        if (position == this.selectedPosition) {
            baseViewHolder.itemView.setSelected(true);
        } else {
            baseViewHolder.itemView.setSelected(false);
        }
        // Header, footer and single-item holders have no comment badge. All other holders are cast
        // to the message holders' base, app.view.holder.BaseViewHolder.
        if (!(baseViewHolder instanceof HeaderTitleHolder) && !(baseViewHolder instanceof FooterHolder) && !(baseViewHolder instanceof SingleItemHolder)) {
            CommentCountDotView commentCountDotView = (CommentCountDotView) baseViewHolder.findCachedView(R.id.wd);
            if (commentCountDotView != null) {
                commentCountDotView.setNumber(chatMessage.commentCount);
            }
            ((app.view.holder.BaseViewHolder) baseViewHolder).setCallback(new DialogCallback(this, chatMessage));
        }
        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) baseViewHolder.itemView.getLayoutParams();
        // Only the first row gets a top margin; the reset to 0 matters because views are recycled
        // between positions.
        if (position == 0) {
            marginLayoutParams2.topMargin = DeviceInfo2.getCachedInt(10);
        } else {
            marginLayoutParams2.topMargin = 0;
        }
        baseViewHolder.itemView.setLayoutParams(marginLayoutParams2);
        // The listeners below capture the bind-time position, so rows must be rebound after items
        // move before those listeners are used again.
        if (baseViewHolder instanceof ItemBindable) {
            ((ItemBindable) baseViewHolder).bind(chatMessage);
            View findCachedView = baseViewHolder.findCachedView(R.id.a71);
            if (findCachedView != null) {
                // Visibility 0 is VISIBLE and 8 is GONE; the menu listener gets the holder,
                // position and message so it can mark the row selected.
                if (this.showEditButton) {
                    findCachedView.setVisibility(0);
                    findCachedView.setOnClickListener(new ItemMenuClickListener(this, baseViewHolder, position, chatMessage));
                } else {
                    findCachedView.setVisibility(8);
                }
            }
            // In read-only mode a click on the edit button shows the deletion-underway toast. If it is an EditText,
            // it gets ToastTouchListener.
            if (!this.editable) {
                for (View view : new View[]{findCachedView}) {
                    if (view != null) {
                        view.setOnClickListener(new app.ui.text.ViewClickHandler(view, 0));
                    }
                    if (view instanceof EditText) {
                        ((EditText) view).setOnTouchListener(ToastTouchListener.INSTANCE);
                    }
                }
            }
            View findCachedView2 = baseViewHolder.findCachedView(R.id.a6v);
            if (findCachedView2 != null) {
                findCachedView2.setOnClickListener(new DiscoverClickListener(this, position, 2));
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder createViewHolder = ViewHolderFactory.createViewHolder(viewGroup, viewType);
        // Callbacks are copied into the holder's views only here, so the callback fields must be
        // set before the adapter creates holders.
        if (createViewHolder instanceof ComicFooterHolder) {
            ((ComicFooterHolder) createViewHolder).footerView.spanListener = this.contentCallback;
        } else if (createViewHolder instanceof ComicDualHolder) {
            ((ComicDualHolder) createViewHolder).headerView.listener = this.characterCallback;
            ((ComicDualHolder) createViewHolder).contentView.spanListener = this.contentCallback;
        } else if (createViewHolder instanceof ComicImageHolder) {
            ((ComicImageHolder) createViewHolder).statsView.listener = this.characterCallback;
        } else if (createViewHolder instanceof ComicCardHolder) {
            ((ComicCardHolder) createViewHolder).statsView.listener = this.characterCallback;
        } else if (createViewHolder instanceof ComicDualAltHolder) {
            ((ComicDualAltHolder) createViewHolder).headerView.listener = this.characterCallback;
            ((ComicDualAltHolder) createViewHolder).contentView.spanListener = this.contentCallback;
        } else if (createViewHolder instanceof ComicCoverHolder) {
            ((ComicCoverHolder) createViewHolder).statsView.listener = this.characterCallback;
        } else if (createViewHolder instanceof ComicCompactHolder) {
            ((ComicCompactHolder) createViewHolder).statsView.listener = this.characterCallback;
        }
        this.viewHolders.add(createViewHolder);
        return createViewHolder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Walks every holder recorded in viewHolders and recycles the ItemBindable ones.
        for (RecyclerView.ViewHolder next : this.viewHolders) {
            if (next instanceof ItemBindable) {
                ((ItemBindable) next).recycle();
            }
        }
    }

    /**
     * Finds the text offsets again for the grammar matches already stored on one message, with the
     * same search as AssignMessageOffsetsTask but over the message's own list rather than
     * adapter.messages. A position past the end does nothing; matches tagged with another index,
     * or whose text is not found, are dropped from the message.
     */
    public void assignMessages(int position) {
        if (position < this.items.size()) {
            ChatMessage chatMessage = this.items.get(position);
            List<GrammarCheckResult.GrammarMatch> list = chatMessage.grammarMatches;
            int searchFrom = 0;
            if (CollectionUtils2.isNotEmpty(list) && list.get(0).editViewOffset != 0) {
                GrammarCheckResult.GrammarMatch firstMatch = list.get(0);
                // First offset 5 with text length 3 gives max(5 - 6, 0) = 0.
                searchFrom = Math.max(firstMatch.editViewOffset - (firstMatch.context.text.length() * 2), 0);
            }
            ArrayList<GrammarCheckResult.GrammarMatch> matches = new ArrayList<>();
            // indexOf returns the first item equal to this message, and that index is compared
            // with each match's tag.
            int messageIndex = this.items.indexOf(chatMessage);
            int index = 0;
            while (list != null && index < list.size()) {
                GrammarCheckResult.GrammarMatch match = list.get(index);
                if (messageIndex == match.beldaVikMessageIndex) {
                    String content = chatMessage.content;
                    int max = Math.max(searchFrom, match.editViewOffset - (match.context.text.length() * 2));
                    int foundAt = content.indexOf(match.context.text, max);
                    if (foundAt != -1) {
                        match.editViewOffset = foundAt;
                        searchFrom = match.context.text.length() + foundAt;
                        matches.add(match);
                    } else {
                        // A match that is not found leaves the next search at this attempt's start
                        // instead of moving past it.
                        searchFrom = max;
                    }
                }
                index++;
            }
            chatMessage.grammarMatches = matches;
        }
    }

    /**
     * When matches exist, the work runs in an AssignMessageOffsetsTask submitted to TaskManager,
     * and the callback runs from that task's onSuccess instead of inline.
     */
    public void assignMessagesAsync(Runnable runnable) {
        if (this.messages == null) {
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }
        TaskManager.Holder.INSTANCE.submit(new AssignMessageOffsetsTask(this, runnable));
    }
}
