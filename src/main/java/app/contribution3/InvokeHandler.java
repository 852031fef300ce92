/*
 * Runs one of two callbacks, chosen by kind, using a target and an extra object fixed at
 * construction. Kind 0 runs a conditional scope against an EditViewModel with two actions. Unless
 * the top frame still has an else pending, it then copies the foreword checkbox state into the
 * content info. Any other kind appends the argument as highlighted text to a themed text view,
 * with extra as both color arguments. invoke returns null.
 */
package app.contribution3;

import api.writing.CheckItem;
import app.contribution6.InvokeAction;
import app.dialog4.TextHighlightUtils;
import app.fiction.model.ContentInfo;
import app.fiction.reader.AppUtils;
import kotlin.jvm.functions.Function1;
import condition.ConditionScope;
import mobi.renvitec.widget.textview.ColorFulThemeTextView;

public final class InvokeHandler implements Function1 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public InvokeHandler(Object object, Object object2, int kind) {
        this.kind = kind;
        this.target = object;
        this.extra = object2;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            default: {
                ColorFulThemeTextView view = (ColorFulThemeTextView) this.target;
                String highlightColor = (String) this.extra;
                TextHighlightUtils.appendHighlighted(view, (CharSequence) object, highlightColor, highlightColor);
                break;
            }
            case 0: {
                EditViewModel viewModel = (EditViewModel) this.target;
                ContentInfo contentInfo = (ContentInfo) this.extra;
                ConditionScope result = (ConditionScope) object;
                InvokeAction action = new InvokeAction(viewModel, 1);
                AppUtils.runConditional(result, action, new ActionSupplier(viewModel, contentInfo, 0));
                // Reads the top frame after runConditional; while an else is pending, isForeword
                // is left as it was.
                if (result.getFrames().peek().getElsePending()) {
                    break;
                }
                CheckItem checkItem = viewModel.forewordOption;
                // With no foreword option set, the content's isForeword keeps its previous value.
                if (checkItem == null) break;
                contentInfo.isForeword = checkItem.checked;
                break;
            }
        }
        return null;
    }
}
