package mobi.renvitec.im.widget.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.toon.novel.ease.R;

import app.nav.PageInfoHolder;

import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.core2.UserManager;
import handler.MainThread;
import app.conversation.NavTextViewHolder;

import app.callback3.EventDispatcher;

import app.util2.ImageLoader;
import app.util2.ScreenUtils;

import app.greeting.ConversationPagerAdapter;

import app.contribution3.ConsumerDispatcher;


import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.dialog4.ViewExtensionsKt;

import app.model5.RealmFeedItem;

import mobi.renvitec.module.base.service.im.IMService;
import mobi.renvitec.widget.tablayout.ThemeTabLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.widget.textview.NavTextView;

import app.contribution6.ActionClickListener2;

import models.CommonConfigResponse;

import search.ObserverListenerDispatcher;

import im.recover.RealmHelper;

import app.core.AppUtils;

import app.comment.BaseFragment;

import app.net.request.RequestBuilder;

import belnotra.BasePageActivity;

public class MessageListActivity extends BasePageActivity {
    public static final int DEFAULT_TAB_TYPE = 0;
    public final MutableLiveData<CommonConfigResponse> commonConfigLiveData;
    public int tabType;
    public int initialTab;

    public ConversationPagerAdapter pagerAdapter;
    public NavTextViewHolder navBadgeHelper;
    public ThemeTabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout specialConversationLayout;
    public View leftNavIcon;
    public View rightNavIcon;

    public final HashMap<Integer, ConversationItemView> conversationViews;
    public CommonConfigResponse commonConfig;
    public final HashSet<Integer> requestedTypes;

    public MessageListActivity() {
        commonConfigLiveData = new MutableLiveData<>();
        tabType = -1;
        initialTab = 0;
        conversationViews = new HashMap<>();
        requestedTypes = new HashSet<>();
    }

    public class ConversationItemView extends LinearLayout {
        public static final int DEFAULT_ITEM_TYPE = 0;
        public TextView nameText;
        public SimpleDraweeView iconView;
        public MTypefaceTextView badgeText;
        public Context context;

        public ConversationItemView(Context context) {
            super(context);
            this.context = context;
            View view = LayoutInflater.from(context)
                .inflate(R.layout.aeq, this, true);
            nameText = (TextView) view.findViewById(R.id.cp0);
            iconView = (SimpleDraweeView) view.findViewById(R.id.cdj);
            badgeText = (MTypefaceTextView) view.findViewById(R.id.a88);
        }
    }

    // Sums the unread counts of all counted items of the given conversation type
    public final Pair<Integer, Integer> countUnread(List<RealmFeedItem> list, int sortOrder) {
        int unReadCount = 0;
        List<RealmFeedItem> realmList = list;
        realmList.size();
        // Conversation rows keep do-not-disturb in B(), the type in N() and the unread count in
        // D() (ConversationListLoader reads them the same way); muted ones are not counted.
        for (RealmFeedItem item : realmList) {
            if (!item.B() && sortOrder == item.N()) {
                unReadCount += item.D();
            }
        }
        return new Pair<>(sortOrder, unReadCount);
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        BaseFragment fragment = getCurrentPage();
        if (fragment != null) {
            return fragment.getPageInfo();
        }
        else {
            PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
            pageInfo.name = "消息列表页";
            return pageInfo;
        }
    }

    public final BaseFragment getCurrentPage() {
        ConversationPagerAdapter adapter = pagerAdapter;
        if (adapter != null) {
            int currentItem = viewPager.getCurrentItem();
            return adapter.fragments.get(currentItem);
        }
        return null;
    }

