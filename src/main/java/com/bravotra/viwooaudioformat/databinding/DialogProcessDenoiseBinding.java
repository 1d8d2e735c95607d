/*
 * Gives typed access to the eleven child views of the dialog_process_denoise layout under a
 * ConstraintLayout root. These include a CanvasProgress, two constraint Group helpers, several
 * text views and plain View fields. inflate builds the tree, and bind checks each ID in turn
 * before constructing the instance, so a binding never exists with a view absent. A Group sets the
 * visibility of every view it references, so callers can switch whole sets of views through
 * groupChanging and groupChangeFail instead of one view at a time.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Utils.denoise.CanvasProgress;

public final class DialogProcessDenoiseBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView dialogDismissTv;

    /**
     * A Group draws nothing itself. Changing its visibility changes the visibility of each view it
     * references in this ConstraintLayout.
     */
    @NonNull
    public final Group groupChangeFail;

    @NonNull
    public final Group groupChanging;

    @NonNull
    public final LinearLayout linearLayout8;

    /**
     * Typed as the app's CanvasProgress, so the view at R.id.progressBar in this layout must be
     * that class, or the assignment in bind fails.
     */
    @NonNull
    public final CanvasProgress progressBar;

    @NonNull
    public final TextView tvCancelChange;

    @NonNull
    public final TextView tvErrorHint;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvTitleHint;

    /**
     * vProgressBg and viewLine are held as plain View, so any widget class at those IDs is
     * accepted.
     */
    @NonNull
    public final View vProgressBg;

    @NonNull
    public final View viewLine;

    /**
     * Takes the views in the same order bind finds them, and every argument is already non-null
     * when it is called.
     */
    private DialogProcessDenoiseBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView dialogDismissTv, @NonNull Group groupChangeFail,
            @NonNull Group groupChanging, @NonNull LinearLayout linearLayout8,
            @NonNull CanvasProgress progressBar, @NonNull TextView tvCancelChange,
            @NonNull TextView tvErrorHint, @NonNull TextView tvPercent,
            @NonNull TextView tvTitleHint, @NonNull View vProgressBg, @NonNull View viewLine) {
        this.rootView = rootView;
        this.dialogDismissTv = dialogDismissTv;
        this.groupChangeFail = groupChangeFail;
        this.groupChanging = groupChanging;
        this.linearLayout8 = linearLayout8;
        this.progressBar = progressBar;
        this.tvCancelChange = tvCancelChange;
        this.tvErrorHint = tvErrorHint;
        this.tvPercent = tvPercent;
        this.tvTitleHint = tvTitleHint;
        this.vProgressBg = vProgressBg;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProcessDenoiseBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the three-argument overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProcessDenoiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout root; attachment, if requested,
        // happens on the next lines.
        View root = inflater.inflate(R.layout.dialog_process_denoise, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, because addView is called on
            // parent directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProcessDenoiseBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported by name.
        int id;
        // Each failed lookup jumps past the constructor call with id left on the missing view's
        // ID.
        missingId: {
            id = R.id.dialog_dismiss_tv;
            TextView dialogDismissTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogDismissTv == null) {
                break missingId;
            }

            // Group is a View subclass, so it is found by ID like any other child even though it
            // has no visible content.
            id = R.id.group_change_fail;
            Group groupChangeFail = ViewBindings.findChildViewById(rootView, id);
            if (groupChangeFail == null) {
                break missingId;
            }

            id = R.id.group_changing;
            Group groupChanging = ViewBindings.findChildViewById(rootView, id);
            if (groupChanging == null) {
                break missingId;
            }

            id = R.id.linearLayout8;
            LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout8 == null) {
                break missingId;
            }

            // R.id.progressBar is also used by dialog_process_loading with a different view class.
            // The ID is shared, but each binding casts to the type found in its own layout.
            id = R.id.progressBar;
            CanvasProgress progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_cancel_change;
            TextView tvCancelChange = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelChange == null) {
                break missingId;
            }

            id = R.id.tv_error_hint;
            TextView tvErrorHint = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorHint == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_title_hint;
            TextView tvTitleHint = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleHint == null) {
                break missingId;
            }

            id = R.id.v_progress_bg;
            View vProgressBg = ViewBindings.findChildViewById(rootView, id);
            if (vProgressBg == null) {
                break missingId;
            }

            // Lookups here follow alphabetical order of the IDs, so view_line is checked last and
            // reported only if all ten before it exist.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new DialogProcessDenoiseBinding((ConstraintLayout) rootView, dialogDismissTv,
                    groupChangeFail, groupChanging, linearLayout8, progressBar, tvCancelChange,
                    tvErrorHint, tvPercent, tvTitleHint, vProgressBg, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: a layout with every view except tv_percent reaches this point with id equal to
        // R.id.tv_percent, and the message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
