/*
 * Collects the twenty-two child views of the fragment_dashboard layout, under a ScrollView root,
 * into public final fields: six MaterialButtons, a CardView, three ImageViews, three layout
 * containers, two RecyclerViews and seven TextViews. inflate produces the view tree and always
 * hands off to bind. bind resolves each child by id in declaration order and constructs the
 * binding only when every lookup succeeds. The constructor is private and only bind calls it, so
 * any instance a caller obtains has all fields non-null and tied to the root that getRoot returns.
 * A missing child or a root that is not a ScrollView makes bind throw instead of returning.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralneno.R;

/**
 * An instance keeps strong references to every view in the tree and nothing here releases them, so
 * a holder that outlives the views keeps the whole tree in memory.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * getRoot returns this typed as ScrollView, narrowing the plain View return type of the
   * ViewBinding interface.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnGraphicToggle;

  @NonNull
  public final MaterialButton btnModeToggle;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnPrev;

  @NonNull
  public final MaterialButton btnProject;

  @NonNull
  public final MaterialButton btnStop;

  @NonNull
  public final CardView cardNow;

  @NonNull
  public final ImageView ivCastIcon;

  @NonNull
  public final ImageView ivHdmiIcon;

  @NonNull
  public final ImageView ivRtspIcon;

  @NonNull
  public final LinearLayout layoutCastStatus;

  @NonNull
  public final LinearLayout layoutNavControls;

  @NonNull
  public final FrameLayout layoutRvContainer;

  @NonNull
  public final RecyclerView rvRecent;

  @NonNull
  public final RecyclerView rvSlides;

  @NonNull
  public final TextView tvCastStatus;

  @NonNull
  public final TextView tvHdmiStatus;

  @NonNull
  public final TextView tvNoRecent;

  @NonNull
  public final TextView tvNowSlide;

  @NonNull
  public final TextView tvNowSub;

  @NonNull
  public final TextView tvNowTitle;

  @NonNull
  public final TextView tvStreamStatus;

  /**
   * Argument order must match the call at the end of bind; six parameters are MaterialButtons and
   * seven are TextViews, so swapping two of the same type would still compile.
   */
  private FragmentDashboardBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnGraphicToggle, @NonNull MaterialButton btnModeToggle,
      @NonNull MaterialButton btnNext, @NonNull MaterialButton btnPrev,
      @NonNull MaterialButton btnProject, @NonNull MaterialButton btnStop,
      @NonNull CardView cardNow, @NonNull ImageView ivCastIcon, @NonNull ImageView ivHdmiIcon,
      @NonNull ImageView ivRtspIcon, @NonNull LinearLayout layoutCastStatus,
      @NonNull LinearLayout layoutNavControls, @NonNull FrameLayout layoutRvContainer,
      @NonNull RecyclerView rvRecent, @NonNull RecyclerView rvSlides,
      @NonNull TextView tvCastStatus, @NonNull TextView tvHdmiStatus,
      @NonNull TextView tvNoRecent, @NonNull TextView tvNowSlide, @NonNull TextView tvNowSub,
      @NonNull TextView tvNowTitle, @NonNull TextView tvStreamStatus) {
    this.rootView = rootView;
    this.btnGraphicToggle = btnGraphicToggle;
    this.btnModeToggle = btnModeToggle;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.btnProject = btnProject;
    this.btnStop = btnStop;
    this.cardNow = cardNow;
    this.ivCastIcon = ivCastIcon;
    this.ivHdmiIcon = ivHdmiIcon;
    this.ivRtspIcon = ivRtspIcon;
    this.layoutCastStatus = layoutCastStatus;
    this.layoutNavControls = layoutNavControls;
    this.layoutRvContainer = layoutRvContainer;
    this.rvRecent = rvRecent;
    this.rvSlides = rvSlides;
    this.tvCastStatus = tvCastStatus;
    this.tvHdmiStatus = tvHdmiStatus;
    this.tvNoRecent = tvNoRecent;
    this.tvNowSlide = tvNowSlide;
    this.tvNowSub = tvNowSub;
    this.tvNowTitle = tvNowTitle;
    this.tvStreamStatus = tvStreamStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes get no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the ScrollView itself; parent, when given, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown while the root
    // is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it identifies the view that failed.
    int id;
    // Labeled block: any break skips the return and falls through to the error path below.
    missingId: {
      id = R.id.btn_graphic_toggle;
      // findChildViewById returns null when no descendant of rootView has this id; assigning to a
      // typed local adds a cast, so a view of the wrong class throws ClassCastException instead of
      // breaking.
      MaterialButton btnGraphicToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnGraphicToggle == null) {
        break missingId;
      }

      id = R.id.btn_mode_toggle;
      MaterialButton btnModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnModeToggle == null) {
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

      id = R.id.btn_project;
      MaterialButton btnProject = ViewBindings.findChildViewById(rootView, id);
      if (btnProject == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      MaterialButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.card_now;
      CardView cardNow = ViewBindings.findChildViewById(rootView, id);
      if (cardNow == null) {
        break missingId;
      }

      id = R.id.iv_cast_icon;
      ImageView ivCastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCastIcon == null) {
        break missingId;
      }

      id = R.id.iv_hdmi_icon;
      ImageView ivHdmiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHdmiIcon == null) {
        break missingId;
      }

      id = R.id.iv_rtsp_icon;
      ImageView ivRtspIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRtspIcon == null) {
        break missingId;
      }

      id = R.id.layout_cast_status;
      LinearLayout layoutCastStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutCastStatus == null) {
        break missingId;
      }

      id = R.id.layout_nav_controls;
      LinearLayout layoutNavControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavControls == null) {
        break missingId;
      }

      id = R.id.layout_rv_container;
      FrameLayout layoutRvContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutRvContainer == null) {
        break missingId;
      }

      id = R.id.rv_recent;
      RecyclerView rvRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvRecent == null) {
        break missingId;
      }

      id = R.id.rv_slides;
      RecyclerView rvSlides = ViewBindings.findChildViewById(rootView, id);
      if (rvSlides == null) {
        break missingId;
      }

      id = R.id.tv_cast_status;
      TextView tvCastStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCastStatus == null) {
        break missingId;
      }

      id = R.id.tv_hdmi_status;
      TextView tvHdmiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHdmiStatus == null) {
        break missingId;
      }

      id = R.id.tv_no_recent;
      TextView tvNoRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecent == null) {
        break missingId;
      }

      id = R.id.tv_now_slide;
      TextView tvNowSlide = ViewBindings.findChildViewById(rootView, id);
      if (tvNowSlide == null) {
        break missingId;
      }

      id = R.id.tv_now_sub;
      TextView tvNowSub = ViewBindings.findChildViewById(rootView, id);
      if (tvNowSub == null) {
        break missingId;
      }

      id = R.id.tv_now_title;
      TextView tvNowTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNowTitle == null) {
        break missingId;
      }

      id = R.id.tv_stream_status;
      TextView tvStreamStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentDashboardBinding((ScrollView) rootView, btnGraphicToggle, btnModeToggle,
          btnNext, btnPrev, btnProject, btnStop, cardNow, ivCastIcon, ivHdmiIcon, ivRtspIcon,
          layoutCastStatus, layoutNavControls, layoutRvContainer, rvRecent, rvSlides, tvCastStatus,
          tvHdmiStatus, tvNoRecent, tvNowSlide, tvNowSub, tvNowTitle, tvStreamStatus);
    }
    // getResourceName gives the package:type/name form, for example com.ralneno:id/btn_next.
    String missingId = rootView.getResources().getResourceName(id);
    // If tv_now_sub and tv_stream_status are both absent, tv_now_sub is checked first, so only its
    // name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
