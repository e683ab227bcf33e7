/*
 * Wraps the item_settings_bg_media layout, a LinearLayout with a RadioGroup and three RadioButtons
 * for the background type, two LinearLayout rows and two SwitchMaterial toggles, and exposes all
 * eight children. Building a holder runs inflate, then bind, which looks each child up by id in a
 * fixed order. bind either returns a holder with every reference set or throws a
 * NullPointerException naming the first id it could not find. The RadioButtons and their
 * RadioGroup are found by separate lookups, so bind does not check that the buttons sit inside the
 * group.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralneno.R;

public final class ItemSettingsBgMediaBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final RadioButton rbBgColor;

  @NonNull public final RadioButton rbBgImage;

  @NonNull public final RadioButton rbBgVideo;

  @NonNull public final RadioGroup rgBgType;

  @NonNull public final LinearLayout rowSelectBgImage;

  @NonNull public final LinearLayout rowSelectBgVideo;

  @NonNull public final SwitchMaterial switchShowRef;

  @NonNull public final SwitchMaterial switchShowTitle;

  private ItemSettingsBgMediaBinding(
      @NonNull LinearLayout rootView,
      @NonNull RadioButton rbBgColor,
      @NonNull RadioButton rbBgImage,
      @NonNull RadioButton rbBgVideo,
      @NonNull RadioGroup rgBgType,
      @NonNull LinearLayout rowSelectBgImage,
      @NonNull LinearLayout rowSelectBgVideo,
      @NonNull SwitchMaterial switchShowRef,
      @NonNull SwitchMaterial switchShowTitle) {
    this.rootView = rootView;
    this.rbBgColor = rbBgColor;
    this.rbBgImage = rbBgImage;
    this.rbBgVideo = rbBgVideo;
    this.rgBgType = rgBgType;
    this.rowSelectBgImage = rowSelectBgImage;
    this.rowSelectBgVideo = rowSelectBgVideo;
    this.switchShowRef = switchShowRef;
    this.switchShowTitle = switchShowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBgMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBgMediaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself, so bind
    // receives the LinearLayout; adding it to parent afterwards gives the same attachment the
    // inflater would have done.
    View root = inflater.inflate(R.layout.item_settings_bg_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBgMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId:
    {
      // Lookups go radio buttons first, then the group, the rows and the switches; with several
      // views absent, the message names only the first in this order.
      id = R.id.rb_bg_color;
      RadioButton rbBgColor = ViewBindings.findChildViewById(rootView, id);
      if (rbBgColor == null) {
        break missingId;
      }

      id = R.id.rb_bg_image;
      RadioButton rbBgImage = ViewBindings.findChildViewById(rootView, id);
      if (rbBgImage == null) {
        break missingId;
      }

      id = R.id.rb_bg_video;
      RadioButton rbBgVideo = ViewBindings.findChildViewById(rootView, id);
      if (rbBgVideo == null) {
        break missingId;
      }

      id = R.id.rg_bg_type;
      // A view with this id but a different class throws ClassCastException at this assignment
      // instead of reaching the null check.
      RadioGroup rgBgType = ViewBindings.findChildViewById(rootView, id);
      if (rgBgType == null) {
        break missingId;
      }

      id = R.id.row_select_bg_image;
      LinearLayout rowSelectBgImage = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectBgImage == null) {
        break missingId;
      }

      id = R.id.row_select_bg_video;
      LinearLayout rowSelectBgVideo = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectBgVideo == null) {
        break missingId;
      }

      id = R.id.switch_show_ref;
      SwitchMaterial switchShowRef = ViewBindings.findChildViewById(rootView, id);
      if (switchShowRef == null) {
        break missingId;
      }

      id = R.id.switch_show_title;
      SwitchMaterial switchShowTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchShowTitle == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast needs the layout root to be a LinearLayout, else it
      // throws ClassCastException.
      return new ItemSettingsBgMediaBinding(
          (LinearLayout) rootView,
          rbBgColor,
          rbBgImage,
          rbBgVideo,
          rgBgType,
          rowSelectBgImage,
          rowSelectBgVideo,
          switchShowRef,
          switchShowTitle);
    }
    // For example, if every view except switch_show_title is found, the seven earlier steps pass,
    // id holds switch_show_title, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
