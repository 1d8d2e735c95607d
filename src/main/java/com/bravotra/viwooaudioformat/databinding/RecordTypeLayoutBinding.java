/*
 * Binds the record_type_layout view tree: a LinearLayout root with four required LinearLayout
 * children, ll_record_type_cancel, ll_record_type_microphone, ll_record_type_mix and
 * ll_record_type_system. The inflate methods produce the tree and optionally attach it, and bind
 * resolves the four ids into final fields. The private constructor means the only way to get an
 * instance is through bind. getRoot returns the root that bind received.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravotra.viwooaudioformat.R;

public final class RecordTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRecordTypeCancel;

  @NonNull
  public final LinearLayout llRecordTypeMicrophone;

  @NonNull
  public final LinearLayout llRecordTypeMix;

  @NonNull
  public final LinearLayout llRecordTypeSystem;

  /**
   * All five parameters are LinearLayout, so the compiler cannot catch a swapped argument. The
   * order here must stay in step with the call in bind.
   */
  private RecordTypeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRecordTypeCancel, @NonNull LinearLayout llRecordTypeMicrophone,
      @NonNull LinearLayout llRecordTypeMix, @NonNull LinearLayout llRecordTypeSystem) {
    this.rootView = rootView;
    this.llRecordTypeCancel = llRecordTypeCancel;
    this.llRecordTypeMicrophone = llRecordTypeMicrophone;
    this.llRecordTypeMix = llRecordTypeMix;
    this.llRecordTypeSystem = llRecordTypeSystem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against the parent but not attached by the inflater. addView attaches it
   * only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static RecordTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves cancel, microphone, mix, then system, and stops at the first missing one. For
   * example, with microphone absent, the cancel lookup succeeds, id is left at
   * R.id.ll_record_type_microphone, and mix and system are never searched.
   */
  @NonNull
  public static RecordTypeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ll_record_type_cancel;
      LinearLayout llRecordTypeCancel = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTypeCancel == null) {
        break missingId;
      }

      id = R.id.ll_record_type_microphone;
      LinearLayout llRecordTypeMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTypeMicrophone == null) {
        break missingId;
      }

      id = R.id.ll_record_type_mix;
      LinearLayout llRecordTypeMix = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTypeMix == null) {
        break missingId;
      }

      id = R.id.ll_record_type_system;
      LinearLayout llRecordTypeSystem = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTypeSystem == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found, so a missing id is reported
      // before a root of the wrong type.
      return new RecordTypeLayoutBinding((LinearLayout) rootView, llRecordTypeCancel,
          llRecordTypeMicrophone, llRecordTypeMix, llRecordTypeSystem);
    }
    // getResourceName maps the remaining id to a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
