/*
 * Gives typed access to the settings screen's views. Inflate builds the layout and passes its root
 * to bind, which finds the expandable list by id and keeps it with the root, or throws an
 * exception naming the id it could not find. The one-argument inflate uses no parent and never
 * attaches.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralneno.R;

/**
 * Binds the fragment_settings layout: the expandable list that holds the settings groups.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableListView expandableSettings;

  private FragmentSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull ExpandableListView expandableSettings) {
    this.rootView = rootView;
    this.expandableSettings = expandableSettings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives the lookup one exit to the shared error path below, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.expandable_settings;
      ExpandableListView expandableSettings = ViewBindings.findChildViewById(rootView, id);
      if (expandableSettings == null) {
        break missingId;
      }

      // This cast requires the layout root to be a FrameLayout.
      return new FragmentSettingsBinding((FrameLayout) rootView, expandableSettings);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
