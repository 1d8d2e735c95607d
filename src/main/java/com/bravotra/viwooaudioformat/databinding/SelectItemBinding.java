/*
 * Binds the select_item layout: a ConstraintLayout root holding two ImageViews and four TextViews,
 * exposed as final fields. The inflate methods create the tree, with an optional parent for layout
 * params and attachment. bind resolves the six ids in a fixed order, throwing at the first one it
 * cannot find, and the private constructor stores the results. getRoot gives back the root
 * ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class SelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAudioDelete;

  @NonNull
  public final ImageView ivMusicFormatIcon;

  @NonNull
  public final TextView tvAudioDay;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvAudioSize;

  @NonNull
  public final TextView tvAudioTime;

  /**
   * The two ImageView parameters come first, then four TextView parameters in a row. Because they
   * share types, the argument order must match the call in bind, or the text fields would be wired
   * to the wrong views without a compile error.
   */
  private SelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAudioDelete, @NonNull ImageView ivMusicFormatIcon,
      @NonNull TextView tvAudioDay, @NonNull TextView tvAudioName, @NonNull TextView tvAudioSize,
      @NonNull TextView tvAudioTime) {
    this.rootView = rootView;
    this.ivAudioDelete = ivAudioDelete;
    this.ivMusicFormatIcon = ivMusicFormatIcon;
    this.tvAudioDay = tvAudioDay;
    this.tvAudioName = tvAudioName;
    this.tvAudioSize = tvAudioSize;
    this.tvAudioTime = tvAudioTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only for layout params, and addView runs only when
   * attachToParent is true. In that case parent must be non-null, otherwise a NullPointerException
   * is thrown.
   */
  @NonNull
  public static SelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches in the order iv_audio_delete, iv_music_format_icon, tv_audio_day, tv_audio_name,
   * tv_audio_size, tv_audio_time. For example, with tv_audio_day absent, both images are found, id
   * is left at R.id.tv_audio_day, and the three later ids are not searched.
   */
  @NonNull
  public static SelectItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.iv_audio_delete;
      ImageView ivAudioDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioDelete == null) {
        break missingId;
      }

      id = R.id.iv_music_format_icon;
      ImageView ivMusicFormatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicFormatIcon == null) {
        break missingId;
      }

      id = R.id.tv_audio_day;
      TextView tvAudioDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDay == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tv_audio_size;
      TextView tvAudioSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSize == null) {
        break missingId;
      }

      id = R.id.tv_audio_time;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      // Built only after all six lookups succeed. The cast throws a ClassCastException when the
      // root is not a ConstraintLayout.
      return new SelectItemBinding((ConstraintLayout) rootView, ivAudioDelete, ivMusicFormatIcon,
          tvAudioDay, tvAudioName, tvAudioSize, tvAudioTime);
    }
    // Maps the failing id to its package:id/entry resource name, which the exception message then
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
