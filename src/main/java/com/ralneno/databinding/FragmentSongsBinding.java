/*
 * Exposes the six child views of the fragment_songs layout, under a CoordinatorLayout root, as
 * public final fields: a ChipGroup, a TextInputEditText, a FloatingActionButton, a RecyclerView
 * and two TextViews. Both inflate overloads build the tree and pass its root to bind, which looks
 * each child up by id in field order. bind returns a binding only when all six are found and the
 * root is a CoordinatorLayout; otherwise it throws, so a held instance never contains a null
 * field.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ralneno.R;

public final class FragmentSongsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ChipGroup chipGroupCollection;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvSongs;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only bind calls this; tvCount and tvEmpty share a type, so their order must match the call in
   * bind.
   */
  private FragmentSongsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ChipGroup chipGroupCollection, @NonNull TextInputEditText etSearch,
      @NonNull FloatingActionButton fabAdd, @NonNull RecyclerView rvSongs,
      @NonNull TextView tvCount, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.chipGroupCollection = chipGroupCollection;
    this.etSearch = etSearch;
    this.fabAdd = fabAdd;
    this.rvSongs = rvSongs;
    this.tvCount = tvCount;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSongsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on; the root is added below, so bind gets the CoordinatorLayout
    // and not parent.
    View root = inflater.inflate(R.layout.fragment_songs, parent, false);
    if (attachToParent) {
      // A null parent throws here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSongsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the failing view's id.
    missingId: {
      id = R.id.chip_group_collection;
      ChipGroup chipGroupCollection = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupCollection == null) {
        break missingId;
      }

      id = R.id.et_search;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.rv_songs;
      RecyclerView rvSongs = ViewBindings.findChildViewById(rootView, id);
      if (rvSongs == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException at this cast.
      return new FragmentSongsBinding((CoordinatorLayout) rootView, chipGroupCollection, etSearch,
          fabAdd, rvSongs, tvCount, tvEmpty);
    }
    // If et_search is missing, chip_group_collection has already passed, so the reported name is
    // that of et_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
