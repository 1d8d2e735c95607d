/*
 * Binds the select_audio_list layout: a LinearLayout root holding a ConstraintLayout, a Button, a
 * RecyclerView and three TextViews, each exposed as a final field. inflate builds the tree and
 * hands the root to bind. bind finds all six children in order or throws naming the first missing
 * id, then builds the instance through the private constructor. getRoot returns the same root
 * LinearLayout.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class SelectAudioListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ConstraintLayout while the root is a LinearLayout. The two types are checked in
   * different places: this one by the typed lookup in bind, the root by the cast before
   * construction.
   */
  @NonNull
  public final ConstraintLayout bottomNextLayout;

  @NonNull
  public final TextView dialogSelectAudioClear;

  /**
   * Typed as Button, so a view with id next of any other class fails the assignment in bind with a
   * ClassCastException.
   */
  @NonNull
  public final Button next;

  @NonNull
  public final TextView selectAudio;

  @NonNull
  public final RecyclerView selectAudioList;

  @NonNull
  public final TextView stuatsText;

  /**
   * Three TextView parameters sit among the other types, so the order must match the call in bind,
   * or two text fields could be swapped without a compile error.
   */
  private SelectAudioListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bottomNextLayout, @NonNull TextView dialogSelectAudioClear,
      @NonNull Button next, @NonNull TextView selectAudio, @NonNull RecyclerView selectAudioList,
      @NonNull TextView stuatsText) {
    this.rootView = rootView;
    this.bottomNextLayout = bottomNextLayout;
    this.dialogSelectAudioClear = dialogSelectAudioClear;
    this.next = next;
    this.selectAudio = selectAudio;
    this.selectAudioList = selectAudioList;
    this.stuatsText = stuatsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves for layout params during inflation, and addView attaches the root only when
   * attachToParent is true. A true flag with a null parent throws a NullPointerException.
   */
  @NonNull
  public static SelectAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is bottom_next_layout, dialog_select_audio_clear, next, select_audio,
   * select_audio_list, stuats_text. For example, if select_audio_list is absent, the first four
   * are found, id stays at R.id.select_audio_list, and stuats_text is never looked up.
   */
  @NonNull
  public static SelectAudioListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.bottom_next_layout;
      ConstraintLayout bottomNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNextLayout == null) {
        break missingId;
      }

      id = R.id.dialog_select_audio_clear;
      TextView dialogSelectAudioClear = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectAudioClear == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.select_audio;
      TextView selectAudio = ViewBindings.findChildViewById(rootView, id);
      if (selectAudio == null) {
        break missingId;
      }

      id = R.id.select_audio_list;
      RecyclerView selectAudioList = ViewBindings.findChildViewById(rootView, id);
      if (selectAudioList == null) {
        break missingId;
      }

      id = R.id.stuats_text;
      TextView stuatsText = ViewBindings.findChildViewById(rootView, id);
      if (stuatsText == null) {
        break missingId;
      }

      // Reached only once all six children are non-null. The root cast here throws a
      // ClassCastException if the root is not a LinearLayout.
      return new SelectAudioListBinding((LinearLayout) rootView, bottomNextLayout,
          dialogSelectAudioClear, next, selectAudio, selectAudioList, stuatsText);
    }
    // Converts the id of the first missing child into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
