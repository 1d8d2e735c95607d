/*
 * Binds the hint_try_dialog layout to typed fields: a dialog container, three text views for hint
 * text and the two actions, and two further views. inflate creates the layout unattached and hands
 * its top view to bind. bind finds the six children in a fixed order and stops at the first one
 * that is absent, throwing with its resource name. The object bind returns is the only way to get
 * an instance, since the constructor is private.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class HintTryDialogBinding implements ViewBinding {
  /**
   * The top element of the layout. bind casts the passed view to FrameLayout, so any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final TextView hintTryContinue;

  @NonNull
  public final TextView hintTryGoVip;

  @NonNull
  public final TextView hintTryHintText;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView4;

  private HintTryDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull TextView hintTryContinue,
      @NonNull TextView hintTryGoVip, @NonNull TextView hintTryHintText,
      @NonNull ImageView imageView3, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.hintTryContinue = hintTryContinue;
    this.hintTryGoVip = hintTryGoVip;
    this.hintTryHintText = hintTryHintText;
    this.imageView3 = imageView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HintTryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HintTryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the result the dialog's own FrameLayout, which bind
    // needs as its root. Passing the parent still lets its layout parameters be applied.
    View root = inflater.inflate(R.layout.hint_try_dialog, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here, so callers
    // without a parent should use the one-argument overload.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HintTryDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // The lookups run in declaration order. If both dialog_container and textView4 were absent,
    // the message would name dialog_container, the first one checked.
    missingId: {
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.hint_try_continue;
      TextView hintTryContinue = ViewBindings.findChildViewById(rootView, id);
      if (hintTryContinue == null) {
        break missingId;
      }

      id = R.id.hint_try_go_vip;
      TextView hintTryGoVip = ViewBindings.findChildViewById(rootView, id);
      if (hintTryGoVip == null) {
        break missingId;
      }

      id = R.id.hint_try_hint_text;
      TextView hintTryHintText = ViewBindings.findChildViewById(rootView, id);
      if (hintTryHintText == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // All six lookups succeeded, so every field handed to the constructor is non-null.
      return new HintTryDialogBinding((FrameLayout) rootView, dialogContainer, hintTryContinue,
          hintTryGoVip, hintTryHintText, imageView3, textView4);
    }
    // Only reached by a break, and id then holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
