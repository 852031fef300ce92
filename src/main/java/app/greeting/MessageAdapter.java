/*
 * Binds RealmFeedItem conversation rows in a RecyclerView: avatar, title, preview text, type icon,
 * count or mention markers, background and relative time. The preview is turned into emoji spans
 * asynchronously and written through SetTextIfTagMatches only if the row still shows the same
 * item. For types 8, 9, 12 and 14 the bind also starts LastMessageCallback in a Realm transaction,
 * and its result is written into the preview by MessageTextUpdater after the bind returns.
 */
package app.greeting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toon.novel.ease.R;

import app.ui3.ClickActionHandler;
import app.conversation.BaseListAdapter2;
import app.core.ViewUtils;
import app.discover.SubmitTopicListener;
import app.model5.RealmFeedItem;
import app.paging2.BaseViewHolder;
import app.util2.DateUtils2;
import app.util2.ImageLoader;
import app.util2.StringUtils2;
import chat.MessageTracker;
import emoji.EmojiHelper;
import emoji.GetSpannedEmojiTextKt;
import im.recover.RealmHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class MessageAdapter extends BaseListAdapter2 {
  public final Context context;
  public ItemListener listener;

  public interface ItemListener {
    void onItemClick(RealmFeedItem message);
    void onItemLongClick(RealmFeedItem message);
  }

  public interface ItemMarker {
  }

  /**
   * Per-type icon overrides keyed by k1(); a type missing here, or mapped to 0, falls back to the
   * item's own F0() icon.
   */
  public final HashMap<Integer, Integer> typeIcons = new HashMap<>();

  public MessageAdapter(Context context) {
    this.context = context;
    this.typeIcons.put(6, R.drawable.a5p);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new BaseViewHolder(ViewUtils.inflateView(parent, R.layout.adf, parent, false));
  }

  @Override
  @SuppressLint("CheckResult")
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int msgType;
    BaseViewHolder viewHolder = (BaseViewHolder) holder;
    // An out-of-range position hides the row instead of throwing.
    if (position < 0 || this.getItems().size() <= position) {
      viewHolder.itemView.setVisibility(View.GONE);
      return;
    }
    viewHolder.itemView.setVisibility(View.VISIBLE);
    RealmFeedItem item = (RealmFeedItem) this.getItems().get(position);
    // The tag holds the item last bound to this view. If the same object comes again, compared by
    // identity, the bind returns early and leaves the views as they are.
    if (item == viewHolder.itemView.getTag()) {
      return;
    }
    viewHolder.itemView.setTag(item);
    // A null item leaves the row visible, with its earlier contents.
    if (item == null) {
      return;
    }
    // Listeners are replaced on every bind so they refer to the current item; ClickActionHandler
    // gets kind 2.
    viewHolder.itemView.setOnClickListener(new ClickActionHandler(this, item, 2));
    viewHolder.itemView.setOnLongClickListener(new ConversationLongClickListener(this, item));
    // An empty avatar URL from f() falls back to a fixed resource URI.
    ImageLoader.loadAnimated(viewHolder.findDraweeView(R.id.aq1), StringUtils2.isNotEmpty(item.f()) ? item.f() : "res:///2131231469", true);
    TextView title = viewHolder.findTextView(R.id.titleTextView);
    title.setText(item.g());
    TextView time = viewHolder.findTextView(R.id.a41);
    TextView desc = viewHolder.findTextView(R.id.desTextView);
    MessageTracker.trackMessageShow(item.z(), "消息列表页");
    ImageView imgType = viewHolder.findImageView(R.id.alt);
    LinearLayout containerLayout = (LinearLayout) viewHolder.findCachedView(R.id.b3q);
    TextView countTip = viewHolder.findTextView(R.id.kj);
    TextView descTextView = viewHolder.findTextView(R.id.d0v);
    View likeLine = viewHolder.findCachedView(R.id.bsi);
    TextView mentionedTip = (TextView) viewHolder.findCachedView(R.id.d11);
    if (item.j() != null) {
      descTextView.setVisibility(View.VISIBLE);
      descTextView.setText(item.j());
    } else {
      descTextView.setText(null);
    }
    // Example: a k1() of 6 takes drawable a5p from typeIcons; any other type uses F0(), and a
    // result of 0 hides the icon.
    Integer valueOf = (Integer) this.typeIcons.get(item.k1());
    if (valueOf == null || valueOf.intValue() == 0) {
      valueOf = item.F0();
    }
    if (valueOf.intValue() == 0) {
      imgType.setVisibility(View.GONE);
    } else {
      imgType.setVisibility(View.VISIBLE);
      imgType.setImageResource(valueOf.intValue());
    }
    // With D() of 3 and B() true, the count badge is hidden, the mention tip shows the ara string
    // formatted with 3 inside square brackets, and the like line appears. With B() false, the
    // plain badge shows "3". A D() of 0 or less hides all three.
    if (item.D() > 0) {
      countTip.setText(String.valueOf(item.D()));
      if (item.B()) {
        countTip.setVisibility(View.GONE);
        mentionedTip.setText(
           "[" + String.format(mentionedTip.getContext().getString(R.string.ara), item.D()) + "]");
        mentionedTip.setVisibility(View.VISIBLE);
        likeLine.setVisibility(View.VISIBLE);
      } else {
        countTip.setVisibility(View.VISIBLE);
        mentionedTip.setVisibility(View.GONE);
        likeLine.setVisibility(View.GONE);
      }
    } else {
      mentionedTip.setVisibility(View.GONE);
      likeLine.setVisibility(View.GONE);
      countTip.setVisibility(View.GONE);
    }
    // The like icon follows B() alone, whatever D() is.
    boolean isLiked = item.B();
    ImageView likeIcon = viewHolder.findImageView(R.id.a7y);
    if (isLiked) {
      likeIcon.setVisibility(View.VISIBLE);
    } else {
      likeIcon.setVisibility(View.GONE);
    }
    if (item.K() == 1) {
      containerLayout.setBackground(this.context.getResources().getDrawable(R.drawable.ab0));
    } else {
      containerLayout.setBackground(this.context.getResources().getDrawable(R.drawable.aaz));
    }
    CharSequence content = item.e1();
    // When P() is true, the aoc string (or the built-in text) is put before the preview and only
    // that prefix is coloured; flag 34 is SPAN_EXCLUSIVE_INCLUSIVE. A 20-character prefix colours
    // indexes 0 to 19.
    if (item.P()) {
      String string = viewHolder.getContext2().getResources().getString(R.string.aoc);
      if (string == null) {
        string = "[You were mentioned]";
      }
      int deletedLength = string.length();
      SpannableStringBuilder spannable = new SpannableStringBuilder();
      spannable.append(string);
      spannable.append(content != null ? content : "");
      spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#5AA6F8")), 0, deletedLength, 34);
      content = spannable;
    }
    // b() marks which item desc currently shows; the async emoji result is applied only while the
    // tag still matches, so a recycled view keeps its new row's text.
    desc.setTag(item.b());
    WeakReference viewRef = new WeakReference(desc);
    if (content != null) {
      String tag = item.b();
      GetSpannedEmojiTextKt.launchSpannedEmojiText(content, new SetTextIfTagMatches(viewRef, tag, content));
    }
    // Bundles the item, the desc view and the holder for MessageTextUpdater, which reads them back
    // by cast.
    ItemMarker submitTopicListener = new SubmitTopicListener(item, desc, viewHolder);
    // These conversation types show the sender of their latest stored message
    switch (item.k1()) {
      case 8: {
        msgType = 12;
        // Both this transaction's result and the emoji job write to desc, each when it completes.
        RealmHelper.getInstance().executeTransactionAsync(
           new LastMessageCallback(msgType, submitTopicListener, item));
        if (item.O() != 0L) {
          time.setText(DateUtils2.formatRelativeTime(this.context, item.O()));
          return;
        } else {
          time.setText("");
          return;
        }
      }
      case 9: {
        msgType = 13;
        RealmHelper.getInstance().executeTransactionAsync(
           new LastMessageCallback(msgType, submitTopicListener, item));
        if (item.O() != 0L) {
          time.setText(DateUtils2.formatRelativeTime(this.context, item.O()));
          return;
        } else {
          time.setText("");
          return;
        }
      }
      case 12: {
        msgType = 14;
        RealmHelper.getInstance().executeTransactionAsync(
           new LastMessageCallback(msgType, submitTopicListener, item));
        if (item.O() != 0L) {
          time.setText(DateUtils2.formatRelativeTime(this.context, item.O()));
          return;
        } else {
          time.setText("");
          return;
        }
      }
      case 14: {
        msgType = 16;
        RealmHelper.getInstance().executeTransactionAsync(
           new LastMessageCallback(msgType, submitTopicListener, item));
        if (item.O() != 0L) {
          time.setText(DateUtils2.formatRelativeTime(this.context, item.O()));
          return;
        } else {
          time.setText("");
          return;
        }
      }
    }
    if (item.O() != 0L) {
      time.setText(DateUtils2.formatRelativeTime(this.context, item.O()));
    } else {
      time.setText("");
    }
  }
}
