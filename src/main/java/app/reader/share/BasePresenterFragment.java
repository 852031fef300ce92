/*
 * Extends BasePageActivity with one public AgreementDialog field, loader, and an INITIAL_STATE
 * constant of zero.
 */
package app.reader.share;

import belnotra.BasePageActivity;
import app.dialog2.AgreementDialog;

public class BasePresenterFragment extends BasePageActivity {

    public static final int INITIAL_STATE = 0;

    public AgreementDialog loader;
}
