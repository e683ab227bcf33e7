/*
 * Wraps the item_settings_colors layout, a LinearLayout with two LinearLayout rows and two value
 * TextViews for background and text color. bind checks the children in the order background row,
 * text row, background value, text value, and returns a holder only when all four exist. inflate
 * always hands off to bind after inflating.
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

import com.ralneno.R;

public final class ItemSettingsColorsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout rowBgColor;

  @NonNull public final LinearLayout rowTextColor;

  @NonNull public final TextView tvBgColorValue;

  @NonNull public final TextView tvTextColorValue;

  private ItemSettingsColorsBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout rowBgColor,
      @NonNull LinearLayout rowTextColor,
      @NonNull TextView tvBgColorValue,
      @NonNull TextView tvTextColorValue) {
    this.rootView = rootView;
    this.rowBgColor = rowBgColor;
    this.rowTextColor = rowTextColor;
    this.tvBgColorValue = tvBgColorValue;
    this.tvTextColorValue = tvTextColorValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsColorsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsColorsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root for bind, while a non-null parent
    // still shapes its layout params; attachment then happens through addView only when asked,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_settings_colors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsColorsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId:
    {
      // Rows are checked before the value TextViews, so a layout missing both row_text_color and
      // tv_bg_color_value reports row_text_color.
      id = R.id.row_bg_color;
      LinearLayout rowBgColor = ViewBindings.findChildViewById(rootView, id);
      if (rowBgColor == null) {
        break missingId;
      }

      id = R.id.row_text_color;
      LinearLayout rowTextColor = ViewBindings.findChildViewById(rootView, id);
      if (rowTextColor == null) {
        break missingId;
      }

      id = R.id.tv_bg_color_value;
      TextView tvBgColorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBgColorValue == null) {
        break missingId;
      }

      id = R.id.tv_text_color_value;
      TextView tvTextColorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTextColorValue == null) {
        break missingId;
      }

      return new ItemSettingsColorsBinding(
          (LinearLayout) rootView, rowBgColor, rowTextColor, tvBgColorValue, tvTextColorValue);
    }
    // getResourceName turns the failing id into its full resource name for the message; for
    // example, a missing tv_text_color_value is named only after the three earlier lookups pass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
