/*
 * Binds the item_dislike_why layout, a LinearLayout with a single text view. inflate builds it
 * unattached and passes its top view to bind, which finds tv_why or throws with that id's resource
 * name.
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

public final class ItemDislikeWhyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvWhy;

    /**
     * Private, so instances come only from bind.
     */
    private ItemDislikeWhyBinding(final LinearLayout rootView, final TextView tvWhy) {
        this.rootView = rootView;
        this.tvWhy = tvWhy;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDislikeWhyBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDislikeWhyBinding inflate(final LayoutInflater inflater,
                                                final ViewGroup parent, final boolean attachToParent) {
        // Inflating without attaching returns the item's own root, which bind needs.
        final View root = inflater.inflate(R.layout.item_dislike_why, parent, false);
        // attachToParent true requires a non-null parent; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDislikeWhyBinding bind(final View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        // With a single lookup, the only id that can be reported is tv_why.
        missingId: {
            id = R.id.tv_why;
            final TextView tvWhy = ViewBindings.findChildViewById(rootView, id);
            if (tvWhy == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with a ClassCastException.
            return new ItemDislikeWhyBinding((LinearLayout) rootView, tvWhy);
        }
        // Turns the numeric id into its resource name for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
