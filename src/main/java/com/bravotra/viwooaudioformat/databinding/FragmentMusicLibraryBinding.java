/*
 * Wraps the fragment_music_library layout in typed fields: a CoordinatorLayout containing an app
 * bar, a progress bar, a LimitedFlingRecyclerView and a text view. bind looks them up in that
 * order and throws, naming the first absent id. The three-argument inflate can add the root to a
 * parent before binding.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.view.LimitedFlingRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentMusicLibraryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarHint;

  /**
   * Uses the same progressBar and tv_hint_1 ids as FragmentAudioBinding; this is fine, since
   * lookups search only under this binding's own root.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the app's LimitedFlingRecyclerView, so a view of another class under rv_music_apps
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final LimitedFlingRecyclerView rvMusicApps;

  @NonNull
  public final TextView tvHint1;

  /**
   * Called only from bind, once every view is known to be non-null.
   */
  private FragmentMusicLibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarHint, @NonNull ProgressBar progressBar,
      @NonNull LimitedFlingRecyclerView rvMusicApps, @NonNull TextView tvHint1) {
    this.rootView = rootView;
    this.appbarHint = appbarHint;
    this.progressBar = progressBar;
    this.rvMusicApps = rvMusicApps;
    this.tvHint1 = tvHint1;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied; pass a container through
    // the other overload when one exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result; the attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_music_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicLibraryBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.appbar_hint;
      AppBarLayout appbarHint = ViewBindings.findChildViewById(rootView, id);
      if (appbarHint == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_music_apps;
      LimitedFlingRecyclerView rvMusicApps = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicApps == null) {
        break missingId;
      }

      id = R.id.tv_hint_1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new FragmentMusicLibraryBinding((CoordinatorLayout) rootView, appbarHint, progressBar,
          rvMusicApps, tvHint1);
    }
    // Example message: "Missing required view with ID: com.bravotra.viwooaudioformat:id/rv_music_apps".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if appbar_hint and progressBar exist but rv_music_apps does not, id holds
    // rv_music_apps when the block is left, and the throw names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
