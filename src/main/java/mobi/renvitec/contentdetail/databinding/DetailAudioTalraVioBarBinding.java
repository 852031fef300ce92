package mobi.renvitec.contentdetail.databinding;

import android.widget.LinearLayout;

import mobi.renvitec.widget.layout.ThemeLinearLayout;
import mobi.renvitec.widget.textview.MTCompatButton;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.MTypefaceFavEffectIcon;

public final class DetailAudioTalraVioBarBinding {
    public final MTCompatButton playButton;

    public final MTypefaceFavEffectIcon favIcon;

    public final ThemeTextView speedText;

    /**
     * Only playButton, favIcon and speedText are kept. The root, the containers, the continue-read
     * text and the previous button are accepted but dropped.
     */
    public DetailAudioTalraVioBarBinding(ThemeLinearLayout lastNode,
            MTCompatButton playButton,
            LinearLayout continueReadContainer,
            ThemeTextView continueReadTxt,
            LinearLayout backContainer,
            ThemeTextView previousButton,
            MTypefaceFavEffectIcon favIcon,
            LinearLayout speedContainer,
            ThemeTextView speedText) {
        this.playButton = playButton;
        this.favIcon = favIcon;
        this.speedText = speedText;
    }

}
