/*
 * Wraps the inflated projection screen layout and exposes each of its required child views as a
 * final field, so callers avoid repeated id lookups. Either inflate method builds the view tree
 * from R.layout.activity_projection and hands it to bind. bind looks up every child by id, stops
 * at the first one that is absent, and only then calls the private constructor. The top view is a
 * DrawerLayout, so a tree whose top view is another type cannot be bound. Instances keep no state
 * beyond the view references captured once at construction.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralneno.R;

public final class ActivityProjectionBinding implements ViewBinding {
  /**
   * Top view of the bound tree; bind casts its argument to DrawerLayout before storing it here,
   * and getRoot returns it unchanged.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPrev;

  @NonNull
  public final MaterialButton btnSlides;

  @NonNull
  public final MaterialButton btnToggleMode;

  /**
   * Same object as rootView, because bind sets it from the same cast; it is the root drawer, not a
   * nested child found by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout layoutControls;

  @NonNull
  public final LinearLayout layoutFull;

  @NonNull
  public final LinearLayout layoutLowerThird;

  @NonNull
  public final LinearLayout layoutLtContent;

  @NonNull
  public final FrameLayout rootProjection;

  @NonNull
  public final RecyclerView rvSlideNav;

  @NonNull
  public final TextView tvFullLyrics;

  @NonNull
  public final TextView tvFullTitle;

  @NonNull
  public final TextView tvLtCounter;

  @NonNull
  public final TextView tvLtLyrics;

  @NonNull
  public final TextView tvLtTitle;

  @NonNull
  public final TextView tvSlideCounter;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private ActivityProjectionBinding(@NonNull DrawerLayout rootView, @NonNull MaterialButton btnClose,
      @NonNull MaterialButton btnNext, @NonNull MaterialButton btnPrev,
      @NonNull MaterialButton btnSlides, @NonNull MaterialButton btnToggleMode,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout layoutControls,
      @NonNull LinearLayout layoutFull, @NonNull LinearLayout layoutLowerThird,
      @NonNull LinearLayout layoutLtContent, @NonNull FrameLayout rootProjection,
      @NonNull RecyclerView rvSlideNav, @NonNull TextView tvFullLyrics,
      @NonNull TextView tvFullTitle, @NonNull TextView tvLtCounter, @NonNull TextView tvLtLyrics,
      @NonNull TextView tvLtTitle, @NonNull TextView tvSlideCounter) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.btnSlides = btnSlides;
    this.btnToggleMode = btnToggleMode;
    this.drawerLayout = drawerLayout;
    this.layoutControls = layoutControls;
    this.layoutFull = layoutFull;
    this.layoutLowerThird = layoutLowerThird;
    this.layoutLtContent = layoutLtContent;
    this.rootProjection = rootProjection;
    this.rvSlideNav = rvSlideNav;
    this.tvFullLyrics = tvFullLyrics;
    this.tvFullTitle = tvFullTitle;
    this.tvLtCounter = tvLtCounter;
    this.tvLtLyrics = tvLtLyrics;
    this.tvLtTitle = tvLtTitle;
    this.tvSlideCounter = tvSlideCounter;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached; the caller must attach it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root from it, but always with
    // attach false, so the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.activity_projection, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProjectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: every failed lookup breaks out to the error path below and skips the
    // constructor, so reaching the return means all lookups succeeded.
    missingId: {
      // id is set before each lookup so that after a break it still holds the id that was not
      // found; lookups run in field-name order, so only the first missing view in that order is
      // reported.
      id = R.id.btn_close;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      MaterialButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_slides;
      MaterialButton btnSlides = ViewBindings.findChildViewById(rootView, id);
      if (btnSlides == null) {
        break missingId;
      }

      id = R.id.btn_toggle_mode;
      MaterialButton btnToggleMode = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMode == null) {
        break missingId;
      }

      // No lookup here, because the root itself is the drawer; this cast throws ClassCastException
      // if the inflated tree's top view is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.layout_controls;
      LinearLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutControls == null) {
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

      id = R.id.root_projection;
      FrameLayout rootProjection = ViewBindings.findChildViewById(rootView, id);
      if (rootProjection == null) {
        break missingId;
      }

      id = R.id.rv_slide_nav;
      RecyclerView rvSlideNav = ViewBindings.findChildViewById(rootView, id);
      if (rvSlideNav == null) {
        break missingId;
      }

      id = R.id.tv_full_lyrics;
      TextView tvFullLyrics = ViewBindings.findChildViewById(rootView, id);
      if (tvFullLyrics == null) {
        break missingId;
      }

      id = R.id.tv_full_title;
      TextView tvFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFullTitle == null) {
        break missingId;
      }

      id = R.id.tv_lt_counter;
      TextView tvLtCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvLtCounter == null) {
        break missingId;
      }

      id = R.id.tv_lt_lyrics;
      TextView tvLtLyrics = ViewBindings.findChildViewById(rootView, id);
      if (tvLtLyrics == null) {
        break missingId;
      }

      id = R.id.tv_lt_title;
      TextView tvLtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLtTitle == null) {
        break missingId;
      }

      id = R.id.tv_slide_counter;
      TextView tvSlideCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideCounter == null) {
        break missingId;
      }

      return new ActivityProjectionBinding((DrawerLayout) rootView, btnClose, btnNext, btnPrev,
          btnSlides, btnToggleMode, drawerLayout, layoutControls, layoutFull, layoutLowerThird,
          layoutLtContent, rootProjection, rvSlideNav, tvFullLyrics, tvFullTitle, tvLtCounter,
          tvLtLyrics, tvLtTitle, tvSlideCounter);
    }
    // Turns the numeric id into its full resource name, such as package:id/tv_lt_title when that
    // view is the first one missing, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
