/*
 * Serializable holder for one popup option: its kind, label, click link, text colour and type, all
 * left at defaults by the empty constructor.
 */
package app.model3;

import java.io.Serializable;

public class PopupOption implements Serializable {
    public int optionType;
    public String text;

    public String clickUrl;
    public int textColor;
    public int type;

    public PopupOption() {
    }

    public PopupOption(int optionType, String str) {
        this.optionType = optionType;
        this.text = str;
    }
}
