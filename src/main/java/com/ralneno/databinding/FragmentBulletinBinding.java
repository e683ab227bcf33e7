/*
 * Binds the fragment_bulletin layout, whose FrameLayout root holds a floating action button, a
 * RecyclerView and a TextView, to three public final fields. inflate turns the layout into views
 * and passes the root to bind. bind finds each child by id in order and returns a binding only
 * when all three exist; otherwise it throws NullPointerException naming the first missing id.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralneno.R;

public final class FragmentBulletinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddBulletin;

  @NonNull
  public final RecyclerView rvBulletins;

  @NonNull
  public final TextView tvEmptyBulletins;

  /**
   * Reached only from bind after the three lookups succeed, so no field is ever null.
   */
  private FragmentBulletinBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddBulletin, @NonNull RecyclerView rvBulletins,
      @NonNull TextView tvEmptyBulletins) {
    this.rootView = rootView;
    this.fabAddBulletin = fabAddBulletin;
    this.rvBulletins = rvBulletins;
    this.tvEmptyBulletins = tvEmptyBulletins;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBulletinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching is done separately below, so bind receives
    // the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_bulletin, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBulletinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fab_add_bulletin;
      FloatingActionButton fabAddBulletin = ViewBindings.findChildViewById(rootView, id);
      if (fabAddBulletin == null) {
        break missingId;
      }

      id = R.id.rv_bulletins;
      RecyclerView rvBulletins = ViewBindings.findChildViewById(rootView, id);
      if (rvBulletins == null) {
        break missingId;
      }

      id = R.id.tv_empty_bulletins;
      TextView tvEmptyBulletins = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBulletins == null) {
        break missingId;
      }

      // A root other than a FrameLayout fails this cast with ClassCastException.
      return new FragmentBulletinBinding((FrameLayout) rootView, fabAddBulletin, rvBulletins,
          tvEmptyBulletins);
    }
    // If fab_add_bulletin is found but rv_bulletins is not, id still holds R.id.rv_bulletins and
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
