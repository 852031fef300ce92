package app.audio6;

import android.os.Bundle;

import com.youth.banner.listener.OnBannerListener;

import app.nav.UrlHandlerRouter;
import app.model2.BannerResponse;

import java.util.List;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.audiorecord.MyAudioRecordActivity;

public final class BannerClickListener implements OnBannerListener {

    public final MyAudioRecordActivity activity;
    public final List banners;

    public BannerClickListener(MyAudioRecordActivity activity, List banners) {
        this.activity = activity;
        this.banners = banners;
    }

    /**
     * i indexes the list captured at construction. Every element must be a
     * BannerResponse.BannerItem and the list must hold at least i + 1 entries, or the get or the
     * cast throws.
     */
    @Override
    public final void OnBannerClick(Object obj, int i) {
        MyAudioRecordActivity activity = this.activity;
        List banners = this.banners;
        UrlHandlerRouter.getInstance().openUrlWithCallback(activity, ((BannerResponse.BannerItem) banners.get(i)).clickUrl, null);
        Bundle bundle = new Bundle();
        // The click is logged after openUrl is called, tagged with the clicked banner's id.
        bundle.putInt("id", ((BannerResponse.BannerItem) banners.get(i)).id);
        EventReporter.report(activity, "audio_banner_click", bundle);
    }
}
