/*
 * Dialog that lets an author apply for a contract on one work. onCreateView binds the form and
 * reads from the arguments the work id and whether the author meets the requirements. It then
 * requests the contribution info, which BenefitsBinder later uses to fill the benefit and
 * requirement lists and to prefill the email. A tap on the contract button reveals the form.
 * Submit shows a loading dialog and posts the email and an optional contact; ApplyContractCallback
 * handles the reply.
 */
package app.contribution6;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.toon.novel.ease.R;

import java.util.HashMap;

import app.agreement.AgreementHelper;
import app.callbacks3.BaseResponse;
import app.dialog2.DefaultStyleDialog;
import app.dialog2.LoadingDialog;
import app.util2.ApiRequests;
import app.util2.LanguageManager;
import app.util2.StringUtils2;
import data.callback.ContributionApi;

public class ApplyContractDialog extends DialogFragment implements View.OnClickListener {
    public TextView agreementView;
    public LinearLayout benefitsContainer;
    public EditText contactInput;
    public View contactRow;
    public TextView contractButton;
    /**
     * Work id sent as content_id. It is read from the paramContentId argument in onCreateView, so
     * it is set before any submit.
     */
    public int contentId;
    public EditText emailInput;
    public View formView;
    public View hintView;
    /**
     * Created on the first submit and reused after that; ApplyContractCallback dismisses it when
     * the reply arrives.
     */
    public LoadingDialog loadingDialog;
    /**
     * Stays null unless the caller sets it, and then ApplyContractCallback skips updating the
     * work-detail screen.
     */
    public ContractDialogListener listener;
    /**
     * When true, the agreement link and contract button show. When false, the requirement title
     * shows instead.
     */
    public boolean matchRequirements;
    public LinearLayout requirementsContainer;
    public TextView requirementTitle;
    public TextView submitButton;

    /**
     * ApplyContractCallback casts this to EventForwarder.
     */
    public interface ContractDialogListener {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.a06) {
            AgreementHelper.openRegistrationAgreement(getContext());
        } else if (id == R.id.a04) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the form takes the hint's place.
            this.formView.setVisibility(0);
            this.hintView.setVisibility(8);
        } else if (id == R.id.a08) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(getActivity(), R.style.hq);
            }
            // Repeated taps reuse the one loading dialog and show it only when it is hidden, but
            // each tap still sends its own request.
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
            Context context = getContext();
            int contentId = this.contentId;
            String email = this.emailInput.getText().toString();
            String contact = this.contactInput.getText().toString();
            // A capacity of 3 fits content_id, email and the optional contact.
            HashMap<String, String> hashMap = new HashMap<>(3);
            hashMap.put("content_id", String.valueOf(contentId));
            hashMap.put("email", email);
            if (StringUtils2.isNotEmpty(contact)) {
                // The contact key depends on the language: Vietnamese sends it as zalo and every
                // other language as whatsapp. An empty contact is left out, so an email-only
                // submit sends two entries.
                hashMap.put(LanguageManager.isVietnamese(context) ? "zalo" : "whatsapp", contact);
            }
            // The reply is parsed as a BaseResponse and handed to ApplyContractCallback with this
            // dialog as its page.
            ApiRequests.postWithParams("/api/contribution/applyContract", null, hashMap, new ApplyContractCallback(this, this), BaseResponse.class);
        } else if (id == R.id.a00) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new DefaultStyleDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Stays true unless the language is Thai, and then decides whether the contact row shows.
        boolean z = true;
        View inflate = layoutInflater.inflate(R.layout.ky, viewGroup, false);
        this.benefitsContainer = (LinearLayout) inflate.findViewById(R.id.zz);
        this.requirementsContainer = (LinearLayout) inflate.findViewById(R.id.a07);
        this.requirementTitle = (TextView) inflate.findViewById(R.id.a03);
        this.agreementView = (TextView) inflate.findViewById(R.id.a06);
        this.contractButton = (TextView) inflate.findViewById(R.id.a04);
        this.hintView = inflate.findViewById(R.id.a05);
        this.emailInput = (EditText) inflate.findViewById(R.id.a02);
        this.contactInput = (EditText) inflate.findViewById(R.id.a09);
        this.submitButton = (TextView) inflate.findViewById(R.id.a08);
        this.formView = inflate.findViewById(R.id.a01);
        this.contactRow = inflate.findViewById(R.id.a0_);
        this.agreementView.setOnClickListener(this);
        this.contractButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        inflate.findViewById(R.id.a00).setOnClickListener(this);
        this.emailInput.addTextChangedListener(new EmailTextWatcher(this));
        // 17 is Gravity.CENTER. getDialog() is already set here because DialogFragment creates the
        // dialog before the view.
        getDialog().getWindow().setGravity(17);
        Bundle arguments = getArguments();
        // Arguments must be supplied, since the bundle is used without a null check. A missing
        // paramMatchRequirements reads as false, and a missing paramContentId reads as 0.
        this.matchRequirements = arguments.getBoolean("paramMatchRequirements", false);
        this.contentId = arguments.getInt("paramContentId");
        this.agreementView.setVisibility(this.matchRequirements ? 0 : 8);
        this.contractButton.setVisibility(this.matchRequirements ? 0 : 8);
        this.requirementTitle.setVisibility(this.matchRequirements ? 8 : 0);
        // In Thai both the contact input and its row are hidden.
        this.contactInput.setVisibility(!LanguageManager.isThai(getContext()) ? 0 : 8);
        View view = this.contactRow;
        if (LanguageManager.isThai(getContext())) {
            z = false;
        }
        view.setVisibility(z ? 0 : 8);
        // Requested each time the view is created; BenefitsBinder appends rows to the two
        // containers when the reply comes back.
        ContributionApi.fetchContributeInfo(null, null, new BenefitsBinder(this, this));
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
