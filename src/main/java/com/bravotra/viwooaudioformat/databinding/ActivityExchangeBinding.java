/*
 * Binds the exchange screen's head view, back icon, web view, offline container and included
 * loading layout by id. inflate creates the layout detached, and bind checks each id in order and
 * throws, naming the first one missing.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

/**
 * Holds the views of R.layout.activity_exchange. rlPolicyLoading is an included layout, kept as its
 * own binding.
 */
public final class ActivityExchangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View ecFullHeadView;

  @NonNull
  public final ImageView ecIvBack;

  /**
   * The binding only holds the WebView and loads nothing into it.
   */
  @NonNull
  public final WebView ecWeb;

  @NonNull
  public final RelativeLayout rlPayNoInternet;

  @NonNull
  public final LoadingViewCommonBinding rlPolicyLoading;

  private ActivityExchangeBinding(@NonNull ConstraintLayout rootView, @NonNull View ecFullHeadView,
      @NonNull ImageView ecIvBack, @NonNull WebView ecWeb, @NonNull RelativeLayout rlPayNoInternet,
      @NonNull LoadingViewCommonBinding rlPolicyLoading) {
    this.rootView = rootView;
    this.ecFullHeadView = ecFullHeadView;
    this.ecIvBack = ecIvBack;
    this.ecWeb = ecWeb;
    this.rlPayNoInternet = rlPayNoInternet;
    this.rlPolicyLoading = rlPolicyLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches, so the root is added at most once, by addView below.
    View root = inflater.inflate(R.layout.activity_exchange, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported by resource name.
    int id;
    missingId: {
      id = R.id.ec_full_head_view;
      View ecFullHeadView = ViewBindings.findChildViewById(rootView, id);
      if (ecFullHeadView == null) {
        break missingId;
      }

      id = R.id.ec_iv_back;
      ImageView ecIvBack = ViewBindings.findChildViewById(rootView, id);
      if (ecIvBack == null) {
        break missingId;
      }

      id = R.id.ec_web;
      WebView ecWeb = ViewBindings.findChildViewById(rootView, id);
      if (ecWeb == null) {
        break missingId;
      }

      id = R.id.rl_pay_no_internet;
      // If rl_pay_no_internet is absent, the checks stop here, so rl_policy_loading is never
      // looked up and cannot be the one reported.
      RelativeLayout rlPayNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (rlPayNoInternet == null) {
        break missingId;
      }

      id = R.id.rl_policy_loading;
      // Looked up as a plain View first, because the included layout is wrapped by
      // LoadingViewCommonBinding.bind only after the null check.
      View rlPolicyLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicyLoading == null) {
        break missingId;
      }
      // Wrapping inside the block means a missing include is reported through the missing-id path
      // and never passed to bind as null.
      LoadingViewCommonBinding binding_rlPolicyLoading = LoadingViewCommonBinding.bind(rlPolicyLoading);

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityExchangeBinding((ConstraintLayout) rootView, ecFullHeadView, ecIvBack,
          ecWeb, rlPayNoInternet, binding_rlPolicyLoading);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName gives its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
