/*
 * Binds the item_music_app layout: a row with an app icon, name and path texts, an expand arrow
 * and a container for expanded items, under a ConstraintLayout root. inflate builds the row
 * without attaching and passes its top view to bind. bind looks up the five children in order and
 * throws with the resource name of the first one absent.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ItemMusicAppBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView ivExpandArrow;

    public final ImageView ivMusicAppIcon;

    /**
     * A container found by id within the row; filling it with expanded items is left to callers.
     */
    public final LinearLayout llExpandItems;

    public final TextView tvMusicAppName;

    public final TextView tvMusicAppPath;

    private ItemMusicAppBinding(final ConstraintLayout rootView, final ImageView ivExpandArrow,
                                final ImageView ivMusicAppIcon, final LinearLayout llExpandItems, final TextView tvMusicAppName,
                                final TextView tvMusicAppPath) {
        this.rootView = rootView;
        this.ivExpandArrow = ivExpandArrow;
        this.ivMusicAppIcon = ivMusicAppIcon;
        this.llExpandItems = llExpandItems;
        this.tvMusicAppName = tvMusicAppName;
        this.tvMusicAppPath = tvMusicAppPath;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemMusicAppBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMusicAppBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Attach is always false so the row's ConstraintLayout root reaches bind.
        final View root = inflater.inflate(R.layout.item_music_app, parent, false);
        // With attachToParent true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemMusicAppBinding bind(final View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // The five lookups run in declaration order, and the first null ends them, so later views
        // are not searched for.
        missingId: {
            id = R.id.iv_expand_arrow;
            final ImageView ivExpandArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivExpandArrow == null) {
                break missingId;
            }

            id = R.id.iv_music_app_icon;
            final ImageView ivMusicAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMusicAppIcon == null) {
                break missingId;
            }

            id = R.id.ll_expand_items;
            final LinearLayout llExpandItems = ViewBindings.findChildViewById(rootView, id);
            if (llExpandItems == null) {
                break missingId;
            }

            id = R.id.tv_music_app_name;
            final TextView tvMusicAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvMusicAppName == null) {
                break missingId;
            }

            id = R.id.tv_music_app_path;
            final TextView tvMusicAppPath = ViewBindings.findChildViewById(rootView, id);
            if (tvMusicAppPath == null) {
                break missingId;
            }

            // Every field is non-null at this point. The root must be a ConstraintLayout for this
            // cast, or a ClassCastException is thrown.
            return new ItemMusicAppBinding((ConstraintLayout) rootView, ivExpandArrow, ivMusicAppIcon,
                    llExpandItems, tvMusicAppName, tvMusicAppPath);
        }
        // id holds the id of the first failed lookup; its resource name forms the exception
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
