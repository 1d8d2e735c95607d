/*
 * Gives typed access to six views of fragment_my_file. inflate builds the tree and passes it to
 * bind, which looks up each id under the root in a fixed order and fails on the first one that is
 * absent. The included no_file_view is wrapped with NoFileViewBinding.bind, so that layout's own
 * root check and cast run during this lookup. Every view is a field, so callers reach them without
 * further lookups.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

/**
 * Holds the views of R.layout.fragment_my_file. noFileView is an included layout, kept as its own
 * binding.
 */
public final class FragmentMyFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * Holds the included layout's binding rather than its raw view; the view itself is reached
   * through getRoot().
   */
  @NonNull
  public final NoFileViewBinding noFileView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final RecyclerView rvMusicFiles;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private, so instances come only from bind, and every field is already checked non-null when
   * the object exists.
   */
  private FragmentMyFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectAll,
      @NonNull NoFileViewBinding noFileView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlSelectAll, @NonNull RecyclerView rvMusicFiles,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.ivSelectAll = ivSelectAll;
    this.noFileView = noFileView;
    this.progressBar = progressBar;
    this.rlSelectAll = rlSelectAll;
    this.rvMusicFiles = rvMusicFiles;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent drops the root's layout_* attributes; a container that adds the root later
    // supplies its own layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches, so the root is added at most once, by addView below.
    View root = inflater.inflate(R.layout.fragment_my_file, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.no_file_view;
      View noFileView = ViewBindings.findChildViewById(rootView, id);
      if (noFileView == null) {
        break missingId;
      }
      // If the included root is not a LinearLayout, this throws ClassCastException here, before
      // the later ids are checked.
      NoFileViewBinding binding_noFileView = NoFileViewBinding.bind(noFileView);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.rv_music_files;
      RecyclerView rvMusicFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicFiles == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new FragmentMyFileBinding((LinearLayout) rootView, ivSelectAll, binding_noFileView,
          progressBar, rlSelectAll, rvMusicFiles, tvSelectAll);
    }
    // Reached only through a break. For example, with rv_music_files absent the first four lookups
    // pass, id holds R.id.rv_music_files, and the message ends with that name in
    // package:id/rv_music_files form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
