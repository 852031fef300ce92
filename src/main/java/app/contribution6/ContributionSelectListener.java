/*
 * Applies a category chosen in the picker dialog to the contribution edit form, then closes the
 * dialog. The listener holds both the owning fragment and the dialog, so the selection callback
 * can write the category's parent names and id into the fragment's state before dismissing.
 */
package app.contribution6;

import java.util.Objects;

import api.writing.CategoryData;

public final class ContributionSelectListener implements CategoryPickerFragment.SelectionListener {
    public final ContributionEditFragment owner;
    public final CategoryPickerFragment dialog;

    public ContributionSelectListener(ContributionEditFragment contributionEditFragment,
                                      CategoryPickerFragment categoryPickerDialog) {
        this.owner = contributionEditFragment;
        this.dialog = categoryPickerDialog;
    }

    @Override // app.contribution6.CategoryPickerFragment.SelectionListener
    public final void onSelected(CategoryData.Category category) {
        ContributionEditFragment contributionEditFragment = owner;
        CategoryPickerFragment pickerDialog = dialog;

        Objects.requireNonNull(contributionEditFragment);
        // A category without gender description data leaves the form unchanged, but the dialog is
        // still dismissed below.
        if (category.getGenderDescriptionData() != null) {
            contributionEditFragment.categoryInput.setInputString(category.getParentCategoryNames());
            // The one id is stored twice: as the fragment's selected category and as the view
            // model's content type.
            Integer categoryId = contributionEditFragment.selectedCategoryId = category.getCategoryId();
            contributionEditFragment.stateViewModel.contentType = categoryId;
        }
        pickerDialog.dismiss();
    }
}
