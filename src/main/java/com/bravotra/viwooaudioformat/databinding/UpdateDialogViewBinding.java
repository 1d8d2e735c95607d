package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

/**
 * Holds the views of R.layout.update_dialog_view: the version, the release notes and the three
 * buttons (forced update, cancel, confirm).
 */
public final class UpdateDialogViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buildVersion;

  @NonNull
  public final TextView tvUpgradeContent;

  @NonNull
  public final View isForeverUpdate;

  @NonNull
  public final View cancelButton;

  @NonNull
  public final View certainButton;

  private UpdateDialogViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
    buildVersion = find(rootView, R.id.build_version);
    tvUpgradeContent = find(rootView, R.id.tv_upgrade_content);
    isForeverUpdate = find(rootView, R.id.is_forever_update);
    cancelButton = find(rootView, R.id.cancel_button);
    certainButton = find(rootView, R.id.certain_button);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.update_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogViewBinding bind(@NonNull View rootView) {
    return new UpdateDialogViewBinding(rootView);
  }

  // Every view is required: a missing one throws with its resource name.
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
