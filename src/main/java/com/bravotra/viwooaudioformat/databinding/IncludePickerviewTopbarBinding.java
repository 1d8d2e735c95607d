/*
 * Binds the include_pickerview_topbar layout, a bar with cancel and submit buttons and a title.
 * inflate builds it unattached and passes the top view to bind. bind looks up three children and
 * treats the root itself as the bar container, throwing with the resource name of the first
 * missing child.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class IncludePickerviewTopbarBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button btnCancel;

    public final Button btnSubmit;

    public final RelativeLayout rvTopbar;

    public final TextView tvTitle;

    /**
     * rootView and rvTopbar are passed separately but bind gives both the same RelativeLayout.
     */
    private IncludePickerviewTopbarBinding(final RelativeLayout rootView, final Button btnCancel,
                                           final Button btnSubmit, final RelativeLayout rvTopbar, final TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.rvTopbar = rvTopbar;
        this.tvTitle = tvTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static IncludePickerviewTopbarBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludePickerviewTopbarBinding inflate(final LayoutInflater inflater,
                                                         final ViewGroup parent, final boolean attachToParent) {
        // Attach is always false here so the returned view is the bar's RelativeLayout; attaching
        // is left to the check below.
        final View root = inflater.inflate(R.layout.include_pickerview_topbar, parent, false);
        // With attachToParent true, parent must not be null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IncludePickerviewTopbarBinding bind(final View rootView) {
        // A missing view breaks out with its id, which is then reported.
        int id;
        missingId: {
            id = R.id.btnCancel;
            final Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnSubmit;
            final Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            // The container is the root view itself, so it needs no lookup and cannot be missing.
            // Because of this cast, a root that is not a RelativeLayout fails with a
            // ClassCastException before tvTitle is checked.
            final RelativeLayout rvTopbar = (RelativeLayout) rootView;

            id = R.id.tvTitle;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView and rvTopbar end up as the same object, so changes through either field
            // affect one view.
            return new IncludePickerviewTopbarBinding((RelativeLayout) rootView, btnCancel,
                    btnSubmit, rvTopbar, tvTitle);
        }
        // id names the first child that was not found; for example, if btnSubmit is absent, the
        // message carries btnSubmit's resource name even when tvTitle is also absent.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
