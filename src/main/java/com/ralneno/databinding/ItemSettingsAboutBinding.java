/*
 * Wraps the item_settings_about layout, a LinearLayout holding a MaterialButton, a CardView and
 * two TextViews, and exposes those four children. bind finds them in the order button, card,
 * summary, version and builds the holder only when all exist. The first id not found stops the
 * search and is named in the thrown NullPointerException. Both inflate overloads inflate the
 * layout and then call bind.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralneno.R;

public final class ItemSettingsAboutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final MaterialButton btnOpenPdf;

  @NonNull public final CardView cardViewPdf;

  @NonNull public final TextView tvAboutSummary;

  @NonNull public final TextView tvVersion;

  private ItemSettingsAboutBinding(
      @NonNull LinearLayout rootView,
      @NonNull MaterialButton btnOpenPdf,
      @NonNull CardView cardViewPdf,
      @NonNull TextView tvAboutSummary,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnOpenPdf = btnOpenPdf;
    this.cardViewPdf = cardViewPdf;
    this.tvAboutSummary = tvAboutSummary;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsAboutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_about, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId:
    {
      id = R.id.btn_open_pdf;
      MaterialButton btnOpenPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenPdf == null) {
        break missingId;
      }

      id = R.id.card_view_pdf;
      // This CardView is a child found by id; the root handed back by getRoot is the LinearLayout
      // cast below.
      CardView cardViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPdf == null) {
        break missingId;
      }

      id = R.id.tv_about_summary;
      TextView tvAboutSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutSummary == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ItemSettingsAboutBinding(
          (LinearLayout) rootView, btnOpenPdf, cardViewPdf, tvAboutSummary, tvVersion);
    }
    // For example, if btn_open_pdf and card_view_pdf exist but tv_about_summary does not, id holds
    // tv_about_summary and tv_version is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
