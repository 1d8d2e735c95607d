/*
 * Binds the activity_listent_music layout, a ConstraintLayout root whose four children are a back
 * TextView, a top View, a RecyclerView and a title TextView. Both inflate overloads end in bind,
 * which looks the children up in order and throws a NullPointerException naming the first id it
 * cannot find. Fields are final and set once by the private constructor.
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

public final class ActivityListentMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View llTopView;

  @NonNull
  public final RecyclerView rvListen;

  @NonNull
  public final TextView textTitle;

  private ActivityListentMusicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back,
      @NonNull View llTopView, @NonNull RecyclerView rvListen, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.back = back;
    this.llTopView = llTopView;
    this.rvListen = rvListen;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root rather than the parent;
    // attaching, when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_listent_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListentMusicBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named.
    int id;
    // Each failed lookup jumps past the return to the error path. Example: if rv_listen is
    // missing, back and ll_top_view resolve, id is left at R.id.rv_listen, and text_title is never
    // checked.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ll_top_view;
      View llTopView = ViewBindings.findChildViewById(rootView, id);
      if (llTopView == null) {
        break missingId;
      }

      id = R.id.rv_listen;
      RecyclerView rvListen = ViewBindings.findChildViewById(rootView, id);
      if (rvListen == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // all four lookups succeed.
      return new ActivityListentMusicBinding((ConstraintLayout) rootView, back, llTopView,
          rvListen, textTitle);
    }
    // id still holds the resource that was not found; getResourceName gives its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
