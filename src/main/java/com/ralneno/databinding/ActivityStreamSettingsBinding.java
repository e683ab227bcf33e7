/*
 * Gives typed access to the stream settings layout. That layout holds a start/stop button, chip
 * groups and chips for protocol and resolution, a URL field, a bitrate seek bar with its value
 * label, two switches, a toolbar and status views. The inflate methods create the tree from
 * R.layout.activity_stream_settings and pass it to bind. bind resolves all eighteen child views by
 * id and throws on the first missing one; only when none is missing does the private constructor
 * store them. The top view must be a LinearLayout.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralneno.R;

public final class ActivityStreamSettingsBinding implements ViewBinding {
  /**
   * Top view of the tree; bind casts it to LinearLayout, and getRoot returns it as is.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnStartStop;

  @NonNull
  public final ChipGroup chipGroupProtocol;

  /**
   * Each chip below is bound separately from its group; bind only checks that a view with the
   * chip's id exists under the root, not which group holds it.
   */
  @NonNull
  public final ChipGroup chipGroupRes;

  @NonNull
  public final Chip chipRes1080;

  @NonNull
  public final Chip chipRes480;

  @NonNull
  public final Chip chipRes720;

  @NonNull
  public final Chip chipRtmp;

  @NonNull
  public final Chip chipSrt;

  @NonNull
  public final Chip chipUdp;

  @NonNull
  public final TextInputEditText etStreamUrl;

  @NonNull
  public final TextInputLayout layoutUrl;

  @NonNull
  public final SeekBar seekBitrate;

  @NonNull
  public final SwitchMaterial swAudio;

  @NonNull
  public final SwitchMaterial swMainScreen;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvBitrateValue;

  @NonNull
  public final TextView tvStatusLabel;

  /**
   * Typed as plain View, so only base View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View viewStatusDot;

  /**
   * Only bind calls this, once every one of the eighteen lookups has returned a non-null view.
   */
  private ActivityStreamSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnStartStop, @NonNull ChipGroup chipGroupProtocol,
      @NonNull ChipGroup chipGroupRes, @NonNull Chip chipRes1080, @NonNull Chip chipRes480,
      @NonNull Chip chipRes720, @NonNull Chip chipRtmp, @NonNull Chip chipSrt,
      @NonNull Chip chipUdp, @NonNull TextInputEditText etStreamUrl,
      @NonNull TextInputLayout layoutUrl, @NonNull SeekBar seekBitrate,
      @NonNull SwitchMaterial swAudio, @NonNull SwitchMaterial swMainScreen,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvBitrateValue,
      @NonNull TextView tvStatusLabel, @NonNull View viewStatusDot) {
    this.rootView = rootView;
    this.btnStartStop = btnStartStop;
    this.chipGroupProtocol = chipGroupProtocol;
    this.chipGroupRes = chipGroupRes;
    this.chipRes1080 = chipRes1080;
    this.chipRes480 = chipRes480;
    this.chipRes720 = chipRes720;
    this.chipRtmp = chipRtmp;
    this.chipSrt = chipSrt;
    this.chipUdp = chipUdp;
    this.etStreamUrl = etStreamUrl;
    this.layoutUrl = layoutUrl;
    this.seekBitrate = seekBitrate;
    this.swAudio = swAudio;
    this.swMainScreen = swMainScreen;
    this.toolbar = toolbar;
    this.tvBitrateValue = tvBitrateValue;
    this.tvStatusLabel = tvStatusLabel;
    this.viewStatusDot = viewStatusDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root must be added to a
    // window or container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, with attach fixed at false; the separate
    // addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.activity_stream_settings, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result from any lookup breaks out to the error path, and falling through to the
    // return means every view was found.
    missingId: {
      // id is assigned before each lookup so that after a break it identifies the view that was
      // not found.
      id = R.id.btn_start_stop;
      MaterialButton btnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStop == null) {
        break missingId;
      }

      id = R.id.chip_group_protocol;
      ChipGroup chipGroupProtocol = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupProtocol == null) {
        break missingId;
      }

      id = R.id.chip_group_res;
      ChipGroup chipGroupRes = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupRes == null) {
        break missingId;
      }

      // Resolution chips are checked in id-name order, 1080 before 480 and 720, so when several
      // are absent the error names chip_res_1080.
      id = R.id.chip_res_1080;
      Chip chipRes1080 = ViewBindings.findChildViewById(rootView, id);
      if (chipRes1080 == null) {
        break missingId;
      }

      id = R.id.chip_res_480;
      Chip chipRes480 = ViewBindings.findChildViewById(rootView, id);
      if (chipRes480 == null) {
        break missingId;
      }

      id = R.id.chip_res_720;
      Chip chipRes720 = ViewBindings.findChildViewById(rootView, id);
      if (chipRes720 == null) {
        break missingId;
      }

      id = R.id.chip_rtmp;
      Chip chipRtmp = ViewBindings.findChildViewById(rootView, id);
      if (chipRtmp == null) {
        break missingId;
      }

      id = R.id.chip_srt;
      Chip chipSrt = ViewBindings.findChildViewById(rootView, id);
      if (chipSrt == null) {
        break missingId;
      }

      id = R.id.chip_udp;
      Chip chipUdp = ViewBindings.findChildViewById(rootView, id);
      if (chipUdp == null) {
        break missingId;
      }

      id = R.id.et_stream_url;
      TextInputEditText etStreamUrl = ViewBindings.findChildViewById(rootView, id);
      if (etStreamUrl == null) {
        break missingId;
      }

      id = R.id.layout_url;
      TextInputLayout layoutUrl = ViewBindings.findChildViewById(rootView, id);
      if (layoutUrl == null) {
        break missingId;
      }

      id = R.id.seek_bitrate;
      SeekBar seekBitrate = ViewBindings.findChildViewById(rootView, id);
      if (seekBitrate == null) {
        break missingId;
      }

      id = R.id.sw_audio;
      SwitchMaterial swAudio = ViewBindings.findChildViewById(rootView, id);
      if (swAudio == null) {
        break missingId;
      }

      id = R.id.sw_main_screen;
      SwitchMaterial swMainScreen = ViewBindings.findChildViewById(rootView, id);
      if (swMainScreen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bitrate_value;
      TextView tvBitrateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrateValue == null) {
        break missingId;
      }

      id = R.id.tv_status_label;
      TextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      // Looked up with the base View type, so any view class carrying this id satisfies the check.
      id = R.id.view_status_dot;
      View viewStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's top view is not a LinearLayout, but it
      // runs only after all lookups pass.
      return new ActivityStreamSettingsBinding((LinearLayout) rootView, btnStartStop,
          chipGroupProtocol, chipGroupRes, chipRes1080, chipRes480, chipRes720, chipRtmp, chipSrt,
          chipUdp, etStreamUrl, layoutUrl, seekBitrate, swAudio, swMainScreen, toolbar,
          tvBitrateValue, tvStatusLabel, viewStatusDot);
    }
    // Resolves the last id tried to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
