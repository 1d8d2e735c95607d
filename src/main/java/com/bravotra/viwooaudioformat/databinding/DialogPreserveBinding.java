/*
 * Gives typed access to the dialog_preserve layout: a LinearLayout root holding three buttons and
 * one text view. inflate creates the tree and delegates to bind. bind resolves the four children
 * in field order and stops at the first one that is absent. The private constructor only stores
 * what bind has already found, so a finished binding never holds a null view.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class DialogPreserveBinding implements ViewBinding {
    /**
     * Root returned by getRoot, typed as LinearLayout rather than plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button dialogLeftBtnTwothree;

    @NonNull
    public final Button dialogMiddleBtnTwothree;

    @NonNull
    public final Button dialogRightBtnTwothree;

    @NonNull
    public final TextView tvDialogContent;

    private DialogPreserveBinding(@NonNull LinearLayout rootView,
            @NonNull Button dialogLeftBtnTwothree, @NonNull Button dialogMiddleBtnTwothree,
            @NonNull Button dialogRightBtnTwothree, @NonNull TextView tvDialogContent) {
        this.rootView = rootView;
        this.dialogLeftBtnTwothree = dialogLeftBtnTwothree;
        this.dialogMiddleBtnTwothree = dialogMiddleBtnTwothree;
        this.dialogRightBtnTwothree = dialogRightBtnTwothree;
        this.tvDialogContent = tvDialogContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPreserveBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the caller decides where the returned root
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPreserveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps root pointing at
        // the layout root, which bind needs, instead of at the parent.
        View root = inflater.inflate(R.layout.dialog_preserve, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPreserveBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported by name.
        int id;
        // Checks run left, middle, right, then content. A missing left button is reported even if
        // the other views are absent too.
        missingId: {
            id = R.id.dialog_leftBtn_twothree;
            Button dialogLeftBtnTwothree = ViewBindings.findChildViewById(rootView, id);
            if (dialogLeftBtnTwothree == null) {
                break missingId;
            }

            id = R.id.dialog_middleBtn_twothree;
            Button dialogMiddleBtnTwothree = ViewBindings.findChildViewById(rootView, id);
            if (dialogMiddleBtnTwothree == null) {
                break missingId;
            }

            id = R.id.dialog_rightBtn_twothree;
            Button dialogRightBtnTwothree = ViewBindings.findChildViewById(rootView, id);
            if (dialogRightBtnTwothree == null) {
                break missingId;
            }

            id = R.id.tv_dialog_content;
            TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogContent == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new DialogPreserveBinding((LinearLayout) rootView, dialogLeftBtnTwothree,
                    dialogMiddleBtnTwothree, dialogRightBtnTwothree, tvDialogContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name, for example package:id/tv_dialog_content when
        // only the text view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
