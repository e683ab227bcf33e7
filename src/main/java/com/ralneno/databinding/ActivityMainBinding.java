/*
 * Binds the main activity layout: a ConstraintLayout root holding an app bar, a bottom navigation
 * view, a media route button, two plain View fields, a fragment container and a toolbar text view.
 * inflate creates the tree from R.layout.activity_main and passes it to bind. bind finds each view
 * by id in turn and throws on the first one that is absent.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralneno.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final MediaRouteButton btnCast;

  /**
   * Declared as plain View, so bind accepts any view type at this id, and callers get no subtype
   * methods without a cast.
   */
  @NonNull
  public final View ivProjectDot;

  @NonNull
  public final View ivStreamDot;

  @NonNull
  public final FragmentContainerView navHost;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BottomNavigationView bottomNav, @NonNull MediaRouteButton btnCast,
      @NonNull View ivProjectDot, @NonNull View ivStreamDot,
      @NonNull FragmentContainerView navHost, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomNav = bottomNav;
    this.btnCast = btnCast;
    this.ivProjectDot = ivProjectDot;
    this.ivStreamDot = ivStreamDot;
    this.navHost = navHost;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. Attachment, when asked for,
    // is the addView below and then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, and the first null breaks out with id still set to that
    // view's id. Only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.btn_cast;
      MediaRouteButton btnCast = ViewBindings.findChildViewById(rootView, id);
      if (btnCast == null) {
        break missingId;
      }

      id = R.id.iv_project_dot;
      View ivProjectDot = ViewBindings.findChildViewById(rootView, id);
      if (ivProjectDot == null) {
        break missingId;
      }

      id = R.id.iv_stream_dot;
      View ivStreamDot = ViewBindings.findChildViewById(rootView, id);
      if (ivStreamDot == null) {
        break missingId;
      }

      id = R.id.nav_host;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all seven views are found; casting the root to ConstraintLayout throws
      // ClassCastException if bind was given a root of a different type.
      return new ActivityMainBinding((ConstraintLayout) rootView, appBar, bottomNav, btnCast,
          ivProjectDot, ivStreamDot, navHost, tvToolbarTitle);
    }
    // getResourceName gives the readable name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
