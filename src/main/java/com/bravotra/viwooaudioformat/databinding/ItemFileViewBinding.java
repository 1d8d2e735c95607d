/*
 * Binds the item_file_view layout used for one entry of a file list: two text views, two
 * ConstraintLayout groups and five image views under a ConstraintLayout root. inflate builds the
 * item unattached and passes its top view to bind. bind looks up the nine children in declaration
 * order and returns the binding only if all are present. Otherwise it throws, naming the first id
 * that was not found. The two Group fields make it possible to switch visibility of several views
 * together for one kind of entry.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ItemFileViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView childrenFileBtn;

    /**
     * A ConstraintLayout Group sets the visibility of the views it references, so one call on
     * groupFolder or groupMusic can show or hide a whole set of views.
     */
    public final Group groupFolder;

    public final Group groupMusic;

    public final ImageView ivChildren;

    public final ImageView ivChildrenNext;

    public final ImageView ivFileSelect;

    public final ImageView ivMusicFileIcon;

    public final ImageView ivMusicType;

    public final TextView musicFile;

    /**
     * Private; bind is the only caller and passes only non-null views.
     */
    private ItemFileViewBinding(final ConstraintLayout rootView, final TextView childrenFileBtn,
                                final Group groupFolder, final Group groupMusic, final ImageView ivChildren,
                                final ImageView ivChildrenNext, final ImageView ivFileSelect,
                                final ImageView ivMusicFileIcon, final ImageView ivMusicType,
                                final TextView musicFile) {
        this.rootView = rootView;
        this.childrenFileBtn = childrenFileBtn;
        this.groupFolder = groupFolder;
        this.groupMusic = groupMusic;
        this.ivChildren = ivChildren;
        this.ivChildrenNext = ivChildrenNext;
        this.ivFileSelect = ivFileSelect;
        this.ivMusicFileIcon = ivMusicFileIcon;
        this.ivMusicType = ivMusicType;
        this.musicFile = musicFile;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemFileViewBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFileViewBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Attach is false so the inflated root, not the parent, reaches bind; the parent is still
        // used for layout parameters.
        final View root = inflater.inflate(R.layout.item_file_view, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFileViewBinding bind(final View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // Nine checks run in the order below. The first absent view ends the block, so later views
        // are not looked up at all.
        missingId: {
            id = R.id.children_file_btn;
            final TextView childrenFileBtn = ViewBindings.findChildViewById(rootView, id);
            if (childrenFileBtn == null) {
                break missingId;
            }

            id = R.id.group_folder;
            // Groups are looked up like any other child and must exist in the layout, or bind
            // throws.
            final Group groupFolder = ViewBindings.findChildViewById(rootView, id);
            if (groupFolder == null) {
                break missingId;
            }

            id = R.id.group_music;
            final Group groupMusic = ViewBindings.findChildViewById(rootView, id);
            if (groupMusic == null) {
                break missingId;
            }

            id = R.id.iv_children;
            final ImageView ivChildren = ViewBindings.findChildViewById(rootView, id);
            if (ivChildren == null) {
                break missingId;
            }

            id = R.id.iv_children_next;
            final ImageView ivChildrenNext = ViewBindings.findChildViewById(rootView, id);
            if (ivChildrenNext == null) {
                break missingId;
            }

            id = R.id.iv_file_select;
            final ImageView ivFileSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivFileSelect == null) {
                break missingId;
            }

            id = R.id.iv_music_file_icon;
            final ImageView ivMusicFileIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMusicFileIcon == null) {
                break missingId;
            }

            id = R.id.iv_music_type;
            final ImageView ivMusicType = ViewBindings.findChildViewById(rootView, id);
            if (ivMusicType == null) {
                break missingId;
            }

            id = R.id.music_file;
            final TextView musicFile = ViewBindings.findChildViewById(rootView, id);
            if (musicFile == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeeded. The cast requires a ConstraintLayout
            // root, or it throws a ClassCastException.
            return new ItemFileViewBinding((ConstraintLayout) rootView, childrenFileBtn, groupFolder,
                    groupMusic, ivChildren, ivChildrenNext, ivFileSelect, ivMusicFileIcon, ivMusicType,
                    musicFile);
        }
        // If, say, iv_children and music_file were both absent, the message names iv_children,
        // since it is checked first.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
