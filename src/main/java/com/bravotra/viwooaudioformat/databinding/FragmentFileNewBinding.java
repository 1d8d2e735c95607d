/*
 * Exposes the views of the fragment_file_new layout through typed final fields. inflate builds the
 * tree and calls bind, which walks ten ids in a fixed order and wraps the two included layouts in
 * their own bindings. bind then either returns a complete binding or throws, naming the first
 * absent id. Every field is checked before the private constructor runs, so a returned binding
 * never holds a null view. The root must be a ConstraintLayout, which bind casts to.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class FragmentFileNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cvFilesList;

  /**
   * A nested binding over the included loading view; its inner views are reached through it.
   */
  @NonNull
  public final LoadingViewCommonBinding fgFileLoading;

  /**
   * A nested binding of the same type that FragmentAudioBinding uses for its noFileView field,
   * built from the include found under fg_file_no_music.
   */
  @NonNull
  public final NoFileViewBinding fgFileNoMusic;

  /**
   * A ConstraintLayout inside the root, distinct from rootView even though both have the same
   * type.
   */
  @NonNull
  public final ConstraintLayout headerFileArea;

  @NonNull
  public final ImageView ivFileDelete;

  @NonNull
  public final ImageView ivFileRefresh;

  @NonNull
  public final ImageView ivPathHint;

  @NonNull
  public final TextView tvTitleFilePath;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * Only bind calls this, once all ten lookups have passed.
   */
  private FragmentFileNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cvFilesList, @NonNull LoadingViewCommonBinding fgFileLoading,
      @NonNull NoFileViewBinding fgFileNoMusic, @NonNull ConstraintLayout headerFileArea,
      @NonNull ImageView ivFileDelete, @NonNull ImageView ivFileRefresh,
      @NonNull ImageView ivPathHint, @NonNull TextView tvTitleFilePath, @NonNull TextView tvTitleLeft,
      @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.cvFilesList = cvFilesList;
    this.fgFileLoading = fgFileLoading;
    this.fgFileNoMusic = fgFileNoMusic;
    this.headerFileArea = headerFileArea;
    this.ivFileDelete = ivFileDelete;
    this.ivFileRefresh = ivFileRefresh;
    this.ivPathHint = ivPathHint;
    this.tvTitleFilePath = tvTitleFilePath;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are dropped; set params yourself if you add the
    // root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root; attaching is done separately below, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_file_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileNewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.cv_files_list;
      RecyclerView cvFilesList = ViewBindings.findChildViewById(rootView, id);
      if (cvFilesList == null) {
        break missingId;
      }

      // Each include is bound right after its lookup, so a missing include stops bind before its
      // nested binding is built.
      id = R.id.fg_file_loading;
      View fgFileLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgFileLoading == null) {
        break missingId;
      }
      LoadingViewCommonBinding binding_fgFileLoading = LoadingViewCommonBinding.bind(fgFileLoading);

      // Checked after the loading view, so if both includes are missing, only fg_file_loading is
      // reported.
      id = R.id.fg_file_no_music;
      View fgFileNoMusic = ViewBindings.findChildViewById(rootView, id);
      if (fgFileNoMusic == null) {
        break missingId;
      }
      NoFileViewBinding binding_fgFileNoMusic = NoFileViewBinding.bind(fgFileNoMusic);

      id = R.id.header_file_area;
      ConstraintLayout headerFileArea = ViewBindings.findChildViewById(rootView, id);
      if (headerFileArea == null) {
        break missingId;
      }

      id = R.id.iv_file_delete;
      ImageView ivFileDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivFileDelete == null) {
        break missingId;
      }

      id = R.id.iv_file_refresh;
      ImageView ivFileRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivFileRefresh == null) {
        break missingId;
      }

      id = R.id.iv_path_hint;
      ImageView ivPathHint = ViewBindings.findChildViewById(rootView, id);
      if (ivPathHint == null) {
        break missingId;
      }

      id = R.id.tv_title_file_path;
      TextView tvTitleFilePath = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFilePath == null) {
        break missingId;
      }

      id = R.id.tv_title_left;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentFileNewBinding((ConstraintLayout) rootView, cvFilesList,
          binding_fgFileLoading, binding_fgFileNoMusic, headerFileArea, ivFileDelete, ivFileRefresh,
          ivPathHint, tvTitleFilePath, tvTitleLeft, tvTitleRight);
    }
    // The message carries the resource name, e.g. "com.bravotra.viwooaudioformat:id/cv_files_list", not
    // the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tv_title_left is absent, the seven ids before it were found, and the message
    // names tv_title_left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
