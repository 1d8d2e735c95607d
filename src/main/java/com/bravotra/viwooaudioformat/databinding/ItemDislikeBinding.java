/*
 * Binds the item_dislike layout, a LinearLayout holding a divider view and a word text. inflate
 * creates it without attaching and passes its top view to bind. bind checks for line and then
 * word_name, and throws with the resource name of the first one absent.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ItemDislikeBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Held as a plain View, so no cast to a more specific widget is made for it.
     */
    public final View line;

    public final TextView wordName;

    private ItemDislikeBinding(final LinearLayout rootView, final View line,
                               final TextView wordName) {
        this.rootView = rootView;
        this.line = line;
        this.wordName = wordName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDislikeBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDislikeBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                             final boolean attachToParent) {
        // The layout is never attached by the inflater; the result is therefore its own
        // LinearLayout root, which bind casts.
        final View root = inflater.inflate(R.layout.item_dislike, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDislikeBinding bind(final View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.line;
            final View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.word_name;
            final TextView wordName = ViewBindings.findChildViewById(rootView, id);
            if (wordName == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a LinearLayout; otherwise a
            // ClassCastException is thrown.
            return new ItemDislikeBinding((LinearLayout) rootView, line, wordName);
        }
        // id still holds the last id assigned before the break, so it names the view that failed.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
