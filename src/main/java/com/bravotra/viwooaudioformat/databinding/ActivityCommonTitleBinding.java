/*
 * Binds the views of the activity_common_title layout to typed final fields. Both inflate
 * overloads build the tree and pass it to bind. bind finds each child by id in a fixed order and
 * throws a NullPointerException that names the first missing one. The root ConstraintLayout is
 * used twice: as the value of getRoot and as the rlCommonTitle field, which bind takes straight
 * from the root instead of looking it up.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ActivityCommonTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout adCommonBannerContainer;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout llCommonTitleBack;

  @NonNull
  public final View llCommonTitleView;

  /**
   * Same object as rootView: bind assigns it from the root view passed in, not from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rlCommonTitle;

  @NonNull
  public final TextView tvCommonKefu;

  @NonNull
  public final TextView tvCommonTitle;

  /**
   * Called only from bind, after all six child lookups have succeeded; it only stores the
   * references.
   */
  private ActivityCommonTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout adCommonBannerContainer, @NonNull ImageView back,
      @NonNull LinearLayout llCommonTitleBack, @NonNull View llCommonTitleView,
      @NonNull ConstraintLayout rlCommonTitle, @NonNull TextView tvCommonKefu,
      @NonNull TextView tvCommonTitle) {
    this.rootView = rootView;
    this.adCommonBannerContainer = adCommonBannerContainer;
    this.back = back;
    this.llCommonTitleBack = llCommonTitleBack;
    this.llCommonTitleView = llCommonTitleView;
    this.rlCommonTitle = rlCommonTitle;
    this.tvCommonKefu = tvCommonKefu;
    this.tvCommonTitle = tvCommonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller places getRoot() into its own
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and attaching is done by addView below, so bind always gets the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_common_title, parent, false);
    // attachToParent set to true with a null parent fails at addView, so callers must pass a
    // parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonTitleBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // Each lookup that returns null breaks out to the throw below, so only the first missing id in
    // this order is reported.
    missingId: {
      id = R.id.ad_common_banner_container;
      RelativeLayout adCommonBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adCommonBannerContainer == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ll_common_title_back;
      LinearLayout llCommonTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (llCommonTitleBack == null) {
        break missingId;
      }

      id = R.id.ll_common_title_view;
      View llCommonTitleView = ViewBindings.findChildViewById(rootView, id);
      if (llCommonTitleView == null) {
        break missingId;
      }

      // The root itself is used here rather than a lookup by id. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rlCommonTitle = (ConstraintLayout) rootView;

      id = R.id.tv_common_kefu;
      TextView tvCommonKefu = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonKefu == null) {
        break missingId;
      }

      id = R.id.tv_common_title;
      TextView tvCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The first and sixth arguments are the same
      // instance.
      return new ActivityCommonTitleBinding((ConstraintLayout) rootView, adCommonBannerContainer,
          back, llCommonTitleBack, llCommonTitleView, rlCommonTitle, tvCommonKefu, tvCommonTitle);
    }
    // getResourceName yields "package:type/entry", e.g. "com.bravotra.viwooaudioformat:id/back" when
    // back is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
