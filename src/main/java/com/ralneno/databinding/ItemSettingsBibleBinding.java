/*
 * Wraps the item_settings_bible layout, a LinearLayout holding a row LinearLayout and a value
 * TextView, and exposes both. Each inflate call ends in bind, which finds the row and then the
 * value by id and throws a NullPointerException naming whichever is missing first.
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

public final class ItemSettingsBibleBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final LinearLayout rowBibleVersion;

  @NonNull public final TextView tvBibleVersionValue;

  private ItemSettingsBibleBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout rowBibleVersion,
      @NonNull TextView tvBibleVersionValue) {
    this.rootView = rootView;
    this.rowBibleVersion = rowBibleVersion;
    this.tvBibleVersionValue = tvBibleVersionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBibleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsBibleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the LinearLayout as the inflater's return value; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_settings_bible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBibleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId:
    {
      id = R.id.row_bible_version;
      LinearLayout rowBibleVersion = ViewBindings.findChildViewById(rootView, id);
      if (rowBibleVersion == null) {
        break missingId;
      }

      // Reached only when row_bible_version was found; if this lookup fails, id now holds
      // tv_bible_version_value and that is the name reported.
      id = R.id.tv_bible_version_value;
      TextView tvBibleVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBibleVersionValue == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemSettingsBibleBinding((LinearLayout) rootView, rowBibleVersion, tvBibleVersionValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
