/*
 * Binds the activity_hidden_policy layout: a RelativeLayout root holding a LinearLayout, an
 * included loading view wrapped in its own LoadingViewCommonBinding, and a RelativeLayout for the
 * no-internet state. Both inflate overloads end in bind, which resolves the three ids in order and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ActivityHiddenPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llPolicy;

  /**
   * Held as the nested binding rather than the raw view, so callers reach the included layout's
   * children through this field.
   */
  @NonNull
  public final LoadingViewCommonBinding rlPolicyLoading;

  @NonNull
  public final RelativeLayout rlPolicyNoInternet;

  private ActivityHiddenPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llPolicy, @NonNull LoadingViewCommonBinding rlPolicyLoading,
      @NonNull RelativeLayout rlPolicyNoInternet) {
    this.rootView = rootView;
    this.llPolicy = llPolicy;
    this.rlPolicyLoading = rlPolicyLoading;
    this.rlPolicyNoInternet = rlPolicyNoInternet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHiddenPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHiddenPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the value handed to bind is the layout root and not the
    // parent; attaching, if requested, is done by addView.
    View root = inflater.inflate(R.layout.activity_hidden_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHiddenPolicyBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named.
    int id;
    missingId: {
      id = R.id.ll_policy;
      LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPolicy == null) {
        break missingId;
      }

      id = R.id.rl_policy_loading;
      // Looked up as a plain View because the whole included layout is handed to its own binding
      // in the next step.
      View rlPolicyLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicyLoading == null) {
        break missingId;
      }
      // Runs before rl_policy_no_internet is checked, so an exception from the nested bind
      // propagates from here and the last lookup never happens.
      LoadingViewCommonBinding binding_rlPolicyLoading = LoadingViewCommonBinding.bind(rlPolicyLoading);

      id = R.id.rl_policy_no_internet;
      RelativeLayout rlPolicyNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (rlPolicyNoInternet == null) {
        break missingId;
      }

      // The inflated root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ActivityHiddenPolicyBinding((RelativeLayout) rootView, llPolicy,
          binding_rlPolicyLoading, rlPolicyNoInternet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
