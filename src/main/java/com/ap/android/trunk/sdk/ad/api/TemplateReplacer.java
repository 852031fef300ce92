package com.ap.android.trunk.sdk.ad.api;

import com.ap.android.trunk.sdk.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class TemplateReplacer {

    /**
     * 通过正则替换模板中的指定参数
     */
    private static List<String> applyReplacements(List<String> templates, String actionType, ClickFlag clickDot, boolean loadFact, int accountCtrlDays) {

        int mUrlReplaceLoadFlag = loadFact ? 1 : 2;

        List<String> output = new ArrayList<>();

        for (int i = 0; i < templates.size(); i++) {
            String template = templates.get(i);
            template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(accountCtrlDays));

            // 按类型选择替换规则，未匹配的类型不再替换
            int action;
            if (actionType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = 0;
            } else if (actionType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = 1;
            } else if (actionType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = 2;
            } else if (actionType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = 3;
            } else if (actionType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = 4;
            } else if (actionType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = 5;
            } else if (actionType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = 6;
            } else if (actionType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                action = 7;
            } else {
                action = -1;
            }

            switch (action) {
                case 0:
                    template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "-999")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "1")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(mUrlReplaceLoadFlag));
                    break;
                case 1:
                    template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "-999");
                    if (!clickDot.clicked) {
                        template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "1");
                    } else {
                        template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0");
                    }
                    template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(mUrlReplaceLoadFlag));
                    break;
                case 2:
                    template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "-999")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "-999")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(mUrlReplaceLoadFlag));
                    break;
                case 3:
                case 4:
                case 5:
                    if (!clickDot.clicked) {
                        template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "1");
                    } else {
                        template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "-999")
                                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0");
                    }
                    template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "-999")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(mUrlReplaceLoadFlag));
                    break;
                case 6:
                    template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "1")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "-999")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(mUrlReplaceLoadFlag));
                    break;
                case 7:
                    if (!clickDot.clicked) {
                        template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0")
                                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "1");
                    } else {
                        template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "-999")
                                .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "0");
                    }
                    template = template.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(accountCtrlDays))
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "1")
                            .replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(mUrlReplaceLoadFlag));
                    break;
                default:
                    break;
            }
            output.add(template);
        }
        // 指定类型时重置点击标记
        if (actionType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            clickDot.clicked = false;
        }

        return output;
    }
}
