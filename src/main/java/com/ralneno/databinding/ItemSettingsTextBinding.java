/*
 * Holds typed references to the views of the item_settings_text layout: a row LinearLayout, a
 * font-size Slider and two value TextViews under a LinearLayout root. Both inflate overloads end
 * in bind, and callers may also pass an already inflated view straight to bind. bind looks up each
 * child by id and throws if any is absent, so every public field is non-null once an instance
 * exists.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.ralneno.R;

public final class ItemSettingsTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowAlignment;

  @NonNull
  public final Slider sliderFontSize;

  @NonNull
  public final TextView tvAlignValue;

  @NonNull
  public final TextView tvFontSizeValue;

  private ItemSettingsTextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rowAlignment, @NonNull Slider sliderFontSize,
      @NonNull TextView tvAlignValue, @NonNull TextView tvFontSizeValue) {
    this.rootView = rootView;
    this.rowAlignment = rowAlignment;
    this.sliderFontSize = sliderFontSize;
    this.tvAlignValue = tvAlignValue;
    this.tvFontSizeValue = tvFontSizeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false even when the caller asked to attach, so parent
    // only supplies layout params. The addView below does the attaching, which lets bind receive
    // the inflated root rather than parent.
    View root = inflater.inflate(R.layout.item_settings_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and the first missing one ends the search. If both the slider and
    // tv_align_value are absent, the message names only slider_font_size.
    missingId: {
      id = R.id.row_alignment;
      LinearLayout rowAlignment = ViewBindings.findChildViewById(rootView, id);
      if (rowAlignment == null) {
        break missingId;
      }

      id = R.id.slider_font_size;
      Slider sliderFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderFontSize == null) {
        break missingId;
      }

      id = R.id.tv_align_value;
      TextView tvAlignValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlignValue == null) {
        break missingId;
      }

      id = R.id.tv_font_size_value;
      TextView tvFontSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSizeValue == null) {
        break missingId;
      }

      // This cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here, after all four children were found.
      return new ItemSettingsTextBinding((LinearLayout) rootView, rowAlignment, sliderFontSize,
          tvAlignValue, tvFontSizeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
