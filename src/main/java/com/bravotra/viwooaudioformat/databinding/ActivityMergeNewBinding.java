/*
 * Binds the views of the activity_merge_new layout, nine children plus a ConstraintLayout root, to
 * typed final fields. The inflate overloads build the tree and pass its root to bind. bind looks
 * up each child by ID in order, then either constructs the binding with all of them or throws,
 * naming the first ID it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

/**
 * Instances exist only through bind, so every public field is non-null and fixed for the life of
 * the binding.
 */
public final class ActivityMergeNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout addMusic;

    @NonNull
    public final LinearLayout blankMusic;

    @NonNull
    public final Button btnMergeAudio;

    @NonNull
    public final TextView btnMergeBack;

    /**
     * Declared as plain View, so callers must cast for anything more specific.
     */
    @NonNull
    public final View llMergeView;

    @NonNull
    public final RecyclerView mergeData;

    @NonNull
    public final Guideline mergeLineCenter;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView title2;

    private ActivityMergeNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout addMusic, @NonNull LinearLayout blankMusic,
            @NonNull Button btnMergeAudio, @NonNull TextView btnMergeBack, @NonNull View llMergeView,
            @NonNull RecyclerView mergeData, @NonNull Guideline mergeLineCenter,
            @NonNull TextView title, @NonNull TextView title2) {
        this.rootView = rootView;
        this.addMusic = addMusic;
        this.blankMusic = blankMusic;
        this.btnMergeAudio = btnMergeAudio;
        this.btnMergeBack = btnMergeBack;
        this.llMergeView = llMergeView;
        this.mergeData = mergeData;
        this.mergeLineCenter = mergeLineCenter;
        this.title = title;
        this.title2 = title2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMergeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMergeNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps root as the inflated layout rather than the parent. The parent, when
        // non-null, only shapes the root's layout params, and asking to attach with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.activity_merge_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing child. Throws ClassCastException if a
     * found view's class differs from its field's type, or if the root is not a ConstraintLayout.
     */
    @NonNull
    public static ActivityMergeNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.addMusic;
            LinearLayout addMusic = ViewBindings.findChildViewById(rootView, id);
            if (addMusic == null) {
                break missingId;
            }

            id = R.id.blankMusic;
            LinearLayout blankMusic = ViewBindings.findChildViewById(rootView, id);
            if (blankMusic == null) {
                break missingId;
            }

            id = R.id.btn_MergeAudio;
            Button btnMergeAudio = ViewBindings.findChildViewById(rootView, id);
            if (btnMergeAudio == null) {
                break missingId;
            }

            id = R.id.btn_merge_back;
            TextView btnMergeBack = ViewBindings.findChildViewById(rootView, id);
            if (btnMergeBack == null) {
                break missingId;
            }

            id = R.id.ll_merge_view;
            // This lookup is typed as View, so it can fail only when the view is absent, never on
            // its class.
            View llMergeView = ViewBindings.findChildViewById(rootView, id);
            if (llMergeView == null) {
                break missingId;
            }

            id = R.id.merge_data;
            RecyclerView mergeData = ViewBindings.findChildViewById(rootView, id);
            if (mergeData == null) {
                break missingId;
            }

            id = R.id.merge_line_center;
            Guideline mergeLineCenter = ViewBindings.findChildViewById(rootView, id);
            if (mergeLineCenter == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            // Reached only when all nine lookups have found a view.
            return new ActivityMergeNewBinding((ConstraintLayout) rootView, addMusic, blankMusic,
                    btnMergeAudio, btnMergeBack, llMergeView, mergeData, mergeLineCenter, title,
                    title2);
        }
        // id still holds the failed lookup's ID here. For example, if addMusic through
        // ll_merge_view are found but merge_data is not, id is R.id.merge_data, and the message
        // names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
