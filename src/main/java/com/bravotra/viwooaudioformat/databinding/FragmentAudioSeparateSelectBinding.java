/*
 * Gives typed access to the views of the fragment_audio_separate_select layout, whose root is a
 * RelativeLayout. The inflate overloads build the tree and hand its root to bind. bind looks up
 * six children in order and throws as soon as one is missing. The fg_audio_loading child is
 * wrapped in a nested LoadingViewCommonBinding; the rest are stored as plain views.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class FragmentAudioSeparateSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView audioList;

  /**
   * A nested binding over the included loading view, so its inner views are reached through this
   * object.
   */
  @NonNull
  public final LoadingViewCommonBinding fgAudioLoading;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final LinearLayout llNoFile;

  @NonNull
  public final RelativeLayout rlSelectAll;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private FragmentAudioSeparateSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView audioList, @NonNull LoadingViewCommonBinding fgAudioLoading,
      @NonNull ImageView ivSelectAll, @NonNull LinearLayout llNoFile,
      @NonNull RelativeLayout rlSelectAll, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.audioList = audioList;
    this.fgAudioLoading = fgAudioLoading;
    this.ivSelectAll = ivSelectAll;
    this.llNoFile = llNoFile;
    this.rlSelectAll = rlSelectAll;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioSeparateSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioSeparateSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout params shape root without adding it, and
    // keeps the return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_audio_separate_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree with these ids; a root that is not a RelativeLayout fails
   * the cast at the end.
   */
  @NonNull
  public static FragmentAudioSeparateSelectBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.audio_list;
      RecyclerView audioList = ViewBindings.findChildViewById(rootView, id);
      if (audioList == null) {
        break missingId;
      }

      // If fg_audio_loading is absent, the break happens before the nested bind runs, so the error
      // names this id and not one inside the loading layout.
      id = R.id.fg_audio_loading;
      View fgAudioLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgAudioLoading == null) {
        break missingId;
      }
      LoadingViewCommonBinding binding_fgAudioLoading = LoadingViewCommonBinding.bind(fgAudioLoading);

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.ll_no_file;
      LinearLayout llNoFile = ViewBindings.findChildViewById(rootView, id);
      if (llNoFile == null) {
        break missingId;
      }

      id = R.id.rl_select_all;
      RelativeLayout rlSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new FragmentAudioSeparateSelectBinding((RelativeLayout) rootView, audioList,
          binding_fgAudioLoading, ivSelectAll, llNoFile, rlSelectAll, tvSelectAll);
    }
    // Turns the failing int id into its readable name for the message, e.g.
    // "com.bravotra.viwooaudioformat:id/audio_list".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with audio_list present but fg_audio_loading missing, id holds fg_audio_loading
    // when the block is left, so that is the name reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
