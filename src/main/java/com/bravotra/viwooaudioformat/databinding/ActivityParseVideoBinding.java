/*
 * Holds typed references to the views of the activity_parse_video layout: an EditText, several
 * text views, a button group, an input container and a nested LoadingDialogBinding. inflate builds
 * the tree and passes it to bind. bind finds each of the ten required children by id in the order
 * written. It either returns a full instance or throws with the resource name of the first missing
 * one.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ActivityParseVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  /**
   * Typed as EditText, so callers can read and change the entered text directly; the other text
   * fields here are plain TextView.
   */
  @NonNull
  public final EditText bgShareText;

  @NonNull
  public final LinearLayout buttonGroup;

  /**
   * A nested LoadingDialogBinding built in bind from the child with id cancel_loading, not the
   * view itself.
   */
  @NonNull
  public final LoadingDialogBinding cancelLoading;

  @NonNull
  public final TextView clearShareUrl;

  @NonNull
  public final TextView copyUrlButton;

  @NonNull
  public final TextView exportUrl;

  /**
   * A ConstraintLayout inside the root ConstraintLayout. Both are typed by cast, the root in
   * bind's return and this one through the typed lookup, so a layout element of another class
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final View llTopView;

  @NonNull
  public final TextView textTitle;

  private ActivityParseVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back,
      @NonNull EditText bgShareText, @NonNull LinearLayout buttonGroup,
      @NonNull LoadingDialogBinding cancelLoading, @NonNull TextView clearShareUrl,
      @NonNull TextView copyUrlButton, @NonNull TextView exportUrl,
      @NonNull ConstraintLayout inputContainer, @NonNull View llTopView,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.back = back;
    this.bgShareText = bgShareText;
    this.buttonGroup = buttonGroup;
    this.cancelLoading = cancelLoading;
    this.clearShareUrl = clearShareUrl;
    this.copyUrlButton = copyUrlButton;
    this.exportUrl = exportUrl;
    this.inputContainer = inputContainer;
    this.llTopView = llTopView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the root is added to parent
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_parse_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParseVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The labeled block lets one shared throw serve all ten lookups: each null check breaks out
    // with id naming the view just searched for.
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_share_text;
      EditText bgShareText = ViewBindings.findChildViewById(rootView, id);
      if (bgShareText == null) {
        break missingId;
      }

      id = R.id.button_group;
      LinearLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.cancel_loading;
      View cancelLoading = ViewBindings.findChildViewById(rootView, id);
      if (cancelLoading == null) {
        break missingId;
      }
      // Runs only once cancel_loading is found; a failure inside the nested bind propagates out of
      // this call rather than through the break to the throw.
      LoadingDialogBinding binding_cancelLoading = LoadingDialogBinding.bind(cancelLoading);

      id = R.id.clear_share_url;
      TextView clearShareUrl = ViewBindings.findChildViewById(rootView, id);
      if (clearShareUrl == null) {
        break missingId;
      }

      id = R.id.copy_url_button;
      TextView copyUrlButton = ViewBindings.findChildViewById(rootView, id);
      if (copyUrlButton == null) {
        break missingId;
      }

      id = R.id.export_url;
      TextView exportUrl = ViewBindings.findChildViewById(rootView, id);
      if (exportUrl == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.ll_top_view;
      View llTopView = ViewBindings.findChildViewById(rootView, id);
      if (llTopView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ActivityParseVideoBinding((ConstraintLayout) rootView, back, bgShareText,
          buttonGroup, binding_cancelLoading, clearShareUrl, copyUrlButton, exportUrl,
          inputContainer, llTopView, textTitle);
    }
    // Example: a tree missing only text_title passes nine checks and leaves id at R.id.text_title,
    // so the message ends with the resource name of text_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
