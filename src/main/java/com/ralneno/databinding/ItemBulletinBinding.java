/*
 * Wraps the item_bulletin layout, a CardView with two ImageButtons, three MaterialButtons and two
 * TextViews, and exposes each as a public final field. Both inflate overloads lead to bind, which
 * looks up the seven children one after another and builds the holder only if all are present;
 * otherwise it throws a NullPointerException naming the first id not found. The holder keeps no
 * other state.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ralneno.R;

public final class ItemBulletinBinding implements ViewBinding {
  @NonNull private final CardView rootView;

  @NonNull public final ImageButton btnDeleteBulletin;

  @NonNull public final ImageButton btnEditBulletin;

  @NonNull public final MaterialButton btnProjectAnnouncements;

  @NonNull public final MaterialButton btnProjectCall;

  @NonNull public final MaterialButton btnProjectDivine;

  @NonNull public final TextView tvBulletinDate;

  @NonNull public final TextView tvBulletinTitle;

  private ItemBulletinBinding(
      @NonNull CardView rootView,
      @NonNull ImageButton btnDeleteBulletin,
      @NonNull ImageButton btnEditBulletin,
      @NonNull MaterialButton btnProjectAnnouncements,
      @NonNull MaterialButton btnProjectCall,
      @NonNull MaterialButton btnProjectDivine,
      @NonNull TextView tvBulletinDate,
      @NonNull TextView tvBulletinTitle) {
    this.rootView = rootView;
    this.btnDeleteBulletin = btnDeleteBulletin;
    this.btnEditBulletin = btnEditBulletin;
    this.btnProjectAnnouncements = btnProjectAnnouncements;
    this.btnProjectCall = btnProjectCall;
    this.btnProjectDivine = btnProjectDivine;
    this.tvBulletinDate = tvBulletinDate;
    this.tvBulletinTitle = tvBulletinTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBulletinBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBulletinBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the CardView root rather than parent; a non-null
    // parent still supplies layout params, and the view is added by hand only when asked.
    View root = inflater.inflate(R.layout.item_bulletin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulletinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId:
    {
      // The search order is fixed: delete, edit, announcements, call, divine, date, title; if
      // several views are absent, only the earliest in this order is reported.
      id = R.id.btn_delete_bulletin;
      ImageButton btnDeleteBulletin = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteBulletin == null) {
        break missingId;
      }

      id = R.id.btn_edit_bulletin;
      ImageButton btnEditBulletin = ViewBindings.findChildViewById(rootView, id);
      if (btnEditBulletin == null) {
        break missingId;
      }

      id = R.id.btn_project_announcements;
      // The result is typed to the declared variable, so a view with this id but another class
      // fails here with ClassCastException rather than returning null.
      MaterialButton btnProjectAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectAnnouncements == null) {
        break missingId;
      }

      id = R.id.btn_project_call;
      MaterialButton btnProjectCall = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectCall == null) {
        break missingId;
      }

      id = R.id.btn_project_divine;
      MaterialButton btnProjectDivine = ViewBindings.findChildViewById(rootView, id);
      if (btnProjectDivine == null) {
        break missingId;
      }

      id = R.id.tv_bulletin_date;
      TextView tvBulletinDate = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletinDate == null) {
        break missingId;
      }

      id = R.id.tv_bulletin_title;
      TextView tvBulletinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBulletinTitle == null) {
        break missingId;
      }

      // Reaching this point means all seven lookups succeeded; the cast needs the layout root to
      // be a CardView.
      return new ItemBulletinBinding(
          (CardView) rootView,
          btnDeleteBulletin,
          btnEditBulletin,
          btnProjectAnnouncements,
          btnProjectCall,
          btnProjectDivine,
          tvBulletinDate,
          tvBulletinTitle);
    }
    // id still holds the value set just before the failing lookup; for example, if only
    // tv_bulletin_date is absent, the five earlier steps pass and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
