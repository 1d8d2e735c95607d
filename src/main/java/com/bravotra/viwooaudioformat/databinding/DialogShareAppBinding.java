/*
 * Gives typed access to the dialog_share_app layout: a ConstraintLayout root holding a cancel text
 * view and four RelativeLayout entries. inflate creates the tree and delegates to bind. bind finds
 * the five children in order and throws on the first missing one, so a constructed binding always
 * holds all five. Callers reach the views only through the public final fields and getRoot.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class DialogShareAppBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView shareCancel;

    /**
     * The four share entries are RelativeLayout containers; their inner views are not exposed by
     * this binding.
     */
    @NonNull
    public final RelativeLayout shareLink;

    @NonNull
    public final RelativeLayout shareQq;

    @NonNull
    public final RelativeLayout shareWc;

    @NonNull
    public final RelativeLayout shareWcGroup;

    /**
     * Private, so instances are made only by bind once every lookup has succeeded.
     */
    private DialogShareAppBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView shareCancel, @NonNull RelativeLayout shareLink,
            @NonNull RelativeLayout shareQq, @NonNull RelativeLayout shareWc,
            @NonNull RelativeLayout shareWcGroup) {
        this.rootView = rootView;
        this.shareCancel = shareCancel;
        this.shareLink = shareLink;
        this.shareQq = shareQq;
        this.shareWc = shareWc;
        this.shareWcGroup = shareWcGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater) {
        // Defaults to no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root. The parent, when given, only
        // shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.dialog_share_app, parent, false);
        if (attachToParent) {
            // This branch requires a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareAppBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported by name.
        int id;
        // A failed lookup breaks out here with id left on the missing view's ID, which the code
        // after the block turns into a name.
        missingId: {
            // The cancel text is checked first, so if it is absent it is reported even when share
            // entries are missing too.
            id = R.id.share_cancel;
            TextView shareCancel = ViewBindings.findChildViewById(rootView, id);
            if (shareCancel == null) {
                break missingId;
            }

            id = R.id.share_link;
            RelativeLayout shareLink = ViewBindings.findChildViewById(rootView, id);
            if (shareLink == null) {
                break missingId;
            }

            id = R.id.share_qq;
            RelativeLayout shareQq = ViewBindings.findChildViewById(rootView, id);
            if (shareQq == null) {
                break missingId;
            }

            id = R.id.share_wc;
            RelativeLayout shareWc = ViewBindings.findChildViewById(rootView, id);
            if (shareWc == null) {
                break missingId;
            }

            id = R.id.share_wc_group;
            RelativeLayout shareWcGroup = ViewBindings.findChildViewById(rootView, id);
            if (shareWcGroup == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a ConstraintLayout.
            return new DialogShareAppBinding((ConstraintLayout) rootView, shareCancel, shareLink,
                    shareQq, shareWc, shareWcGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if only share_wc_group is absent, the first four lookups pass and the message
        // ends with its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
