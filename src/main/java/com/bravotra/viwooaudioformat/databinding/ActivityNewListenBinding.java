/*
 * Holds typed references to the views of the activity_new_listen layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from the layout resource and hands it to
 * bind. bind looks up each required child by id and either returns a fully populated instance or
 * throws, naming the first id it could not find. Callers that already have an inflated tree can
 * call bind directly. All view fields are final and set only by the private constructor, so an
 * instance holds a non-null reference for each of the twelve children plus the root.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ActivityNewListenBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the root to ConstraintLayout, so a
   * layout whose top element is another class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAboutBack;

  @NonNull
  public final ImageView ivSave;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for
   * nlSaveBtn, nlTitle and saveBtnBg.
   */
  @NonNull
  public final View nlFullHeadView;

  @NonNull
  public final RecyclerView nlRvList;

  @NonNull
  public final View nlSaveBtn;

  @NonNull
  public final View nlTitle;

  @NonNull
  public final ProgressBar pbPolicyLoading;

  @NonNull
  public final RelativeLayout rlPolicyLoading;

  @NonNull
  public final View saveBtnBg;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaveAddress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so it is reached only from bind after every lookup has succeeded, which is what keeps
   * every field non-null.
   */
  private ActivityNewListenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAboutBack, @NonNull ImageView ivSave, @NonNull View nlFullHeadView,
      @NonNull RecyclerView nlRvList, @NonNull View nlSaveBtn, @NonNull View nlTitle,
      @NonNull ProgressBar pbPolicyLoading, @NonNull RelativeLayout rlPolicyLoading,
      @NonNull View saveBtnBg, @NonNull TextView tvSave, @NonNull TextView tvSaveAddress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAboutBack = btnAboutBack;
    this.ivSave = ivSave;
    this.nlFullHeadView = nlFullHeadView;
    this.nlRvList = nlRvList;
    this.nlSaveBtn = nlSaveBtn;
    this.nlTitle = nlTitle;
    this.pbPolicyLoading = pbPolicyLoading;
    this.rlPolicyLoading = rlPolicyLoading;
    this.saveBtnBg = saveBtnBg;
    this.tvSave = tvSave;
    this.tvSaveAddress = tvSaveAddress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and the caller places getRoot()
   * itself.
   */
  @NonNull
  public static ActivityNewListenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewListenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attach is always
    // false here. Attaching is done separately below so that bind receives the inflated root
    // rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_new_listen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewListenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Labeled block: each missing view breaks out to the throw below, with id still holding the
    // failed lookup. The return is reached only when all twelve lookups succeed. Lookups run in
    // the order written, so when several views are missing only the first, starting from
    // btn_about_back, is reported.
    missingId: {
      id = R.id.btn_about_back;
      TextView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.nl_full_head_view;
      View nlFullHeadView = ViewBindings.findChildViewById(rootView, id);
      if (nlFullHeadView == null) {
        break missingId;
      }

      id = R.id.nl_rv_list;
      RecyclerView nlRvList = ViewBindings.findChildViewById(rootView, id);
      if (nlRvList == null) {
        break missingId;
      }

      id = R.id.nl_save_btn;
      View nlSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (nlSaveBtn == null) {
        break missingId;
      }

      id = R.id.nl_title;
      View nlTitle = ViewBindings.findChildViewById(rootView, id);
      if (nlTitle == null) {
        break missingId;
      }

      id = R.id.pb_policy_loading;
      ProgressBar pbPolicyLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPolicyLoading == null) {
        break missingId;
      }

      id = R.id.rl_policy_loading;
      RelativeLayout rlPolicyLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicyLoading == null) {
        break missingId;
      }

      id = R.id.save_btn_bg;
      View saveBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (saveBtnBg == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_save_address;
      TextView tvSaveAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAddress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityNewListenBinding((ConstraintLayout) rootView, btnAboutBack, ivSave,
          nlFullHeadView, nlRvList, nlSaveBtn, nlTitle, pbPolicyLoading, rlPolicyLoading, saveBtnBg,
          tvSave, tvSaveAddress, tvTitle);
    }
    // Example: a tree with btn_about_back but no iv_save leaves id at R.id.iv_save, so the message
    // ends with the full resource name of iv_save rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
