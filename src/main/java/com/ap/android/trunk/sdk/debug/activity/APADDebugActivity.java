package com.ap.android.trunk.sdk.debug.activity;


import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ap.android.trunk.sdk.StringDecoder;
import com.ap.android.trunk.sdk.ad.utils.AdConfig2;
import com.ap.android.trunk.sdk.ad.utils.StateDrawableFactory;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.debug.widget.ScrollFitListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class APADDebugActivity extends Activity {
    private static final String LOG_TAG             = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String LOG_PREFIX          = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String DEFAULT_LABEL       = StringDecoder.decode(new byte[]{}, new byte[]{});
    private LayoutInflater layoutInflater;
    private TextView       logView;
    private TextView       unknownCountView;
    private TextView       bannerCountView;
    private TextView       splashCountView;
    private TextView       interstitialCountView;
    private TextView       rewardCountView;
    private TextView       labelView;
    private ScrollFitListView unknownListView;
    private ScrollFitListView bannerListView;
    private ScrollFitListView splashListView;
    private ScrollFitListView interstitialListView;
    private ScrollFitListView rewardListView;
    private View           contentView;
    private View           emptyView;
    private List<SlotData> unknownSlots      = new ArrayList<SlotData>();
    private List<SlotData> bannerSlots       = new ArrayList<SlotData>();
    private List<SlotData> splashSlots       = new ArrayList<SlotData>();
    private List<SlotData> interstitialSlots = new ArrayList<SlotData>();
    private List<SlotData> rewardSlots       = new ArrayList<SlotData>();

    private void bindSlotLists() {
        this.unknownListView.setAdapter(createAdapter(this.unknownSlots));
        this.bannerListView.setAdapter(createAdapter(this.bannerSlots));
        this.splashListView.setAdapter(createAdapter(this.splashSlots));
        this.interstitialListView.setAdapter(createAdapter(this.interstitialSlots));
        this.rewardListView.setAdapter(createAdapter(this.rewardSlots));
        this.unknownCountView.setText(String.format(this.unknownCountView.getText().toString(), String.valueOf(this.unknownSlots.size())));
        this.bannerCountView.setText(String.format(this.bannerCountView.getText().toString(), String.valueOf(this.bannerSlots.size())));
        this.splashCountView.setText(String.format(this.splashCountView.getText().toString(), String.valueOf(this.splashSlots.size())));
        this.interstitialCountView.setText(String.format(this.interstitialCountView.getText().toString(), String
                .valueOf(this.interstitialSlots.size())));
        this.rewardCountView.setText(String.format(this.rewardCountView.getText().toString(), String.valueOf(this
                .rewardSlots.size())));
    }

    private void refreshContent() {
        if (AdConfig2.getInstance().isNotEmpty()) {
            this.emptyView.setVisibility(8);
            this.contentView.setVisibility(0);
            this.logView.setText(buildLogSummary());
            loadSlots();
            this.unknownListView.setAdapter(createAdapter(this.unknownSlots));
            this.bannerListView.setAdapter(createAdapter(this.bannerSlots));
            this.splashListView.setAdapter(createAdapter(this.splashSlots));
            this.interstitialListView.setAdapter(createAdapter(this.interstitialSlots));
            this.rewardListView.setAdapter(createAdapter(this.rewardSlots));
            this.unknownCountView.setText(String.format(this.unknownCountView.getText().toString(), String.valueOf(this
                    .unknownSlots.size())));
            this.bannerCountView.setText(String.format(this.bannerCountView.getText().toString(), String.valueOf(this
                    .bannerSlots.size())));
            this.splashCountView.setText(String.format(this.splashCountView.getText().toString(), String.valueOf(this
                    .splashSlots.size())));
            this.interstitialCountView.setText(String.format(this.interstitialCountView.getText().toString(),
                                                             String.valueOf(this.interstitialSlots.size())));
            this.rewardCountView.setText(String.format(this.rewardCountView.getText().toString(), String.valueOf(this
                    .rewardSlots.size())));
        } else {
            this.emptyView.setVisibility(0);
            this.contentView.setVisibility(8);
        }
    }

    private void loadSlots() {
        List<Map<String, Object>> list = (List<Map<String, Object>>) AdConfig2.getMapList();
        if (list == null) {
            return;
        }
        LogUtils.i(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + list);
        try {
            for (Map<String, Object> map : list) {
                SlotData slotData = new SlotData();
                slotData.name = (String) map.get(StringDecoder.decode(new byte[]{78, 112, 95, 127, 91, 113, 91, 114, 74, 67, 87, 120}, new byte[]{}));
                slotData.type = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                ArrayList<AdIntegration> arrayList = new ArrayList<AdIntegration>();
                List<Map<String, Object>> list2 = (List<Map<String, Object>>) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (list2 != null) {
                    for (Map<String, Object> map2 : list2) {
                        arrayList.add(new AdIntegration(map2));
                    }
                    slotData.integrations = arrayList;
                    // sort the slot into the list matching its type; other types are skipped
                    String type;
                    switch ((type = slotData.type).hashCode()) {
                        case -1396342996:
                            if (!type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            }
                            this.splashSlots.add(slotData);
                            break;
                        case -1052618729:
                            if (!type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            }
                            this.interstitialSlots.add(slotData);
                            break;
                        case -895866265:
                            if (!type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            }
                            this.unknownSlots.add(slotData);
                            break;
                        case 604727084:
                            if (!type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            }
                            this.bannerSlots.add(slotData);
                            break;
                        case 1853460170:
                            if (!type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                break;
                            }
                            this.rewardSlots.add(slotData);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "", e);
        }
    }

    private static String buildLogSummary() {
        StringBuilder sb = new StringBuilder();
        List<Map<String, Object>> mapList = AdConfig2.getAdMapList();
        AdConfig2.getMapList();
        if (mapList != null && mapList.size() >= 0) {
            for (Map<String, Object> map : mapList) {
                String str7 = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String str8 = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), str7));
                sb.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), str8));
                sb.append("\n");
            }
            return sb.toString();
        }
        return "";
    }

    private void refreshLogAndSlots() {
        this.logView.setText(buildLogSummary());
        loadSlots();
        this.unknownListView.setAdapter(createAdapter(this.unknownSlots));
        this.bannerListView.setAdapter(createAdapter(this.bannerSlots));
        this.splashListView.setAdapter(createAdapter(this.splashSlots));
        this.interstitialListView.setAdapter(createAdapter(this.interstitialSlots));
        this.rewardListView.setAdapter(createAdapter(this.rewardSlots));
        this.unknownCountView.setText(String.format(this.unknownCountView.getText().toString(), String.valueOf(this
                .unknownSlots.size())));
        this.bannerCountView.setText(String.format(this.bannerCountView.getText().toString(), String.valueOf(this
                .bannerSlots.size())));
        this.splashCountView.setText(String.format(this.splashCountView.getText().toString(), String.valueOf(this
                .splashSlots.size())));
        this.interstitialCountView.setText(String.format(this.interstitialCountView.getText().toString(),
                                                         String.valueOf(this.interstitialSlots.size())));
        this.rewardCountView.setText(String.format(this.rewardCountView.getText().toString(), String.valueOf(this
                .rewardSlots.size())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CoreUtils.setFullScreenUseStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(IdentifierGetter.getLayoutIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.layoutInflater = getLayoutInflater();
        this.logView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.unknownCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.bannerCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.splashCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.interstitialCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.unknownListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.bannerListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.splashListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.rewardListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.rewardCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.contentView = findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.emptyView = findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.labelView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.interstitialListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (AdConfig2.getInstance().isNotEmpty()) {
            this.emptyView.setVisibility(8);
            this.contentView.setVisibility(0);
            this.logView.setText(buildLogSummary());
            loadSlots();
            this.unknownListView.setAdapter(createAdapter(this.unknownSlots));
            this.bannerListView.setAdapter(createAdapter(this.bannerSlots));
            this.splashListView.setAdapter(createAdapter(this.splashSlots));
            this.interstitialListView.setAdapter(createAdapter(this.interstitialSlots));
            this.rewardListView.setAdapter(createAdapter(this.rewardSlots));
            this.unknownCountView.setText(String.format(this.unknownCountView.getText().toString(), String.valueOf(this
                    .unknownSlots.size())));
            this.bannerCountView.setText(String.format(this.bannerCountView.getText().toString(), String.valueOf(this
                    .bannerSlots.size())));
            this.splashCountView.setText(String.format(this.splashCountView.getText().toString(), String.valueOf(this
                    .splashSlots.size())));
            this.interstitialCountView.setText(String.format(this.interstitialCountView.getText().toString(),
                                                             String.valueOf(this.interstitialSlots.size())));
            this.rewardCountView.setText(String.format(this.rewardCountView.getText().toString(), String.valueOf(this
                    .rewardSlots.size())));
            return;
        }
        this.emptyView.setVisibility(0);
        this.contentView.setVisibility(8);
    }

    private void bindViews() {
        this.logView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.unknownCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.bannerCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.splashCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.interstitialCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.unknownListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.bannerListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.splashListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.rewardListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.rewardCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.contentView = findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.emptyView = findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.labelView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.interstitialListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    private BaseAdapter createAdapter(List<SlotData> list) {
        final List<SlotData> listData = list;
        return new BaseAdapter() {
            @Override
            public final int getCount() {
                return listData.size();
            }

            @Override
            public final Object getItem(int i) {
                return listData.get(i);
            }

            @Override
            public final long getItemId(int i) {
                return i;
            }

            @Override
            public final View getView(int i, View view, ViewGroup viewGroup) {
                View view2;
                if (view == null) {
                    view2 = APADDebugActivity.inflaterOf(APADDebugActivity.this).inflate(IdentifierGetter
                                                                                                 .getLayoutIdentifier
                                                                                                         (APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}))
                            , viewGroup, false);
                } else {
                    view2 = view;
                }
                ViewHolder viewHolder;
                ViewHolder viewHolder2;
                if ((viewHolder = (ViewHolder) view2.getTag()) == null) {
                    viewHolder = new ViewHolder(view2);
                    viewHolder2 = viewHolder;
                } else {
                    viewHolder2 = viewHolder;
                }
                final SlotData slotData = (SlotData) getItem(i);
                viewHolder2.titleView.setText(slotData.name);
                final StringBuilder sb = new StringBuilder();
                for (AdIntegration adIntegration : slotData.integrations) {
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    sb.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), adIntegration.appName, adIntegration.pointId));
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    sb.append(adIntegration.platform);
                    sb.append("\n");
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    sb.append(adIntegration.status);
                    sb.append("\n");
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    sb.append(adIntegration.priority);
                    sb.append("\n");
                }
                if (sb.toString().length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                viewHolder2.detailView.setText(sb.toString());
                viewHolder2.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        APADDebugRunActivity.start(APADDebugActivity.this, slotData);
                    }
                });
                viewHolder2.actionButton.setBackgroundDrawable(StateDrawableFactory.createStateDrawable());
                return view2;
            }
        };
    }

    public static LayoutInflater inflaterOf(APADDebugActivity aPADDebugActivity) {
        return aPADDebugActivity.layoutInflater;
    }

    public static class SlotData implements Serializable {
        public String type;
        public String name;
        public List<AdIntegration> integrations = new ArrayList<AdIntegration>();

        private String buildDescription() {
            StringBuilder sb = new StringBuilder();
            for (AdIntegration aIntegration : this.integrations) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), aIntegration.appName, aIntegration.pointId));
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(aIntegration.platform);
                sb.append("\n");
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(aIntegration.status);
                sb.append("\n");
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(aIntegration.priority);
                sb.append("\n");
            }
            if (sb.toString().length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }

        private String getName() {
            return this.name;
        }

        private void setName(String str) {
            this.name = str;
        }

        private String getType() {
            return this.type;
        }

        private void setType(String str) {
            this.type = str;
        }

        private List<AdIntegration> getIntegrations() {
            return this.integrations;
        }

        private void setIntegrations(List<AdIntegration> list) {
            this.integrations = list;
        }
    }

    public final class ViewHolder {
        public Button   actionButton;
        public TextView detailView;
        public TextView titleView;

        public ViewHolder(View view) {
            this.titleView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this,
                                                                                           StringDecoder.decode(new byte[]{}, new byte[]{})));
            this.detailView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this,
                                                                                            StringDecoder.decode(new byte[]{}, new byte[]{})));
            this.actionButton = (Button) view.findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this,
                                                                                            StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    public static class AdIntegration implements Serializable {
        public String platform;
        private String placementId;
        public String appName;
        private String appKey;
        public int    priority;
        public String pointId;
        public String status;

        public AdIntegration(Map<String, Object> map) {
            this.platform = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.appName = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.appKey = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.placementId = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.priority = (Integer) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.status = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.pointId = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        private String getPlatform() {
            return this.platform;
        }

        private String getAppName() {
            return this.appName;
        }

        private String getAppKey() {
            return this.appKey;
        }

        private int getPriority() {
            return this.priority;
        }

        private String getStatus() {
            return this.status;
        }

        private String getPointId() {
            return this.pointId;
        }

        private String getPlacementId() {
            return this.placementId;
        }
    }
}
