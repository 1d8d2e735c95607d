/*
 * Binds the activity_list_new layout to typed fields: twenty-five children of a ConstraintLayout
 * root, two of them wrapped as nested OutputSettingViewBinding and CompressSettingViewBinding
 * holders. Both inflate overloads end in bind, which resolves the ids one by one in a fixed order
 * and runs each nested bind as soon as its view is found. The first id that cannot be found aborts
 * the whole bind with a NullPointerException naming it, so a partly filled instance never exists.
 * All fields are final after the private constructor, and getRoot returns the root that the caller
 * attaches or sets as content.
 */
package com.bravotra.viwooaudioformat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.SwipeTabLayout;

public final class ActivityListNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested holder for the included output settings view; its own children are reached through this
   * field, not through this class.
   */
  @NonNull
  public final OutputSettingViewBinding audioOutputSettingView;

  @NonNull
  public final TextView audioSelectTitle;

  @NonNull
  public final ConstraintLayout bottomNextLayout;

  /**
   * Typed TextView here, while R.id.btn_about_back is typed ImageView in
   * ActivityFullSearchNewBinding. The type follows the view declared in each layout, so code
   * shared between the two screens cannot treat this field the same way.
   */
  @NonNull
  public final TextView btnAboutBack;

  @NonNull
  public final CompressSettingViewBinding compressSettingView;

  /**
   * A ConstraintLayout helper; setting its visibility applies to the views it references in the
   * layout XML, not only to itself.
   */
  @NonNull
  public final Group hintFloatGroup;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View llListView;

  @NonNull
  public final Button next;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final TextView selectAudio;

  @NonNull
  public final TextView stuatsText;

  @NonNull
  public final TextView tabAudio;

  @NonNull
  public final View tabBottomAudioView;

  @NonNull
  public final View tabBottomMineWorkView;

  @NonNull
  public final View tabBottomMusicLibraryView;

  @NonNull
  public final View tabBottomSettingView;

  @NonNull
  public final SwipeTabLayout tabLayout;

  @NonNull
  public final TextView tabMineWork;

  @NonNull
  public final TextView tabMusicLibrary;

  @NonNull
  public final TextView tabSetting;

  @NonNull
  public final TextView tvHintFloat;

  @NonNull
  public final TextView tvHintFloatGo;

  /**
   * A layout-only anchor that draws nothing, yet it is looked up and held like any other child.
   */
  @NonNull
  public final Guideline vGuideline;

  @NonNull
  public final View viewHintFloatClose;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Twenty-six positional parameters; bind must pass them in this exact order, because same-typed
   * neighbours such as the TextViews would compile if swapped.
   */
  private ActivityListNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull OutputSettingViewBinding audioOutputSettingView,
      @NonNull TextView audioSelectTitle, @NonNull ConstraintLayout bottomNextLayout,
      @NonNull TextView btnAboutBack, @NonNull CompressSettingViewBinding compressSettingView,
      @NonNull Group hintFloatGroup, @NonNull View llListView, @NonNull Button next,
      @NonNull ImageView searchBtn, @NonNull TextView selectAudio, @NonNull TextView stuatsText,
      @NonNull TextView tabAudio, @NonNull View tabBottomAudioView,
      @NonNull View tabBottomMineWorkView, @NonNull View tabBottomMusicLibraryView,
      @NonNull View tabBottomSettingView, @NonNull SwipeTabLayout tabLayout,
      @NonNull TextView tabMineWork, @NonNull TextView tabMusicLibrary, @NonNull TextView tabSetting,
      @NonNull TextView tvHintFloat, @NonNull TextView tvHintFloatGo,
      @NonNull Guideline vGuideline, @NonNull View viewHintFloatClose,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.audioOutputSettingView = audioOutputSettingView;
    this.audioSelectTitle = audioSelectTitle;
    this.bottomNextLayout = bottomNextLayout;
    this.btnAboutBack = btnAboutBack;
    this.compressSettingView = compressSettingView;
    this.hintFloatGroup = hintFloatGroup;
    this.llListView = llListView;
    this.next = next;
    this.searchBtn = searchBtn;
    this.selectAudio = selectAudio;
    this.stuatsText = stuatsText;
    this.tabAudio = tabAudio;
    this.tabBottomAudioView = tabBottomAudioView;
    this.tabBottomMineWorkView = tabBottomMineWorkView;
    this.tabBottomMusicLibraryView = tabBottomMusicLibraryView;
    this.tabBottomSettingView = tabBottomSettingView;
    this.tabLayout = tabLayout;
    this.tabMineWork = tabMineWork;
    this.tabMusicLibrary = tabMusicLibrary;
    this.tabSetting = tabSetting;
    this.tvHintFloat = tvHintFloat;
    this.tvHintFloatGo = tvHintFloatGo;
    this.vGuideline = vGuideline;
    this.viewHintFloatClose = viewHintFloatClose;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the value handed to bind is the layout root rather than the
    // parent; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_list_new, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the cast in the return to succeed; a mismatch surfaces
   * only after all twenty-five lookups and both nested binds.
   */
  @NonNull
  public static ActivityListNewBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so the first missing view can be named.
    int id;
    // Any failed lookup breaks out to the shared error path below; falling through to the return
    // means every id resolved. Example: if tab_setting is missing, the nineteen lookups before it
    // and both nested binds have already run, id is then R.id.tab_setting, and the five ids after
    // it are never checked.
    missingId: {
      id = R.id.audio_output_setting_view;
      // Found as a plain View because the included layout is handed whole to its own binding on
      // the next line.
      View audioOutputSettingView = ViewBindings.findChildViewById(rootView, id);
      if (audioOutputSettingView == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so an exception from inside the nested bind propagates
      // from here before audio_select_title or any later id is checked.
      OutputSettingViewBinding binding_audioOutputSettingView = OutputSettingViewBinding.bind(audioOutputSettingView);

      id = R.id.audio_select_title;
      TextView audioSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioSelectTitle == null) {
        break missingId;
      }

      id = R.id.bottom_next_layout;
      ConstraintLayout bottomNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNextLayout == null) {
        break missingId;
      }

      id = R.id.btn_about_back;
      // Assignment casts the found view to TextView; a view of another class with this id throws
      // ClassCastException instead of breaking out.
      TextView btnAboutBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutBack == null) {
        break missingId;
      }

      id = R.id.compress_setting_view;
      View compressSettingView = ViewBindings.findChildViewById(rootView, id);
      if (compressSettingView == null) {
        break missingId;
      }
      // Second nested bind; like the first, any exception it throws escapes this method unchanged,
      // before hint_float_group is looked up.
      CompressSettingViewBinding binding_compressSettingView = CompressSettingViewBinding.bind(compressSettingView);

      id = R.id.hint_float_group;
      // Group is itself a View, so the helper is found by id like any widget.
      Group hintFloatGroup = ViewBindings.findChildViewById(rootView, id);
      if (hintFloatGroup == null) {
        break missingId;
      }

      id = R.id.ll_list_view;
      View llListView = ViewBindings.findChildViewById(rootView, id);
      if (llListView == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.select_audio;
      TextView selectAudio = ViewBindings.findChildViewById(rootView, id);
      if (selectAudio == null) {
        break missingId;
      }

      id = R.id.stuats_text;
      TextView stuatsText = ViewBindings.findChildViewById(rootView, id);
      if (stuatsText == null) {
        break missingId;
      }

      id = R.id.tab_audio;
      TextView tabAudio = ViewBindings.findChildViewById(rootView, id);
      if (tabAudio == null) {
        break missingId;
      }

      id = R.id.tab_bottom_audio_view;
      View tabBottomAudioView = ViewBindings.findChildViewById(rootView, id);
      if (tabBottomAudioView == null) {
        break missingId;
      }

      id = R.id.tab_bottom_mine_work_view;
      View tabBottomMineWorkView = ViewBindings.findChildViewById(rootView, id);
      if (tabBottomMineWorkView == null) {
        break missingId;
      }

      id = R.id.tab_bottom_music_library_view;
      View tabBottomMusicLibraryView = ViewBindings.findChildViewById(rootView, id);
      if (tabBottomMusicLibraryView == null) {
        break missingId;
      }

      id = R.id.tab_bottom_setting_view;
      View tabBottomSettingView = ViewBindings.findChildViewById(rootView, id);
      if (tabBottomSettingView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The generic lookup is cast to the app's SwipeTabLayout on assignment, so the view with
      // this id must be that class or a subclass.
      SwipeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_mine_work;
      TextView tabMineWork = ViewBindings.findChildViewById(rootView, id);
      if (tabMineWork == null) {
        break missingId;
      }

      id = R.id.tab_music_library;
      TextView tabMusicLibrary = ViewBindings.findChildViewById(rootView, id);
      if (tabMusicLibrary == null) {
        break missingId;
      }

      id = R.id.tab_setting;
      TextView tabSetting = ViewBindings.findChildViewById(rootView, id);
      if (tabSetting == null) {
        break missingId;
      }

      id = R.id.tv_hint_float;
      TextView tvHintFloat = ViewBindings.findChildViewById(rootView, id);
      if (tvHintFloat == null) {
        break missingId;
      }

      id = R.id.tv_hint_float_go;
      TextView tvHintFloatGo = ViewBindings.findChildViewById(rootView, id);
      if (tvHintFloatGo == null) {
        break missingId;
      }

      id = R.id.v_guideline;
      Guideline vGuideline = ViewBindings.findChildViewById(rootView, id);
      if (vGuideline == null) {
        break missingId;
      }

      id = R.id.view_hint_float_close;
      View viewHintFloatClose = ViewBindings.findChildViewById(rootView, id);
      if (viewHintFloatClose == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Last lookup; if only viewPager is missing, the message names it even though every other
      // view was found.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Nested views are passed as their binding objects, not the raw views found above, matching
      // the field types.
      return new ActivityListNewBinding((ConstraintLayout) rootView, binding_audioOutputSettingView,
          audioSelectTitle, bottomNextLayout, btnAboutBack, binding_compressSettingView,
          hintFloatGroup, llListView, next, searchBtn, selectAudio, stuatsText, tabAudio,
          tabBottomAudioView, tabBottomMineWorkView, tabBottomMusicLibraryView, tabBottomSettingView,
          tabLayout, tabMineWork, tabMusicLibrary, tabSetting, tvHintFloat, tvHintFloatGo,
          vGuideline, viewHintFloatClose, viewPager);
    }
    // Reached only through a break; id still holds the resource that was not found, and
    // getResourceName turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
