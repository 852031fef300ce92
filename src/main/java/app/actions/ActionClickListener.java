/*
 * One click listener class whose behaviour is fixed by an integer action type given at
 * construction, with four shared instances for types 0 to 3. onClick switches on that type. Type 0
 * calls Router.openFromSource with source 1. Type 1 builds a URL whose host comes from a string
 * resource and opens it. Type 2 looks up a URL for the current language and opens it through
 * UrlHandlerRouter. Any other value only reads the placeholder cover.
 */
package app.actions;

import android.net.Uri;
import android.view.View;

import com.toon.novel.ease.R;

import app.audio.playlist.SoundEffectDialog;
import app.audiorecord.WeexUrlMap;
import kotlin.Lazy;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.eltario.EpisodeViewHolder;
import app.splitinstall.SplitUtils;
import app.util2.LanguageManager;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {

    public static final ActionClickListener closeAction = new ActionClickListener(0);

    public static final ActionClickListener selectLanguageAction = new ActionClickListener(1);

    public static final ActionClickListener languageAction = new ActionClickListener(2);

    public static final ActionClickListener defaultAction = new ActionClickListener(3);

    public ActionClickListener(int i2) {
        this.actionType = i2;
    }

    /**
     * Picks the onClick branch; any value other than 0, 1 or 2, not just 3, goes to the default
     * branch.
     */
    public final int actionType;

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                Router.openFromSource(view.getContext(), 1);
                return;
            }
            case 1: {
                UrlBuilder urlBuilder = new UrlBuilder();
                urlBuilder.setHostFromResource(R.string.bie);
                urlBuilder.open(view.getContext());
                return;
            }
            case 2: {
                int i2 = SoundEffectDialog.INITIAL_INDEX;
                UrlHandlerRouter urlHandlerRouter = UrlHandlerRouter.getInstance();
                String currentLanguage = LanguageManager.getCurrentLanguage();
                SplitUtils.requireNonNullNamed(currentLanguage, "getLanguage()");
                HashMap<String, String> urlMap = WeexUrlMap.INSTANCE.getUrlByLanguage();
                String str = WeexUrlMap.INSTANCE.getUrlByLanguage().get(currentLanguage);
                // A language with no entry in the map gives null here, which becomes an empty
                // string, so openUrlWithCallback is still called, with an empty URL.
                if (str == null) {
                    str = "";
                }
                urlHandlerRouter.openUrlWithCallback(null, str, null);
                return;
            }
            default: {
                Uri cover = EpisodeViewHolder.Companion.getPlaceholderCover();
                return;
            }
        }
    }
}
