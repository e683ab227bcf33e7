/*
 * Holds typed references to the root LinearLayout of item_settings_stats and its twelve required
 * children: three ProgressBars, eight TextViews and one UsageChart. Either inflate overload
 * inflates the layout, optionally adds it to a parent, and then calls bind. bind looks up each id
 * in a fixed order and either builds the binding from the complete set or throws with the first
 * missing id's resource name. The object keeps only these final references and has no other state.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralneno.R;
import com.ralneno.views.UsageChart;

/**
 * Construction goes only through bind, since the constructor is private; getRoot exposes the root
 * through the ViewBinding interface.
 */
public final class ItemSettingsStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbStatGbf;

  @NonNull
  public final ProgressBar pbStatSda;

  @NonNull
  public final ProgressBar pbStatSy;

  @NonNull
  public final TextView tvFrequentSongs;

  @NonNull
  public final TextView tvStatBible;

  @NonNull
  public final TextView tvStatBulletins;

  @NonNull
  public final TextView tvStatGbfPct;

  @NonNull
  public final TextView tvStatSdaPct;

  @NonNull
  public final TextView tvStatSongs;

  @NonNull
  public final TextView tvStatSyPct;

  @NonNull
  public final TextView tvStatVersion;

  /**
   * UsageChart comes from com.ralneno.views; whatever view carries usage_chart is assigned to this
   * type in bind, so a view of another class under that id fails with ClassCastException.
   */
  @NonNull
  public final UsageChart usageChart;

  /**
   * Copies the root and the twelve child views, all already checked in bind, into final fields
   * without further checks.
   */
  private ItemSettingsStatsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbStatGbf,
      @NonNull ProgressBar pbStatSda, @NonNull ProgressBar pbStatSy,
      @NonNull TextView tvFrequentSongs, @NonNull TextView tvStatBible,
      @NonNull TextView tvStatBulletins, @NonNull TextView tvStatGbfPct,
      @NonNull TextView tvStatSdaPct, @NonNull TextView tvStatSongs, @NonNull TextView tvStatSyPct,
      @NonNull TextView tvStatVersion, @NonNull UsageChart usageChart) {
    this.rootView = rootView;
    this.pbStatGbf = pbStatGbf;
    this.pbStatSda = pbStatSda;
    this.pbStatSy = pbStatSy;
    this.tvFrequentSongs = tvFrequentSongs;
    this.tvStatBible = tvStatBible;
    this.tvStatBulletins = tvStatBulletins;
    this.tvStatGbfPct = tvStatGbfPct;
    this.tvStatSdaPct = tvStatSdaPct;
    this.tvStatSongs = tvStatSongs;
    this.tvStatSyPct = tvStatSyPct;
    this.tvStatVersion = tvStatVersion;
    this.usageChart = usageChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_* attributes are not applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout root as the returned view; the manual
    // addView then needs a non-null parent and happens before bind, so a missing id throws after
    // the view is already attached.
    View root = inflater.inflate(R.layout.item_settings_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsStatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the shared error code below. Example: with all
    // three progress bars present but tv_frequent_songs missing, the fourth check breaks out with
    // id equal to R.id.tv_frequent_songs.
    missingId: {
      id = R.id.pb_stat_gbf;
      ProgressBar pbStatGbf = ViewBindings.findChildViewById(rootView, id);
      if (pbStatGbf == null) {
        break missingId;
      }

      id = R.id.pb_stat_sda;
      ProgressBar pbStatSda = ViewBindings.findChildViewById(rootView, id);
      if (pbStatSda == null) {
        break missingId;
      }

      id = R.id.pb_stat_sy;
      ProgressBar pbStatSy = ViewBindings.findChildViewById(rootView, id);
      if (pbStatSy == null) {
        break missingId;
      }

      id = R.id.tv_frequent_songs;
      TextView tvFrequentSongs = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequentSongs == null) {
        break missingId;
      }

      id = R.id.tv_stat_bible;
      TextView tvStatBible = ViewBindings.findChildViewById(rootView, id);
      if (tvStatBible == null) {
        break missingId;
      }

      id = R.id.tv_stat_bulletins;
      TextView tvStatBulletins = ViewBindings.findChildViewById(rootView, id);
      if (tvStatBulletins == null) {
        break missingId;
      }

      id = R.id.tv_stat_gbf_pct;
      TextView tvStatGbfPct = ViewBindings.findChildViewById(rootView, id);
      if (tvStatGbfPct == null) {
        break missingId;
      }

      id = R.id.tv_stat_sda_pct;
      TextView tvStatSdaPct = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSdaPct == null) {
        break missingId;
      }

      id = R.id.tv_stat_songs;
      TextView tvStatSongs = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSongs == null) {
        break missingId;
      }

      id = R.id.tv_stat_sy_pct;
      TextView tvStatSyPct = ViewBindings.findChildViewById(rootView, id);
      if (tvStatSyPct == null) {
        break missingId;
      }

      id = R.id.tv_stat_version;
      TextView tvStatVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvStatVersion == null) {
        break missingId;
      }

      id = R.id.usage_chart;
      UsageChart usageChart = ViewBindings.findChildViewById(rootView, id);
      if (usageChart == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemSettingsStatsBinding((LinearLayout) rootView, pbStatGbf, pbStatSda, pbStatSy,
          tvFrequentSongs, tvStatBible, tvStatBulletins, tvStatGbfPct, tvStatSdaPct, tvStatSongs,
          tvStatSyPct, tvStatVersion, usageChart);
    }
    // getResourceName turns the failing numeric id into a readable package:type/entry name, which
    // is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
