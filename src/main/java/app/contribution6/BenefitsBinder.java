/*
 * Fills the apply-contract dialog from the contribution info reply. On a successful reply it
 * prefills the email with the author's address if the field is still empty. It then inflates one
 * row for each benefit string and one text view for each requirement, in list order. A failed
 * reply leaves the dialog unchanged.
 */
package app.contribution6;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.toon.novel.ease.R;

import java.util.Map;

import api.writing.WorkDetailResult;
import app.buffer.CollectionUtils2;
import app.page.callback.PageCallback;
import app.util2.ApiRequests;

public class BenefitsBinder extends PageCallback {
    /**
     * The second dialog becomes the page read back through getPage().
     */
    public BenefitsBinder(ApplyContractDialog applyContractDialog, ApplyContractDialog applyContractDialog2) {
        super(applyContractDialog2);
    }

    @Override
    public void handleResponse(Object obj, int id, Map params) {
        WorkDetailResult workDetailResult = (WorkDetailResult) obj;
        ApplyContractDialog applyContractDialog = (ApplyContractDialog) getPage();
        if (ApiRequests.isSuccessResponse(workDetailResult)) {
            // Only an empty field is filled, so an address typed before the reply arrives is kept.
            if (applyContractDialog.emailInput.getText().length() < 1) {
                // data is read without a null check, so a successful reply must carry it.
                WorkDetailResult.Author author = workDetailResult.data.author;
                if (author != null) {
                    applyContractDialog.emailInput.setText(author.email);
                }
            }
            WorkDetailResult.ApplyContract applyContract = workDetailResult.data.applyContract;
            if (applyContract != null) {
                if (CollectionUtils2.isNotEmpty(applyContract.benefits)) {
                    for (String str : workDetailResult.data.applyContract.benefits) {
                        // Rows are appended, never replaced. Inflating with attachToRoot false and
                        // then calling addView applies the container's layout params and adds each
                        // row once. For example, three benefits add three rows after any rows
                        // already there.
                        View inflate = LayoutInflater.from(applyContractDialog.getContext()).inflate(R.layout.kx, applyContractDialog.benefitsContainer, false);
                        ((TextView) inflate.findViewById(R.id.lr)).setText(str);
                        applyContractDialog.benefitsContainer.addView(inflate);
                    }
                }
                if (CollectionUtils2.isNotEmpty(workDetailResult.data.applyContract.requirements)) {
                    for (String str2 : workDetailResult.data.applyContract.requirements) {
                        // Each requirement layout's root is itself a TextView, so the inflated
                        // view is cast to TextView directly.
                        TextView textView = (TextView) LayoutInflater.from(applyContractDialog.getContext()).inflate(R.layout.kz, applyContractDialog.requirementsContainer, false);
                        textView.setText(str2);
                        applyContractDialog.requirementsContainer.addView(textView);
                    }
                }
            }
        }
    }
}
