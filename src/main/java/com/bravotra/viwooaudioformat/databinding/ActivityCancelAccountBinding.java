/*
 * Binds the views of the activity_cancel_account layout to typed final fields, so callers reach
 * them without their own lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each child by id in a fixed order, wraps the loading view in its own nested binding,
 * and creates the instance through the private constructor. A missing child stops the lookups and
 * raises a NullPointerException that names its id. The fields are set once, and getRoot returns
 * the RelativeLayout the tree was bound from.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class ActivityCancelAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancelAccountNext;

  @NonNull
  public final Button btnCertainAccountNext;

  @NonNull
  public final CheckBox cbCancelAccount;

  @NonNull
  public final LinearLayout llBottomButtons;

  @NonNull
  public final LinearLayout llCancelAccount;

  /**
   * Holds a nested binding rather than a raw view: bind finds the loading view by id and wraps it
   * with LoadingViewCommonBinding.bind.
   */
  @NonNull
  public final LoadingViewCommonBinding rlCancelAccountLoading;

  @NonNull
  public final RelativeLayout rlCancelAccountNoInternet;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView tvCount;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null; the constructor only stores references.
   */
  private ActivityCancelAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancelAccountNext, @NonNull Button btnCertainAccountNext,
      @NonNull CheckBox cbCancelAccount, @NonNull LinearLayout llBottomButtons,
      @NonNull LinearLayout llCancelAccount, @NonNull LoadingViewCommonBinding rlCancelAccountLoading,
      @NonNull RelativeLayout rlCancelAccountNoInternet, @NonNull View separatorLine,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnCancelAccountNext = btnCancelAccountNext;
    this.btnCertainAccountNext = btnCertainAccountNext;
    this.cbCancelAccount = cbCancelAccount;
    this.llBottomButtons = llBottomButtons;
    this.llCancelAccount = llCancelAccount;
    this.rlCancelAccountLoading = rlCancelAccountLoading;
    this.rlCancelAccountNoInternet = rlCancelAccountNoInternet;
    this.separatorLine = separatorLine;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot() to a
    // container itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params can be generated from it, but attachToRoot
    // is false here. Any attaching is done by addView below, so bind always receives the inflated
    // root itself.
    View root = inflater.inflate(R.layout.activity_cancel_account, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelAccountBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id reported in the exception.
    int id;
    // Labeled block: each lookup that returns null breaks out to the throw below and skips the
    // rest. Because lookups run in field order, only the first missing id is reported.
    missingId: {
      id = R.id.btn_cancel_account_next;
      Button btnCancelAccountNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelAccountNext == null) {
        break missingId;
      }

      id = R.id.btn_certain_account_next;
      Button btnCertainAccountNext = ViewBindings.findChildViewById(rootView, id);
      if (btnCertainAccountNext == null) {
        break missingId;
      }

      id = R.id.cb_cancel_account;
      CheckBox cbCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (cbCancelAccount == null) {
        break missingId;
      }

      id = R.id.ll_bottom_buttons;
      LinearLayout llBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (llBottomButtons == null) {
        break missingId;
      }

      id = R.id.ll_cancel_account;
      LinearLayout llCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (llCancelAccount == null) {
        break missingId;
      }

      id = R.id.rl_cancel_account_loading;
      // Looked up as a plain View and then handed to LoadingViewCommonBinding.bind, which binds
      // the views inside it; that call can fail on its own missing views as well.
      View rlCancelAccountLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelAccountLoading == null) {
        break missingId;
      }
      LoadingViewCommonBinding binding_rlCancelAccountLoading = LoadingViewCommonBinding.bind(rlCancelAccountLoading);

      id = R.id.rl_cancel_account_no_internet;
      RelativeLayout rlCancelAccountNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelAccountNoInternet == null) {
        break missingId;
      }

      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityCancelAccountBinding((RelativeLayout) rootView, btnCancelAccountNext,
          btnCertainAccountNext, cbCancelAccount, llBottomButtons, llCancelAccount,
          binding_rlCancelAccountLoading, rlCancelAccountNoInternet, separatorLine, tvCount);
    }
    // getResourceName yields "package:type/entry", e.g. "com.bravotra.viwooaudioformat:id/tv_count"
    // when tv_count is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means every binding that bind or inflate returns is fully
    // populated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
