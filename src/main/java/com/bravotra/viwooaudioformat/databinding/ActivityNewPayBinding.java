/*
 * Holds typed references to the views of the activity_new_pay layout, including two nested layouts
 * wrapped in their own binding objects. inflate builds the tree and passes it to bind. bind finds
 * each required child by id and wraps the loading and no_network_layout children with
 * LoadingViewCommonBinding and CommonNoNetworkBinding. It then either returns a complete instance
 * or throws, naming the first missing id. Every field is final and assigned only by the private
 * constructor.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ActivityNewPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a view but a nested binding built from the child with id loading, as noNetworkLayout is
   * built from no_network_layout.
   */
  @NonNull
  public final LoadingViewCommonBinding loading;

  @NonNull
  public final TextView noNetTv;

  @NonNull
  public final CommonNoNetworkBinding noNetworkLayout;

  @NonNull
  public final View npFullHeadView;

  @NonNull
  public final ImageView npIvBack;

  @NonNull
  public final ImageView npTitle;

  @NonNull
  public final WebView npWeb;

  @NonNull
  public final RelativeLayout rlPayNoInternet;

  @NonNull
  public final ImageView topImage;

  private ActivityNewPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingViewCommonBinding loading, @NonNull TextView noNetTv,
      @NonNull CommonNoNetworkBinding noNetworkLayout, @NonNull View npFullHeadView,
      @NonNull ImageView npIvBack, @NonNull ImageView npTitle, @NonNull WebView npWeb,
      @NonNull RelativeLayout rlPayNoInternet, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.loading = loading;
    this.noNetTv = noNetTv;
    this.noNetworkLayout = noNetworkLayout;
    this.npFullHeadView = npFullHeadView;
    this.npIvBack = npIvBack;
    this.npTitle = npTitle;
    this.npWeb = npWeb;
    this.rlPayNoInternet = rlPayNoInternet;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation so that bind receives the inflated root; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_new_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Any failed lookup jumps past the return to the throw, with id still set to the view that was
    // missing; the nine lookups run in the order written.
    missingId: {
      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so it is never handed null. If this
      // call itself throws, the exception propagates out of this bind unchanged instead of taking
      // the missingId path.
      LoadingViewCommonBinding binding_loading = LoadingViewCommonBinding.bind(loading);

      id = R.id.no_net_tv;
      TextView noNetTv = ViewBindings.findChildViewById(rootView, id);
      if (noNetTv == null) {
        break missingId;
      }

      id = R.id.no_network_layout;
      View noNetworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkLayout == null) {
        break missingId;
      }
      CommonNoNetworkBinding binding_noNetworkLayout = CommonNoNetworkBinding.bind(noNetworkLayout);

      id = R.id.np_full_head_view;
      View npFullHeadView = ViewBindings.findChildViewById(rootView, id);
      if (npFullHeadView == null) {
        break missingId;
      }

      id = R.id.np_iv_back;
      ImageView npIvBack = ViewBindings.findChildViewById(rootView, id);
      if (npIvBack == null) {
        break missingId;
      }

      id = R.id.np_title;
      ImageView npTitle = ViewBindings.findChildViewById(rootView, id);
      if (npTitle == null) {
        break missingId;
      }

      id = R.id.np_web;
      WebView npWeb = ViewBindings.findChildViewById(rootView, id);
      if (npWeb == null) {
        break missingId;
      }

      id = R.id.rl_pay_no_internet;
      RelativeLayout rlPayNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (rlPayNoInternet == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      return new ActivityNewPayBinding((ConstraintLayout) rootView, binding_loading, noNetTv,
          binding_noNetworkLayout, npFullHeadView, npIvBack, npTitle, npWeb, rlPayNoInternet,
          topImage);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message; for
    // example, a missing np_web is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
