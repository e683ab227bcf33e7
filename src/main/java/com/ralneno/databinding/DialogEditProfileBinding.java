/*
 * Binds the edit profile dialog layout and exposes its four text fields for name, church, contact
 * and address as final fields. inflate creates the tree from R.layout.dialog_edit_profile, and
 * bind resolves each field by id, throwing with the resource name of the first missing one. The
 * top view must be a LinearLayout.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ralneno.R;

public final class DialogEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etEditAddress;

  @NonNull
  public final TextInputEditText etEditChurch;

  @NonNull
  public final TextInputEditText etEditContact;

  @NonNull
  public final TextInputEditText etEditName;

  /**
   * Called only from bind, once all four fields have been found.
   */
  private DialogEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etEditAddress, @NonNull TextInputEditText etEditChurch,
      @NonNull TextInputEditText etEditContact, @NonNull TextInputEditText etEditName) {
    this.rootView = rootView;
    this.etEditAddress = etEditAddress;
    this.etEditChurch = etEditChurch;
    this.etEditContact = etEditContact;
    this.etEditName = etEditName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root to parent separately; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out to the error path; the lookups run address, church, contact, name,
    // and that order decides which missing id is reported.
    missingId: {
      id = R.id.et_edit_address;
      TextInputEditText etEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (etEditAddress == null) {
        break missingId;
      }

      id = R.id.et_edit_church;
      TextInputEditText etEditChurch = ViewBindings.findChildViewById(rootView, id);
      if (etEditChurch == null) {
        break missingId;
      }

      id = R.id.et_edit_contact;
      TextInputEditText etEditContact = ViewBindings.findChildViewById(rootView, id);
      if (etEditContact == null) {
        break missingId;
      }

      id = R.id.et_edit_name;
      TextInputEditText etEditName = ViewBindings.findChildViewById(rootView, id);
      if (etEditName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogEditProfileBinding((LinearLayout) rootView, etEditAddress, etEditChurch,
          etEditContact, etEditName);
    }
    // Converts the id left from the failed lookup into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
