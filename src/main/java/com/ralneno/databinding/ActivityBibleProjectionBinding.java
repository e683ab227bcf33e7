/*
 * Holds typed references to the views of the Bible projection layout, whose root is a
 * DrawerLayout. inflate builds the tree from R.layout.activity_bible_projection and passes its
 * root to bind. bind walks a fixed list of ids and finds each view beneath the root. Only when all
 * are present does it call the private constructor, which copies them into final fields. The
 * drawer is held twice, once as the private root behind getRoot and once as the public
 * drawerLayout field, and both refer to the same object.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.ralneno.R;

public final class ActivityBibleProjectionBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same DrawerLayout instance that bind also stores in
   * drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialButton btnBibleClose;

  @NonNull
  public final MaterialButton btnBibleNext;

  @NonNull
  public final MaterialButton btnBiblePrev;

  @NonNull
  public final MaterialButton btnOpenList;

  @NonNull
  public final MaterialButton btnToggleMode;

  @NonNull
  public final HorizontalScrollView chipGroupScroll;

  @NonNull
  public final ChipGroup chipGroupVersion;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it is always the same object
   * as getRoot().
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout layoutBibleControls;

  @NonNull
  public final LinearLayout layoutFull;

  @NonNull
  public final LinearLayout layoutLowerThird;

  @NonNull
  public final LinearLayout layoutLtContent;

  @NonNull
  public final FrameLayout rootBibleProj;

  @NonNull
  public final RecyclerView rvSideVerses;

  @NonNull
  public final LinearLayout sideNavPanel;

  @NonNull
  public final TextView tvBibleNav;

  @NonNull
  public final TextView tvFullRef;

  @NonNull
  public final TextView tvFullText;

  @NonNull
  public final TextView tvLtRef;

  @NonNull
  public final TextView tvLtText;

  @NonNull
  public final TextView tvSideTitle;

  /**
   * Only bind calls this constructor, and only after every argument has been found non-null; it
   * does no checks of its own and just assigns each view to its field.
   */
  private ActivityBibleProjectionBinding(@NonNull DrawerLayout rootView,
      @NonNull MaterialButton btnBibleClose, @NonNull MaterialButton btnBibleNext,
      @NonNull MaterialButton btnBiblePrev, @NonNull MaterialButton btnOpenList,
      @NonNull MaterialButton btnToggleMode, @NonNull HorizontalScrollView chipGroupScroll,
      @NonNull ChipGroup chipGroupVersion, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout layoutBibleControls, @NonNull LinearLayout layoutFull,
      @NonNull LinearLayout layoutLowerThird, @NonNull LinearLayout layoutLtContent,
      @NonNull FrameLayout rootBibleProj, @NonNull RecyclerView rvSideVerses,
      @NonNull LinearLayout sideNavPanel, @NonNull TextView tvBibleNav, @NonNull TextView tvFullRef,
      @NonNull TextView tvFullText, @NonNull TextView tvLtRef, @NonNull TextView tvLtText,
      @NonNull TextView tvSideTitle) {
    this.rootView = rootView;
    this.btnBibleClose = btnBibleClose;
    this.btnBibleNext = btnBibleNext;
    this.btnBiblePrev = btnBiblePrev;
    this.btnOpenList = btnOpenList;
    this.btnToggleMode = btnToggleMode;
    this.chipGroupScroll = chipGroupScroll;
    this.chipGroupVersion = chipGroupVersion;
    this.drawerLayout = drawerLayout;
    this.layoutBibleControls = layoutBibleControls;
    this.layoutFull = layoutFull;
    this.layoutLowerThird = layoutLowerThird;
    this.layoutLtContent = layoutLtContent;
    this.rootBibleProj = rootBibleProj;
    this.rvSideVerses = rvSideVerses;
    this.sideNavPanel = sideNavPanel;
    this.tvBibleNav = tvBibleNav;
    this.tvFullRef = tvFullRef;
    this.tvFullText = tvFullText;
    this.tvLtRef = tvLtRef;
    this.tvLtText = tvLtText;
    this.tvSideTitle = tvSideTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Typed as DrawerLayout rather than View, so callers can use drawer methods on the root
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityBibleProjectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBibleProjectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root, which bind needs; with
    // true it would return the parent instead. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_bible_projection, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBibleProjectionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the throw after it. id is
    // assigned before every search, so at that point it holds the id that failed. Lookups run in
    // the order written, so if several views are missing, only the first is reported.
    missingId: {
      id = R.id.btn_bible_close;
      // findChildViewById searches only the views beneath rootView, not rootView itself, and
      // returns null rather than throwing when nothing matches.
      MaterialButton btnBibleClose = ViewBindings.findChildViewById(rootView, id);
      if (btnBibleClose == null) {
        break missingId;
      }

      id = R.id.btn_bible_next;
      MaterialButton btnBibleNext = ViewBindings.findChildViewById(rootView, id);
      if (btnBibleNext == null) {
        break missingId;
      }

      id = R.id.btn_bible_prev;
      MaterialButton btnBiblePrev = ViewBindings.findChildViewById(rootView, id);
      if (btnBiblePrev == null) {
        break missingId;
      }

      id = R.id.btn_open_list;
      MaterialButton btnOpenList = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenList == null) {
        break missingId;
      }

      id = R.id.btn_toggle_mode;
      MaterialButton btnToggleMode = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMode == null) {
        break missingId;
      }

      id = R.id.chip_group_scroll;
      HorizontalScrollView chipGroupScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupScroll == null) {
        break missingId;
      }

      id = R.id.chip_group_version;
      ChipGroup chipGroupVersion = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupVersion == null) {
        break missingId;
      }

      // The root is the drawer, and the child search never examines the root, so the drawer is
      // taken by casting instead. A root that is not a DrawerLayout fails here with
      // ClassCastException, before the remaining lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.layout_bible_controls;
      LinearLayout layoutBibleControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutBibleControls == null) {
        break missingId;
      }

      id = R.id.layout_full;
      LinearLayout layoutFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutFull == null) {
        break missingId;
      }

      id = R.id.layout_lower_third;
      LinearLayout layoutLowerThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutLowerThird == null) {
        break missingId;
      }

      id = R.id.layout_lt_content;
      LinearLayout layoutLtContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutLtContent == null) {
        break missingId;
      }

      // Found by the child search, so this FrameLayout is a view inside the drawer and never the
      // drawer root itself.
      id = R.id.root_bible_proj;
      FrameLayout rootBibleProj = ViewBindings.findChildViewById(rootView, id);
      if (rootBibleProj == null) {
        break missingId;
      }

      id = R.id.rv_side_verses;
      RecyclerView rvSideVerses = ViewBindings.findChildViewById(rootView, id);
      if (rvSideVerses == null) {
        break missingId;
      }

      id = R.id.side_nav_panel;
      LinearLayout sideNavPanel = ViewBindings.findChildViewById(rootView, id);
      if (sideNavPanel == null) {
        break missingId;
      }

      id = R.id.tv_bible_nav;
      TextView tvBibleNav = ViewBindings.findChildViewById(rootView, id);
      if (tvBibleNav == null) {
        break missingId;
      }

      id = R.id.tv_full_ref;
      TextView tvFullRef = ViewBindings.findChildViewById(rootView, id);
      if (tvFullRef == null) {
        break missingId;
      }

      id = R.id.tv_full_text;
      TextView tvFullText = ViewBindings.findChildViewById(rootView, id);
      if (tvFullText == null) {
        break missingId;
      }

      id = R.id.tv_lt_ref;
      TextView tvLtRef = ViewBindings.findChildViewById(rootView, id);
      if (tvLtRef == null) {
        break missingId;
      }

      id = R.id.tv_lt_text;
      TextView tvLtText = ViewBindings.findChildViewById(rootView, id);
      if (tvLtText == null) {
        break missingId;
      }

      id = R.id.tv_side_title;
      TextView tvSideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSideTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast a second time here, giving the
      // same object already held in drawerLayout.
      return new ActivityBibleProjectionBinding((DrawerLayout) rootView, btnBibleClose, btnBibleNext,
          btnBiblePrev, btnOpenList, btnToggleMode, chipGroupScroll, chipGroupVersion, drawerLayout,
          layoutBibleControls, layoutFull, layoutLowerThird, layoutLtContent, rootBibleProj,
          rvSideVerses, sideNavPanel, tvBibleNav, tvFullRef, tvFullText, tvLtRef, tvLtText,
          tvSideTitle);
    }
    // Converts the failing id to its package:type/entry resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends here, before the constructor runs, so no binding with absent
    // views is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
