/*
 * Describes an action that arrives as JSON, mapped by fastjson through the JSONField names, or is
 * built in code; each of its three parts may be null. CommonActionRouter.route carries out every
 * part that is set, in the order dialog, api, custom: each dialog is posted to the main thread and
 * shown once the page is resumed, the api is passed on with the context, and the custom action
 * goes to the handler registered under its key. Buttons and image dialogs hold a nested model, so
 * one action can lead to another when tapped.
 */
package mobi.renvitec.common.models;

import android.content.DialogInterface;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * An action sent by the server or built by the app: show a dialog, call an api, or run a custom
 * action registered under a key. {@link CommonActionRouter} carries it out.
 */
public class CommonActionModel implements Serializable {
    /**
     * When both dialog kinds are set, route shows both, the common one first.
     */
    public Dialog dialog;
    /**
     * Handed with the context to the api request action handler.
     */
    public Api api;
    /**
     * Skipped by route when its key is null or no handler is registered under that key; a
     * registered handler gets the context and the data.
     */
    public CustomAction custom;

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Api getApi() {
        return api;
    }

    public void setApi(Api api) {
        this.api = api;
    }

    public CustomAction getCustom() {
        return custom;
    }

    public void setCustom(CustomAction custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        // Nested parts print through their own toString, and null parts print as null.
        return "CommonActionModel{dialog=" + dialog + ", api=" + api + ", custom=" + custom + "}";
    }

    /** A dialog: either the common text dialog or an image dialog. */
    public static class Dialog implements Serializable {
        public CommonDialog common;
        public ImageDialog image;

        public CommonDialog getCommon() {
            return common;
        }

        public void setCommon(CommonDialog common) {
            this.common = common;
        }

        public ImageDialog getImage() {
            return image;
        }

        public void setImage(ImageDialog image) {
            this.image = image;
        }

        @Override
        public String toString() {
            return "Dialog{common=" + common + ", image=" + image + "}";
        }
    }

    /** A dialog with images, title, subtitle, content and a row of buttons. */
    public static class CommonDialog implements Serializable {
        /**
         * Values for the three alignment fields below; a field missing from the JSON keeps
         * ALIGN_CENTER.
         */
        public static final int ALIGN_LEFT = 0;
        public static final int ALIGN_CENTER = 1;
        public static final int ALIGN_Right = 2;

        public String title;
        public String subtitle;
        public String content;
        /** Texts are html when set. */
        public boolean html;
        @JSONField(name = "title_align")
        public int titleAlign = ALIGN_CENTER;
        @JSONField(name = "subtitle_align")
        public int subtitleAlign = ALIGN_CENTER;
        @JSONField(name = "content_align")
        public int contentAlign = ALIGN_CENTER;
        @JSONField(name = "head_image_url")
        public String headImageUrl;
        @JSONField(name = "top_image")
        public ImageModel topImage;
        /**
         * Stays 0 when the JSON leaves top_image_ratio out.
         */
        @JSONField(name = "top_image_ratio")
        public float topImageRatio;
        public String background;
        @JSONField(name = "with_close_btn")
        public boolean withCloseBtn;
        /**
         * Defaults to true, unlike the other flags, so the dialog closes on an outside touch
         * unless the JSON sends false.
         */
        @JSONField(name = "canceled_on_touch_outside")
        public boolean canceledOnTouchOutside = true;
        /** The buttons are stacked full width instead of sharing one row. */
        @JSONField(name = "long_button")
        public boolean longButton;
        /**
         * Stays null when the JSON has no buttons field.
         */
        public List<Button> buttons;
        /**
         * Kept out of JSON by the annotation and out of Java serialization by transient, so it is
         * set only in code after parsing and is null in a copy read back from either form.
         */
        @JSONField(serialize = false, deserialize = false)
        public transient DialogInterface.OnDismissListener dismissListener;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isCanceledOnTouchOutside() {
            return canceledOnTouchOutside;
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
        }

        public List<Button> getButtons() {
            return buttons;
        }

        public void setButtons(List<Button> buttons) {
            this.buttons = buttons;
        }

        public DialogInterface.OnDismissListener getDismissListener() {
            return dismissListener;
        }

        public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }

        @Override
        public String toString() {
            // Lists only title, subtitle, content and buttons; alignment, images and flags are
            // left out.
            return "CommonDialog{title=" + title + ", subtitle=" + subtitle + ", content=" + content
                    + ", buttons=" + buttons + "}";
        }
    }

    /** A dialog button; its action or click url runs when it is tapped. */
    public static class Button implements Serializable {
        /**
         * Values for style, which defaults to STYLE_FULL when the JSON leaves it out.
         */
        public static final int STYLE_FULL = 0;
        public static final int STYLE_STROKE = 1;
        public static final int STYLE_EMPTY = 2;

        public String text;
        public int style = STYLE_FULL;
        /** Button colour as "#rrggbb", the theme colour when null. */
        public String color;
        @JSONField(name = "text_color")
        public String textColor;
        @JSONField(name = "click_url")
        public String clickUrl;
        /** Description for event logs. */
        public String desc;
        /**
         * A nested model, so tapping a button can lead to another dialog, an api call or a custom
         * action.
         */
        public CommonActionModel action;

        public void setText(String text) {
            this.text = text;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public CommonActionModel getAction() {
            return action;
        }

        public void setAction(CommonActionModel action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return "Button{text=" + text + ", style=" + style + ", clickUrl=" + clickUrl + "}";
        }
    }

    /** A dialog that is a single tappable image. */
    public static class ImageDialog implements Serializable {
        @JSONField(name = "image_url")
        public String imageUrl;
        /** Width in dp, 310dp when not positive. */
        public int width;
        /** Width / height of the image. */
        public float ratio;
        /** Corner radius in dp. */
        public int round;
        @JSONField(name = "with_close_btn")
        public boolean withCloseBtn;
        @JSONField(name = "click_url")
        public String clickUrl;
        /**
         * A nested model carried by the tapped image, like a button's action.
         */
        public CommonActionModel action;
        /**
         * Like the common dialog's listener, never read from or written to JSON and dropped by
         * Java serialization.
         */
        @JSONField(serialize = false, deserialize = false)
        public transient DialogInterface.OnDismissListener dismissListener;

        public CommonActionModel getAction() {
            return action;
        }

        public void setAction(CommonActionModel action) {
            this.action = action;
        }

        public DialogInterface.OnDismissListener getDismissListener() {
            return dismissListener;
        }

        public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }

        @Override
        public String toString() {
            return "ImageDialog{imageUrl=" + imageUrl + ", clickUrl=" + clickUrl + "}";
        }
    }

    /** An api request to send: its url and parameters. */
    public static class Api implements Serializable {
        public String url;
        /**
         * Every parameter value is a string; method has a getter only and is left out of toString.
         */
        public Map<String, String> parameter;
        public String method;

        public String getMethod() {
            return method;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Map<String, String> getParameter() {
            return parameter;
        }

        public void setParameter(Map<String, String> parameter) {
            this.parameter = parameter;
        }

        @Override
        public String toString() {
            return "Api{url=" + url + ", parameter=" + parameter + "}";
        }
    }

    /** An action registered in the app under key; data is handed to it. */
    public static class CustomAction implements Serializable {
        /**
         * Looked up in CommonActionRouter's handler map; for example, a key with no registered
         * handler makes route do nothing for this part.
         */
        public String key;
        /**
         * Passed unchanged, possibly null, as the second argument of the handler.
         */
        public String data;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "CustomAction{key=" + key + ", data=" + data + "}";
        }
    }
}
