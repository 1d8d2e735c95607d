/*
 * Holds typed references to the views of the activity_new_set_path layout, one of them a nested
 * LoadingViewCommonBinding around the set_path_loading child. inflate builds the tree and hands it
 * to bind. bind looks up each of the five required children in order and either returns a complete
 * instance or throws, naming the first id it could not find.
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

public final class ActivityNewSetPathBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSetPathBack;

  @NonNull
  public final RecyclerView rvMusicPath;

  /**
   * A binding rather than a view: bind wraps the child found under set_path_loading, so that
   * child's contents are reached through this object's own fields.
   */
  @NonNull
  public final LoadingViewCommonBinding setPathLoading;

  @NonNull
  public final TextView setPathTitle;

  @NonNull
  public final TextView tvReset;

  private ActivityNewSetPathBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnSetPathBack, @NonNull RecyclerView rvMusicPath,
      @NonNull LoadingViewCommonBinding setPathLoading, @NonNull TextView setPathTitle,
      @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.btnSetPathBack = btnSetPathBack;
    this.rvMusicPath = rvMusicPath;
    this.setPathLoading = setPathLoading;
    this.setPathTitle = setPathTitle;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSetPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSetPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and done afterwards so that bind is given the inflated root; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_set_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSetPathBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Example: if btn_set_path_back and rv_musicPath exist but set_path_loading does not, id is
    // left at R.id.set_path_loading. The break then skips both the nested bind and the return and
    // lands at the throw.
    missingId: {
      id = R.id.btn_set_path_back;
      ImageView btnSetPathBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPathBack == null) {
        break missingId;
      }

      id = R.id.rv_musicPath;
      RecyclerView rvMusicPath = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicPath == null) {
        break missingId;
      }

      id = R.id.set_path_loading;
      View setPathLoading = ViewBindings.findChildViewById(rootView, id);
      if (setPathLoading == null) {
        break missingId;
      }
      LoadingViewCommonBinding binding_setPathLoading = LoadingViewCommonBinding.bind(setPathLoading);

      id = R.id.set_path_title;
      TextView setPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPathTitle == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      return new ActivityNewSetPathBinding((ConstraintLayout) rootView, btnSetPathBack, rvMusicPath,
          binding_setPathLoading, setPathTitle, tvReset);
    }
    // Thrown as NullPointerException carrying the resource name, so the caller sees which required
    // id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
