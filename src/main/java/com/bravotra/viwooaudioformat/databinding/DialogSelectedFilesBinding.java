/*
 * Gives typed access to the dialog_selected_files layout: a ConstraintLayout root with a nested
 * ConstraintLayout, a button, a RecyclerView, an image, text views and a plain View. inflate
 * builds the tree and passes it to bind, which looks up nine children by ID. bind also stores the
 * root a second time in the de field, so de and getRoot return the same ConstraintLayout. If any
 * of the nine lookups fails, no binding is created and the first missing ID is reported.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class DialogSelectedFilesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested ConstraintLayout found by ID, distinct from the root.
     */
    @NonNull
    public final ConstraintLayout bottomNextLayout;

    @NonNull
    public final Button btnVideoNext;

    /**
     * The same object as the root returned by getRoot. bind assigns it by casting rootView, not by
     * a lookup.
     */
    @NonNull
    public final ConstraintLayout de;

    @NonNull
    public final TextView deleteAll;

    @NonNull
    public final ImageView imageView2;

    /**
     * Found by ID like the other children; the binding itself configures nothing on the
     * RecyclerView.
     */
    @NonNull
    public final RecyclerView rvSelectedFiles;

    @NonNull
    public final TextView selectVideo;

    /**
     * Held as plain View, so any widget class at R.id.show satisfies the lookup.
     */
    @NonNull
    public final View show;

    @NonNull
    public final TextView stuatsText;

    @NonNull
    public final TextView textView;

    /**
     * Arguments follow bind's lookup order, with de placed where its ID would sort among the
     * others.
     */
    private DialogSelectedFilesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomNextLayout, @NonNull Button btnVideoNext,
            @NonNull ConstraintLayout de, @NonNull TextView deleteAll,
            @NonNull ImageView imageView2, @NonNull RecyclerView rvSelectedFiles,
            @NonNull TextView selectVideo, @NonNull View show, @NonNull TextView stuatsText,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.bottomNextLayout = bottomNextLayout;
        this.btnVideoNext = btnVideoNext;
        this.de = de;
        this.deleteAll = deleteAll;
        this.imageView2 = imageView2;
        this.rvSelectedFiles = rvSelectedFiles;
        this.selectVideo = selectVideo;
        this.show = show;
        this.stuatsText = stuatsText;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectedFilesBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no LayoutParams until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectedFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so root is the layout root; passing true would return the
        // parent and make bind search the wrong tree.
        View root = inflater.inflate(R.layout.dialog_selected_files, parent, false);
        if (attachToParent) {
            // A true attachToParent demands a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectedFilesBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported by name.
        int id;
        // Any failed lookup exits this block with id holding the ID that was searched for last.
        missingId: {
            id = R.id.bottom_next_layout;
            ConstraintLayout bottomNextLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomNextLayout == null) {
                break missingId;
            }

            id = R.id.btn_video_next;
            Button btnVideoNext = ViewBindings.findChildViewById(rootView, id);
            if (btnVideoNext == null) {
                break missingId;
            }

            // de is the root itself, so no ID is set for it here, and it can never be the view
            // reported as missing. The cast fails if the root is not a ConstraintLayout.
            ConstraintLayout de = (ConstraintLayout) rootView;

            id = R.id.deleteAll;
            TextView deleteAll = ViewBindings.findChildViewById(rootView, id);
            if (deleteAll == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.rvSelectedFiles;
            RecyclerView rvSelectedFiles = ViewBindings.findChildViewById(rootView, id);
            if (rvSelectedFiles == null) {
                break missingId;
            }

            id = R.id.select_video;
            TextView selectVideo = ViewBindings.findChildViewById(rootView, id);
            if (selectVideo == null) {
                break missingId;
            }

            id = R.id.show;
            View show = ViewBindings.findChildViewById(rootView, id);
            if (show == null) {
                break missingId;
            }

            id = R.id.stuats_text;
            TextView stuatsText = ViewBindings.findChildViewById(rootView, id);
            if (stuatsText == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // rootView is cast again for the root field; both casts yield the same
            // ConstraintLayout that de already holds.
            return new DialogSelectedFilesBinding((ConstraintLayout) rootView, bottomNextLayout,
                    btnVideoNext, de, deleteAll, imageView2, rvSelectedFiles, selectVideo, show,
                    stuatsText, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if bottom_next_layout and btn_video_next exist but deleteAll does not, id is
        // R.id.deleteAll and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
