/*
 * Binds the fragment_gain layout: a ConstraintLayout holding a progress bar, a loading label, a
 * constraint Group, a LinearLayout and a RecyclerView. bind checks all five ids in order and
 * throws, naming the first one missing. This binding has no nested binding, so each of these views
 * is its own field.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class FragmentGainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar fgGainPb;

  @NonNull
  public final TextView fgGainTvLoading;

  /**
   * A ConstraintLayout helper that refers to other views by id, so setting its visibility also
   * applies it to those views. It only works under a ConstraintLayout parent.
   */
  @NonNull
  public final Group groupFgFileLoading;

  @NonNull
  public final LinearLayout llNoFile;

  @NonNull
  public final RecyclerView timeGain;

  /**
   * Only called from bind, after each of the five lookups returned non-null.
   */
  private FragmentGainBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar fgGainPb,
      @NonNull TextView fgGainTvLoading, @NonNull Group groupFgFileLoading,
      @NonNull LinearLayout llNoFile, @NonNull RecyclerView timeGain) {
    this.rootView = rootView;
    this.fgGainPb = fgGainPb;
    this.fgGainTvLoading = fgGainTvLoading;
    this.groupFgFileLoading = groupFgFileLoading;
    this.llNoFile = llNoFile;
    this.timeGain = timeGain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as root itself; the optional attach happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_gain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGainBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.fg_gain_pb;
      ProgressBar fgGainPb = ViewBindings.findChildViewById(rootView, id);
      if (fgGainPb == null) {
        break missingId;
      }

      id = R.id.fg_gain_tv_loading;
      TextView fgGainTvLoading = ViewBindings.findChildViewById(rootView, id);
      if (fgGainTvLoading == null) {
        break missingId;
      }

      // Group is a View subclass, so it is found by id like any other child.
      id = R.id.group_fg_file_loading;
      Group groupFgFileLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupFgFileLoading == null) {
        break missingId;
      }

      id = R.id.ll_no_file;
      LinearLayout llNoFile = ViewBindings.findChildViewById(rootView, id);
      if (llNoFile == null) {
        break missingId;
      }

      id = R.id.time_gain;
      RecyclerView timeGain = ViewBindings.findChildViewById(rootView, id);
      if (timeGain == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentGainBinding((ConstraintLayout) rootView, fgGainPb, fgGainTvLoading,
          groupFgFileLoading, llNoFile, timeGain);
    }
    // Example message: "Missing required view with ID: com.bravotra.viwooaudioformat:id/fg_gain_pb".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if fg_gain_pb and fg_gain_tv_loading exist but group_fg_file_loading does not,
    // id is left holding group_fg_file_loading, and that is the name reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