    public final void refreshSpecialConversations() {
        if (conversationViews.size() > 0) {
            for (Integer type : conversationViews.keySet()) {
                requestUnreadCount(type.intValue());
            }
            return;
        }
        specialConversationLayout.removeAllViews();
        conversationViews.clear();
        CommonConfigResponse commonConfigResponse = commonConfig;
        if (commonConfigResponse != null) {
            CommonConfigResponse.Data data = commonConfigResponse.data;
            if (data != null) {
                List<CommonConfigResponse.SpecialConversation> specialConversations = data.specialConversations;
                if (specialConversations != null) {
                    for (CommonConfigResponse.SpecialConversation special : specialConversations) {
                        ConversationItemView itemView = new ConversationItemView(this);
                        itemView.nameText.setText(special.name);
                        ImageLoader.loadAnimated(itemView.iconView, special.iconUrl, true);
                        // A special conversation opens its chat, as the other chat entries do.
                        ViewExtensionsKt.setDebouncedClickListener(itemView, v -> {
                            Bundle chatBundle = new Bundle();
                            chatBundle.putString("conversationId", special.conversationId);
                            chatBundle.putString("conversationTitle", special.name);
                            chatBundle.putString("conversationImageUrl", special.iconUrl);
                            UrlHandlerRouter.getInstance().openUrlWithCallback(v.getContext(),
                                    Router.buildUrlFromResource(R.string.bgn, chatBundle), null);
                        });
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenUtils.dpToPxWithContext(this, 114.0f));
                        params.weight = 1.0f;
                        specialConversationLayout.addView(itemView, params);
                        conversationViews.put(special.conversationType, itemView);
                        requestUnreadCount(special.conversationType);
                    }
                }
            }
        }
    }

    public final void refreshUnreadBadges() {
        if (commonConfig == null) {
            return;
        }
        RealmHelper.getInstance().executeTransactionAsync(new EventDispatcher(this, 1));
    }

    public final void updateBadge(Pair<Integer, Integer> pair) {
        ConversationItemView itemView = conversationViews.get(pair.first);
        if (itemView != null) {
            Objects.toString(pair.first);
            Objects.toString(pair.second);
            if (pair.second.intValue() > 0) {
                itemView.badgeText.setVisibility(View.VISIBLE);
                itemView.badgeText.setText(String.valueOf(pair.second));
            } else {
                itemView.badgeText.setVisibility(View.GONE);
            }
        }
    }

    public final void requestUnreadCount(int conversationType) {
        if (requestedTypes.contains(conversationType)) {
            return;
        }
        requestedTypes.add(conversationType);
        // The user's conversation rows are counted off the main thread; the badge is set on it.
        RealmHelper.getInstance().executeTransactionAsync(realm -> {
            List<RealmFeedItem> rows = realm.where(RealmFeedItem.class).equalTo("deviceUserId", UserManager.getUserId()).findAll();
            Pair<Integer, Integer> counts = countUnread(rows, conversationType);
            MainThread.mainHandler.post(() -> updateBadge(counts));
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeo);

        tabLayout = (ThemeTabLayout) findViewById(R.id.cah);
        viewPager = (ViewPager) findViewById(R.id.d3r);
        specialConversationLayout = (LinearLayout) findViewById(R.id.bbi);
        leftNavIcon = navBar.getNavIcon1();
        rightNavIcon = navBar.getNavIcon2();
        leftNavIcon.setOnClickListener(ActionClickListener2.CLEAR_UNREAD_CLICK);
        // The right icon opens the contact list, to start a chat with someone (a reading).
        rightNavIcon.setOnClickListener(v -> startActivity(new android.content.Intent(this, ContractListActivity.class)));

        tabType = AppUtils.getQueryInt(getIntent().getData(), "tabType", tabType);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getTag() != null) {
                    MessageListActivity activity = MessageListActivity.this;
                    activity.pagerAdapter.refreshFragments();
                    BaseFragment fragment = activity.getCurrentPage();
                    if (fragment != null) {
                        fragment.refreshData();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        tabLayout.setupWithViewPager(viewPager);

        showLoadingDialog(false, true);
        RequestBuilder.Options options = new RequestBuilder.Options();
        options.cacheTimeout = 500L;
        RequestBuilder builder = options.execute("GET", "/api/feeds/commonConfig", CommonConfigResponse.class);
        builder.completeListener = this::hideLoadingDialog;
        MutableLiveData<CommonConfigResponse> liveData = commonConfigLiveData;
        liveData.getClass();
        builder.successListener = new ConsumerDispatcher(liveData, 3);
        commonConfigLiveData.observe(this, new ObserverListenerDispatcher(this, 8));

        NavTextView navIcon0 = navBar.getNavIcon0();
        navBar.setVisibilityById(8, 8);
        navBadgeHelper = new NavTextViewHolder(navIcon0);

        IMService.Companion companion = IMService.Companion;
        // New unread messages refresh the special conversations' badges while the page lives.
        companion.registerListenerWithLifecycle(getLifecycle(), summary -> {
            refreshUnreadBadges();
            return kotlin.Unit.INSTANCE;
        });
        companion.getService().connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter != null && getCurrentPage() != null) {
            getCurrentPage().refreshData();
        }
        refreshSpecialConversations();
        refreshUnreadBadges();
    }

    @Override
    public void onStop() {
        super.onStop();
        ConversationPagerAdapter adapter = pagerAdapter;
        if (adapter != null) {
            adapter.refreshFragments();
        }
    }

    @Override
    public void trackPageLeave() {
    }
}
