/*
 * Gives typed access to the five text views of update_dialog_view, two of which act as its
 * buttons. inflate builds the tree and optionally attaches it; bind looks up each id below the
 * root in a fixed order and fails on the first one that is absent. Its public static bind(View)
 * has the shape GeneralDialog calls by reflection when this class is the type argument of a
 * GeneralDialogEvent.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

/**
 * Holds the views of R.layout.update_dialog_view, the app update dialog.
 */
public final class UpdateDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buildVersion;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView certainButton;

  @NonNull
  public final TextView isForeverUpdate;

  @NonNull
  public final TextView tvUpgradeContent;

  /**
   * Private, so bind is the only way to create one, and all five fields are already checked
   * non-null.
   */
  private UpdateDialogViewBinding(@NonNull LinearLayout rootView, @NonNull TextView buildVersion,
      @NonNull TextView cancelButton, @NonNull TextView certainButton,
      @NonNull TextView isForeverUpdate, @NonNull TextView tvUpgradeContent) {
    this.rootView = rootView;
    this.buildVersion = buildVersion;
    this.cancelButton = cancelButton;
    this.certainButton = certainButton;
    this.isForeverUpdate = isForeverUpdate;
    this.tvUpgradeContent = tvUpgradeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes yield no layout params. GeneralDialog also
    // inflates with a null parent and sets the width and height on the window instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches, so the root is added at most once, by addView below.
    View root = inflater.inflate(R.layout.update_dialog_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    // bind runs on the new tree whether or not it was attached, so attaching has no effect on
    // which views are found.
    return bind(root);
  }

  @NonNull
  public static UpdateDialogViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.build_version;
      TextView buildVersion = ViewBindings.findChildViewById(rootView, id);
      if (buildVersion == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.certain_button;
      TextView certainButton = ViewBindings.findChildViewById(rootView, id);
      if (certainButton == null) {
        break missingId;
      }

      id = R.id.is_forever_update;
      TextView isForeverUpdate = ViewBindings.findChildViewById(rootView, id);
      if (isForeverUpdate == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_content;
      TextView tvUpgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new UpdateDialogViewBinding((LinearLayout) rootView, buildVersion, cancelButton,
          certainButton, isForeverUpdate, tvUpgradeContent);
    }
    // Reached only through a break. For example, with cancel_button absent, build_version passes,
    // id holds R.id.cancel_button and the message names it; certain_button and the later ids are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
