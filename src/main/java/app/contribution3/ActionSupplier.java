/*
 * Bundles three deferred actions into one Function0, and type picks which one runs when invoke is
 * called. Type 0 copies an edit view model's flag onto a content object. Type 1 builds text from
 * an exception. Any other type pushes a login source into the login activity's view model. target
 * and extra must hold the classes that the chosen case casts them to.
 */
package app.contribution3;

import app.fiction.model.ContentInfo;
import cache.download.FileDownloadRequest;
import app.passport.LoginActivity;
import app.passport.vm.LoginVM;
import belnotra.ActivityViewModels;

public final class ActionSupplier implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final Object target;
    public final Object extra;

    public ActionSupplier(Object target, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                EditViewModel viewModel = (EditViewModel) this.target;
                ((ContentInfo) this.extra).isForeword = viewModel.notBodyText;
                return null;
            case 1:
                Exception exc = (Exception) this.target;
                String str2 = (String) this.extra;
                int defaultFlag = FileDownloadRequest.DEFAULT_FLAG;
                // Java string concatenation turns a null message into the text "null", so an
                // exception without a message still yields a result that ends with extra.
                return exc.getMessage() + str2;
            default:
                LoginActivity loginActivity = (LoginActivity) this.target;
                String str4 = (String) this.extra;
                int loginSourceDefault = LoginActivity.LOGIN_SOURCE_DEFAULT;
                loginActivity.getClass();
                // Integer.parseInt throws NumberFormatException when extra is not a decimal
                // integer, such as "abc"; "3" sets login source 3.
                int parseInt = Integer.parseInt(str4);
                ActivityViewModels.INSTANCE.getVM(loginActivity, LoginVM.class).setLoginSource(parseInt);
                return null;
        }
    }
}
