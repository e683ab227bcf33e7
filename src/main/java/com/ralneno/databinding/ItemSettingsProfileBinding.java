/*
 * Holds typed references to the root LinearLayout of item_settings_profile and its seven required
 * children: one MaterialButton and six TextViews. inflate builds the layout, optionally adds it to
 * a parent, and then delegates to bind. bind resolves each id in turn and throws with the name of
 * the first missing one, so only a complete set reaches the private constructor.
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

import com.google.android.material.button.MaterialButton;
import com.ralneno.R;

public final class ItemSettingsProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the TextView fields below, this is non-null once constructed, because bind rejects any
   * layout lacking its id.
   */
  @NonNull
  public final MaterialButton btnEditProfile;

  @NonNull
  public final TextView tvAvatarInitials;

  @NonNull
  public final TextView tvProfileAddress;

  @NonNull
  public final TextView tvProfileChurch;

  @NonNull
  public final TextView tvProfileContact;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvProfileNameTop;

  private ItemSettingsProfileBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnEditProfile, @NonNull TextView tvAvatarInitials,
      @NonNull TextView tvProfileAddress, @NonNull TextView tvProfileChurch,
      @NonNull TextView tvProfileContact, @NonNull TextView tvProfileName,
      @NonNull TextView tvProfileNameTop) {
    this.rootView = rootView;
    this.btnEditProfile = btnEditProfile;
    this.tvAvatarInitials = tvAvatarInitials;
    this.tvProfileAddress = tvProfileAddress;
    this.tvProfileChurch = tvProfileChurch;
    this.tvProfileContact = tvProfileContact;
    this.tvProfileName = tvProfileName;
    this.tvProfileNameTop = tvProfileNameTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_* attributes are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is a separate addView so that bind
    // receives the inflated root rather than the parent, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_settings_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_edit_profile;
      // If rootView is not a ViewGroup, findChildViewById finds nothing, so this first lookup
      // fails and the error names btn_edit_profile.
      MaterialButton btnEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnEditProfile == null) {
        break missingId;
      }

      id = R.id.tv_avatar_initials;
      TextView tvAvatarInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarInitials == null) {
        break missingId;
      }

      id = R.id.tv_profile_address;
      TextView tvProfileAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileAddress == null) {
        break missingId;
      }

      id = R.id.tv_profile_church;
      TextView tvProfileChurch = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileChurch == null) {
        break missingId;
      }

      id = R.id.tv_profile_contact;
      TextView tvProfileContact = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileContact == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_profile_name_top;
      TextView tvProfileNameTop = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNameTop == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is some other ViewGroup.
      return new ItemSettingsProfileBinding((LinearLayout) rootView, btnEditProfile,
          tvAvatarInitials, tvProfileAddress, tvProfileChurch, tvProfileContact, tvProfileName,
          tvProfileNameTop);
    }
    // id still holds the lookup that broke out, for example R.id.tv_profile_church when the first
    // three views exist but that one does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
