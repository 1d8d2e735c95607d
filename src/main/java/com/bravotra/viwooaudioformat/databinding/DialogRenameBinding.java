/*
 * Gives typed access to the dialog_rename layout: a LinearLayout root with an EditText, two
 * buttons, a title text view and a separate error text view. inflate builds the tree and passes it
 * to bind. bind requires all five children, looking them up in a fixed order and failing on the
 * first absent one, then hands them to the private constructor. The binding only holds references.
 * Reading the edit text or showing tvRenameError is left to the code that uses the fields.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class DialogRenameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The only editable view in the binding. EditText extends TextView, so the text methods on the
     * other fields apply to it as well.
     */
    @NonNull
    public final EditText dialogEditThreeStyle;

    @NonNull
    public final Button dialogLeftBtnThreeStyle;

    @NonNull
    public final Button dialogRightBtnThreeStyle;

    @NonNull
    public final TextView dialogTitleThreeStyle;

    /**
     * A TextView apart from the title, so an error message can be set or hidden without touching
     * the title.
     */
    @NonNull
    public final TextView tvRenameError;

    /**
     * Receives views already checked by bind, so none of the stored fields can be null.
     */
    private DialogRenameBinding(@NonNull LinearLayout rootView,
            @NonNull EditText dialogEditThreeStyle, @NonNull Button dialogLeftBtnThreeStyle,
            @NonNull Button dialogRightBtnThreeStyle, @NonNull TextView dialogTitleThreeStyle,
            @NonNull TextView tvRenameError) {
        this.rootView = rootView;
        this.dialogEditThreeStyle = dialogEditThreeStyle;
        this.dialogLeftBtnThreeStyle = dialogLeftBtnThreeStyle;
        this.dialogRightBtnThreeStyle = dialogRightBtnThreeStyle;
        this.dialogTitleThreeStyle = dialogTitleThreeStyle;
        this.tvRenameError = tvRenameError;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the LinearLayout root itself, which is what
        // bind must receive.
        View root = inflater.inflate(R.layout.dialog_rename, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent, since addView is called on it unguarded.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRenameBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported by name.
        int id;
        // Every lookup below sets id before searching, so a break leaves id on the view that was
        // not found.
        missingId: {
            // The edit field is checked first, so if it is missing, that is what gets reported
            // even when the buttons or texts are also absent.
            id = R.id.dialog_edit_threeStyle;
            EditText dialogEditThreeStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogEditThreeStyle == null) {
                break missingId;
            }

            id = R.id.dialog_leftBtn_threeStyle;
            Button dialogLeftBtnThreeStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogLeftBtnThreeStyle == null) {
                break missingId;
            }

            id = R.id.dialog_rightBtn_threeStyle;
            Button dialogRightBtnThreeStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogRightBtnThreeStyle == null) {
                break missingId;
            }

            id = R.id.dialog_title_threeStyle;
            TextView dialogTitleThreeStyle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleThreeStyle == null) {
                break missingId;
            }

            id = R.id.tv_rename_error;
            TextView tvRenameError = ViewBindings.findChildViewById(rootView, id);
            if (tvRenameError == null) {
                break missingId;
            }

            // The cast succeeds only if the layout root is a LinearLayout.
            return new DialogRenameBinding((LinearLayout) rootView, dialogEditThreeStyle,
                    dialogLeftBtnThreeStyle, dialogRightBtnThreeStyle, dialogTitleThreeStyle,
                    tvRenameError);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the int ID into a readable name, for example
        // package:id/tv_rename_error when only the error text is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
