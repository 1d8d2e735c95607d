/*
 * Gives typed access to the views of the dialog_post_request layout: a checkbox, an image and
 * three text views under a FrameLayout root. Both inflate overloads build the view tree and pass
 * it to bind, which looks up every required child by ID and only then constructs the binding. bind
 * can also wrap a tree that was inflated elsewhere. The fields are final, so an instance keeps the
 * same view references for its whole life.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class DialogPostRequestBinding implements ViewBinding {
    /**
     * Returned by getRoot, which narrows ViewBinding's View return type to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CheckBox cbNoMore;

    @NonNull
    public final ImageView ivNotify;

    @NonNull
    public final TextView tvBtnCancel;

    @NonNull
    public final TextView tvBtnKnow;

    @NonNull
    public final TextView tvNotifyName;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private DialogPostRequestBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbNoMore,
            @NonNull ImageView ivNotify, @NonNull TextView tvBtnCancel,
            @NonNull TextView tvBtnKnow, @NonNull TextView tvNotifyName) {
        this.rootView = rootView;
        this.cbNoMore = cbNoMore;
        this.ivNotify = ivNotify;
        this.tvBtnCancel = tvBtnCancel;
        this.tvBtnKnow = tvBtnKnow;
        this.tvNotifyName = tvNotifyName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPostRequestBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML produce no LayoutParams until
        // the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPostRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // the parent. The parent only supplies LayoutParams for that root.
        View root = inflater.inflate(R.layout.dialog_post_request, parent, false);
        if (attachToParent) {
            // attachToParent being true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPostRequestBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported by name.
        int id;
        // Any failed lookup breaks out of this block with id still set to the ID that was not
        // found.
        missingId: {
            id = R.id.cb_no_more;
            CheckBox cbNoMore = ViewBindings.findChildViewById(rootView, id);
            if (cbNoMore == null) {
                break missingId;
            }

            id = R.id.iv_notify;
            ImageView ivNotify = ViewBindings.findChildViewById(rootView, id);
            if (ivNotify == null) {
                break missingId;
            }

            id = R.id.tv_btn_cancel;
            TextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnCancel == null) {
                break missingId;
            }

            id = R.id.tv_btn_know;
            TextView tvBtnKnow = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnKnow == null) {
                break missingId;
            }

            id = R.id.tv_notify_name;
            TextView tvNotifyName = ViewBindings.findChildViewById(rootView, id);
            if (tvNotifyName == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; otherwise a
            // ClassCastException is thrown.
            return new DialogPostRequestBinding((FrameLayout) rootView, cbNoMore, ivNotify,
                    tvBtnCancel, tvBtnKnow, tvNotifyName);
        }
        // For example, if cb_no_more is found but iv_notify is not, id holds R.id.iv_notify and
        // the message ends with a name of the form package:id/iv_notify.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
