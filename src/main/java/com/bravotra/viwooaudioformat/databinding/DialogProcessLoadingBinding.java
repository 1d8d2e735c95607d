/*
 * Gives typed access to the dialog_process_loading layout: a ConstraintLayout root containing a
 * StripedProgressView, a nested ConstraintLayout and three text views. Both inflate overloads end
 * in bind. bind finds the five children by ID, stops at the first missing one, and otherwise casts
 * the root and stores the views in final fields that callers use directly.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.StripedProgressView;

public final class DialogProcessLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Must be a StripedProgressView at R.id.progressBar in this layout, although another dialog
     * uses the same ID for a different class.
     */
    @NonNull
    public final StripedProgressView progressBar;

    /**
     * A ConstraintLayout nested inside the root. It is a separate object from rootView and is
     * found by ID like the other children.
     */
    @NonNull
    public final ConstraintLayout progressBarView;

    @NonNull
    public final TextView tvCancelChange;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvProcess;

    /**
     * Private, so only bind creates instances, once all five lookups have succeeded.
     */
    private DialogProcessLoadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull StripedProgressView progressBar, @NonNull ConstraintLayout progressBarView,
            @NonNull TextView tvCancelChange, @NonNull TextView tvPercent,
            @NonNull TextView tvProcess) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.progressBarView = progressBarView;
        this.tvCancelChange = tvCancelChange;
        this.tvPercent = tvPercent;
        this.tvProcess = tvProcess;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProcessLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without parent-derived LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProcessLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's LayoutParams; passing false keeps the return
        // value as the layout root rather than the parent.
        View root = inflater.inflate(R.layout.dialog_process_loading, parent, false);
        if (attachToParent) {
            // parent must be non-null here, since addView is called on it with no check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProcessLoadingBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported by name.
        int id;
        // On a missing view, control leaves this block with id naming that view, and the lines
        // after it build the error.
        missingId: {
            id = R.id.progressBar;
            StripedProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Both the outer root and this nested ConstraintLayout are required; only the nested
            // one is looked up, since the root is the view passed in.
            id = R.id.progress_bar_view;
            ConstraintLayout progressBarView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarView == null) {
                break missingId;
            }

            id = R.id.tv_cancel_change;
            TextView tvCancelChange = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelChange == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_process;
            TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
            if (tvProcess == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
            return new DialogProcessLoadingBinding((ConstraintLayout) rootView, progressBar,
                    progressBarView, tvCancelChange, tvPercent, tvProcess);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if tv_process alone is missing, the first four lookups pass and the message
        // names tv_process.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
