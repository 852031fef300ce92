package mobi.renvitec.contentdetail.databinding;

import android.widget.LinearLayout;

import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.MTypefaceFavEffectIcon;

public final class DetailAudioTalraVioBarBinding {
    public final MTCompatButton playButton;

    /** The favourite (subscribe) icon of the bar. */
    public final MTypefaceFavEffectIcon talraVioSubscribeIconTv;

    /** The favourite (subscribe) label beside the icon. */
    public final ThemeTextView talraVioSubscribeTv;

    /**
     * Only the play button and the favourite icon and label are kept. The root, the fiction and
     * episode links and the favourite container are accepted but dropped.
     */
    public DetailAudioTalraVioBarBinding(ThemeLinearLayout lastNode,
            MTCompatButton playButton,
            LinearLayout continueReadContainer,
            ThemeTextView continueReadTxt,
            LinearLayout backContainer,
            ThemeTextView previousButton,
            MTypefaceFavEffectIcon talraVioSubscribeIconTv,
            LinearLayout subscribeContainer,
            ThemeTextView talraVioSubscribeTv) {
        this.playButton = playButton;
        this.talraVioSubscribeIconTv = talraVioSubscribeIconTv;
        this.talraVioSubscribeTv = talraVioSubscribeTv;
    }

}
