/*
 * Gives typed access to the three children of the fragment_music_lib_separ_select layout, under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind first finds the
 * included loading view and wraps it in a LoadingViewCommonBinding, then finds the list and the
 * text view. It throws on the first id that is absent.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class FragmentMusicLibSeparSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the included loading view rather than a raw View.
   */
  @NonNull
  public final LoadingViewCommonBinding fgMusicSelectLoading;

  @NonNull
  public final RecyclerView rvMusicLibSelectList;

  @NonNull
  public final TextView tvApplyPermission;

  /**
   * Only bind calls this, after all three lookups succeeded.
   */
  private FragmentMusicLibSeparSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingViewCommonBinding fgMusicSelectLoading,
      @NonNull RecyclerView rvMusicLibSelectList, @NonNull TextView tvApplyPermission) {
    this.rootView = rootView;
    this.fgMusicSelectLoading = fgMusicSelectLoading;
    this.rvMusicLibSelectList = rvMusicLibSelectList;
    this.tvApplyPermission = tvApplyPermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicLibSeparSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicLibSeparSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the return value; attaching, when asked, is done separately and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_music_lib_separ_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can wrap any inflated tree that has these ids and a ConstraintLayout root.
   */
  @NonNull
  public static FragmentMusicLibSeparSelectBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.fg_music_select_loading;
      // Checked first, so if it is missing, bind stops before the list or the text view is looked
      // up.
      View fgMusicSelectLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgMusicSelectLoading == null) {
        break missingId;
      }
      LoadingViewCommonBinding binding_fgMusicSelectLoading = LoadingViewCommonBinding.bind(fgMusicSelectLoading);

      id = R.id.rv_music_lib_select_list;
      RecyclerView rvMusicLibSelectList = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicLibSelectList == null) {
        break missingId;
      }

      id = R.id.tv_apply_permission;
      TextView tvApplyPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyPermission == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new FragmentMusicLibSeparSelectBinding((ConstraintLayout) rootView,
          binding_fgMusicSelectLoading, rvMusicLibSelectList, tvApplyPermission);
    }
    // Example message: "Missing required view with ID:
    // com.bravotra.viwooaudioformat:id/rv_music_lib_select_list".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the loading include and the list are present but tv_apply_permission is not,
    // the message names tv_apply_permission.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
