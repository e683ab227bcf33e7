/*
 * Gives typed, direct references to the views of the item_settings_mode layout, so callers need no
 * id lookups of their own. Control runs from either inflate overload, which inflates
 * R.layout.item_settings_mode and may add it to a parent, into bind. bind resolves each of the 28
 * required child ids under the root and passes them all, with the root, to the private
 * constructor. The resulting object only stores references: it has no other state, and every field
 * is final and set once. A layout that lacks any listed id, or whose root is not a LinearLayout,
 * makes bind throw instead of returning a partly filled binding.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ralneno.R;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private; implementing ViewBinding lets generic code reach the root through getRoot.
 */
public final class ItemSettingsModeBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as the LinearLayout that bind cast the
   * root to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this holds the view found under the root for its matching
   * layout id; bind checks it is non-null before construction, so callers can use it without a
   * null check.
   */
  @NonNull
  public final RadioButton radioFullscreen;

  @NonNull
  public final RadioButton radioLowerThird;

  @NonNull
  public final RadioButton rbLtCustom;

  @NonNull
  public final RadioButton rbLtStyled;

  @NonNull
  public final RadioGroup rgLtDesign;

  @NonNull
  public final LinearLayout rowLtBarColor;

  @NonNull
  public final LinearLayout rowLtFontSize;

  @NonNull
  public final LinearLayout rowSelectLtImage;

  @NonNull
  public final Slider sliderLtFontSize;

  @NonNull
  public final Slider sliderLtHeight;

  @NonNull
  public final Slider sliderLtMB;

  @NonNull
  public final Slider sliderLtML;

  @NonNull
  public final Slider sliderLtMR;

  @NonNull
  public final Slider sliderLtMT;

  @NonNull
  public final Slider sliderLtOpacity;

  @NonNull
  public final Slider sliderLtScale;

  @NonNull
  public final SwitchMaterial switchAutoAdvance;

  @NonNull
  public final SwitchMaterial switchLtAutoSize;

  @NonNull
  public final SwitchMaterial switchMirror;

  @NonNull
  public final TextView tvLtBarColorValue;

  @NonNull
  public final TextView tvLtFontSizeValue;

  @NonNull
  public final TextView tvLtHeightValue;

  @NonNull
  public final TextView tvLtMBValue;

  @NonNull
  public final TextView tvLtMLValue;

  @NonNull
  public final TextView tvLtMRValue;

  @NonNull
  public final TextView tvLtMTValue;

  @NonNull
  public final TextView tvLtOpacityValue;

  @NonNull
  public final TextView tvLtScaleValue;

  /**
   * Stores the views it is given without any lookup or check of its own, so the argument order
   * must match the field list exactly; bind is its only caller.
   */
  private ItemSettingsModeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioFullscreen, @NonNull RadioButton radioLowerThird,
      @NonNull RadioButton rbLtCustom, @NonNull RadioButton rbLtStyled,
      @NonNull RadioGroup rgLtDesign, @NonNull LinearLayout rowLtBarColor,
      @NonNull LinearLayout rowLtFontSize, @NonNull LinearLayout rowSelectLtImage,
      @NonNull Slider sliderLtFontSize, @NonNull Slider sliderLtHeight, @NonNull Slider sliderLtMB,
      @NonNull Slider sliderLtML, @NonNull Slider sliderLtMR, @NonNull Slider sliderLtMT,
      @NonNull Slider sliderLtOpacity, @NonNull Slider sliderLtScale,
      @NonNull SwitchMaterial switchAutoAdvance, @NonNull SwitchMaterial switchLtAutoSize,
      @NonNull SwitchMaterial switchMirror, @NonNull TextView tvLtBarColorValue,
      @NonNull TextView tvLtFontSizeValue, @NonNull TextView tvLtHeightValue,
      @NonNull TextView tvLtMBValue, @NonNull TextView tvLtMLValue, @NonNull TextView tvLtMRValue,
      @NonNull TextView tvLtMTValue, @NonNull TextView tvLtOpacityValue,
      @NonNull TextView tvLtScaleValue) {
    this.rootView = rootView;
    this.radioFullscreen = radioFullscreen;
    this.radioLowerThird = radioLowerThird;
    this.rbLtCustom = rbLtCustom;
    this.rbLtStyled = rbLtStyled;
    this.rgLtDesign = rgLtDesign;
    this.rowLtBarColor = rowLtBarColor;
    this.rowLtFontSize = rowLtFontSize;
    this.rowSelectLtImage = rowSelectLtImage;
    this.sliderLtFontSize = sliderLtFontSize;
    this.sliderLtHeight = sliderLtHeight;
    this.sliderLtMB = sliderLtMB;
    this.sliderLtML = sliderLtML;
    this.sliderLtMR = sliderLtMR;
    this.sliderLtMT = sliderLtMT;
    this.sliderLtOpacity = sliderLtOpacity;
    this.sliderLtScale = sliderLtScale;
    this.switchAutoAdvance = switchAutoAdvance;
    this.switchLtAutoSize = switchLtAutoSize;
    this.switchMirror = switchMirror;
    this.tvLtBarColorValue = tvLtBarColorValue;
    this.tvLtFontSizeValue = tvLtFontSizeValue;
    this.tvLtHeightValue = tvLtHeightValue;
    this.tvLtMBValue = tvLtMBValue;
    this.tvLtMLValue = tvLtMLValue;
    this.tvLtMRValue = tvLtMRValue;
    this.tvLtMTValue = tvLtMTValue;
    this.tvLtOpacityValue = tvLtOpacityValue;
    this.tvLtScaleValue = tvLtScaleValue;
  }

  /**
   * Returns the same LinearLayout instance that was passed to bind, which is how ViewBinding
   * exposes the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build layout params for the root, so the root's
   * layout_* attributes are not applied at inflation time.
   */
  @NonNull
  public static ItemSettingsModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so parent only supplies layout params; attaching
    // is done separately below, which keeps the inflated layout root, not the parent, as the view
    // handed to bind.
    View root = inflater.inflate(R.layout.item_settings_mode, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout with a missing id has already been added to parent
    // by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first absent one; id is set just
   * before each lookup, so after an early exit it names exactly the view that was missing.
   */
  @NonNull
  public static ItemSettingsModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning, so control falls
    // through to the shared error code after it; reaching the return statement means all 28 views
    // were found.
    missingId: {
      id = R.id.radio_fullscreen;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and finds
      // nothing when rootView is not a ViewGroup, so such a root fails here on radio_fullscreen. A
      // view with the id but of another class fails the assignment with ClassCastException.
      RadioButton radioFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (radioFullscreen == null) {
        break missingId;
      }

      id = R.id.radio_lower_third;
      RadioButton radioLowerThird = ViewBindings.findChildViewById(rootView, id);
      if (radioLowerThird == null) {
        break missingId;
      }

      // Example: if the layout has radio_fullscreen and radio_lower_third but not rb_lt_custom, id
      // equals R.id.rb_lt_custom when the break happens, and the message ends with a name of the
      // form package:id/rb_lt_custom.
      id = R.id.rb_lt_custom;
      RadioButton rbLtCustom = ViewBindings.findChildViewById(rootView, id);
      if (rbLtCustom == null) {
        break missingId;
      }

      id = R.id.rb_lt_styled;
      RadioButton rbLtStyled = ViewBindings.findChildViewById(rootView, id);
      if (rbLtStyled == null) {
        break missingId;
      }

      id = R.id.rg_lt_design;
      RadioGroup rgLtDesign = ViewBindings.findChildViewById(rootView, id);
      if (rgLtDesign == null) {
        break missingId;
      }

      id = R.id.row_lt_bar_color;
      LinearLayout rowLtBarColor = ViewBindings.findChildViewById(rootView, id);
      if (rowLtBarColor == null) {
        break missingId;
      }

      id = R.id.row_lt_font_size;
      LinearLayout rowLtFontSize = ViewBindings.findChildViewById(rootView, id);
      if (rowLtFontSize == null) {
        break missingId;
      }

      id = R.id.row_select_lt_image;
      LinearLayout rowSelectLtImage = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectLtImage == null) {
        break missingId;
      }

      id = R.id.slider_lt_font_size;
      Slider sliderLtFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderLtFontSize == null) {
        break missingId;
      }

      id = R.id.slider_lt_height;
      Slider sliderLtHeight = ViewBindings.findChildViewById(rootView, id);
      if (sliderLtHeight == null) {
        break missingId;
      }

      id = R.id.slider_lt_m_b;
      Slider sliderLtMB = ViewBindings.findChildViewById(rootView, id);
      if (sliderLtMB == null) {
        break missingId;
      }

      id = R.id.slider_lt_m_l;
      Slider sliderLtML = ViewBindings.findChildViewById(rootView, id);
      if (sliderLtML == null) {
        break missingId;
      }

      id = R.id.slider_lt_m_r;
      Slider sliderLtMR = ViewBindings.findChildViewById(rootView, id);
      if (sliderLtMR == null) {
        break missingId;
      }

      id = R.id.slider_lt_m_t;
      Slider sliderLtMT = ViewBindings.findChildViewById(rootView, id);
      if (sliderLtMT == null) {
        break missingId;
      }

      id = R.id.slider_lt_opacity;
      Slider sliderLtOpacity = ViewBindings.findChildViewById(rootView, id);
      if (sliderLtOpacity == null) {
        break missingId;
      }

      id = R.id.slider_lt_scale;
      Slider sliderLtScale = ViewBindings.findChildViewById(rootView, id);
      if (sliderLtScale == null) {
        break missingId;
      }

      id = R.id.switch_auto_advance;
      SwitchMaterial switchAutoAdvance = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoAdvance == null) {
        break missingId;
      }

      id = R.id.switch_lt_auto_size;
      SwitchMaterial switchLtAutoSize = ViewBindings.findChildViewById(rootView, id);
      if (switchLtAutoSize == null) {
        break missingId;
      }

      id = R.id.switch_mirror;
      SwitchMaterial switchMirror = ViewBindings.findChildViewById(rootView, id);
      if (switchMirror == null) {
        break missingId;
      }

      id = R.id.tv_lt_bar_color_value;
      TextView tvLtBarColorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLtBarColorValue == null) {
        break missingId;
      }

      id = R.id.tv_lt_font_size_value;
      TextView tvLtFontSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLtFontSizeValue == null) {
        break missingId;
      }

      id = R.id.tv_lt_height_value;
      TextView tvLtHeightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLtHeightValue == null) {
        break missingId;
      }

      id = R.id.tv_lt_m_b_value;
      TextView tvLtMBValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLtMBValue == null) {
        break missingId;
      }

      id = R.id.tv_lt_m_l_value;
      TextView tvLtMLValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLtMLValue == null) {
        break missingId;
      }

      id = R.id.tv_lt_m_r_value;
      TextView tvLtMRValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLtMRValue == null) {
        break missingId;
      }

      id = R.id.tv_lt_m_t_value;
      TextView tvLtMTValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLtMTValue == null) {
        break missingId;
      }

      id = R.id.tv_lt_opacity_value;
      TextView tvLtOpacityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLtOpacityValue == null) {
        break missingId;
      }

      id = R.id.tv_lt_scale_value;
      TextView tvLtScaleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLtScaleValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root that is some other ViewGroup
      // passes every lookup and then fails here with ClassCastException rather than the missing-id
      // error.
      return new ItemSettingsModeBinding((LinearLayout) rootView, radioFullscreen, radioLowerThird,
          rbLtCustom, rbLtStyled, rgLtDesign, rowLtBarColor, rowLtFontSize, rowSelectLtImage,
          sliderLtFontSize, sliderLtHeight, sliderLtMB, sliderLtML, sliderLtMR, sliderLtMT,
          sliderLtOpacity, sliderLtScale, switchAutoAdvance, switchLtAutoSize, switchMirror,
          tvLtBarColorValue, tvLtFontSizeValue, tvLtHeightValue, tvLtMBValue, tvLtMLValue,
          tvLtMRValue, tvLtMTValue, tvLtOpacityValue, tvLtScaleValue);
    }
    // getResourceName turns the failing numeric id into a readable package:type/entry name for the
    // message; the NullPointerException signals a required view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
