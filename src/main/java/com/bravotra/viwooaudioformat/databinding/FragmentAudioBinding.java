/*
 * Gives typed access to the views of the fragment_audio layout, so callers use fields instead of
 * repeated id lookups. Both inflate overloads end in bind. bind looks up each required child under
 * the root in a fixed order and either returns a fully populated binding or throws on the first id
 * it cannot find. The noFileView child is wrapped in its own NoFileViewBinding, so this binding
 * holds a nested binding rather than a raw view. The root must be a CoordinatorLayout, because
 * bind casts it to one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.view.LimitedFlingRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentAudioBinding implements ViewBinding {
  /**
   * Private, so callers reach the root through getRoot, which returns it already typed as
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * A nested binding built by NoFileViewBinding.bind from the included view, not a plain View, so
   * that layout's inner views are reached through this object.
   */
  @NonNull
  public final NoFileViewBinding noFileView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlSelectAll;

  /**
   * The lookup in bind assigns to this app-specific type, so a different view class under
   * rv_audio_files fails there with ClassCastException.
   */
  @NonNull
  public final LimitedFlingRecyclerView rvAudioFiles;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private so that a binding only comes from bind, which has already checked that every view is
   * non-null before calling this.
   */
  private FragmentAudioBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout headerContainer, @NonNull ImageView ivSelectAll,
      @NonNull NoFileViewBinding noFileView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlSelectAll, @NonNull LimitedFlingRecyclerView rvAudioFiles,
      @NonNull TextView tvHint1, @NonNull TextView tvHint2, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.constraintLayout = constraintLayout;
    this.headerContainer = headerContainer;
    this.ivSelectAll = ivSelectAll;
    this.noFileView = noFileView;
    this.progressBar = progressBar;
    this.rlSelectAll = rlSelectAll;
    this.rvAudioFiles = rvAudioFiles;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout params declared on the XML root are not resolved, so a caller that
   * later adds getRoot() to a container must supply params itself.
   */
  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, so the parent's layout params are applied to
    // root while root is returned instead of the parent. The adding is then done explicitly below.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    // parent may only be null when attachToParent is false; with a null parent and true, the
    // addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only looks up views and inflates nothing, so it can also wrap a tree inflated elsewhere, as
   * long as it has these ids and a CoordinatorLayout root.
   */
  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      // The include is found by its own id and its root view is handed to NoFileViewBinding.bind,
      // so the field ends up holding that nested binding.
      id = R.id.noFileView;
      View noFileView = ViewBindings.findChildViewById(rootView, id);
      if (noFileView == null) {
        break missingId;
      }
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

      id = R.id.rvAudioFiles;
      LimitedFlingRecyclerView rvAudioFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioFiles == null) {
        break missingId;
      }

      id = R.id.tv_hint_1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tv_hint_2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; any root other than a CoordinatorLayout
      // throws ClassCastException at this cast.
      return new FragmentAudioBinding((CoordinatorLayout) rootView, appBarLayout, constraintLayout,
          headerContainer, ivSelectAll, binding_noFileView, progressBar, rlSelectAll, rvAudioFiles,
          tvHint1, tvHint2, tvSelectAll);
    }
    // getResourceName gives the full form for the message, e.g.
    // "com.bravotra.viwooaudioformat:id/appBarLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if iv_select_all is absent, the three ids before it were found, id still holds
    // iv_select_all, and that is the only name reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
