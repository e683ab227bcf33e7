/*
 * Wraps the activation layout's views in one object. inflate builds the tree from
 * R.layout.activity_activation and hands the root to bind. A caller may also skip inflate and pass
 * an already inflated root straight to bind. bind looks up one button and four text fields by id
 * and keeps them in final fields. Either every view is found and a binding is returned, or bind
 * throws.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ralneno.R;

public final class ActivityActivationBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the passed view to ScrollView, so a root of
   * any other type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnActivate;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etContact;

  @NonNull
  public final TextInputEditText etName;

  private ActivityActivationBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnActivate, @NonNull TextInputEditText etAddress,
      @NonNull TextInputEditText etCode, @NonNull TextInputEditText etContact,
      @NonNull TextInputEditText etName) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.etAddress = etAddress;
    this.etCode = etCode;
    this.etContact = etContact;
    this.etName = etName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attaching is done below by addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view, in the order listed, that was not found.
    missingId: {
      id = R.id.btn_activate;
      MaterialButton btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.et_address;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_code;
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_contact;
      TextInputEditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      return new ActivityActivationBinding((ScrollView) rootView, btnActivate, etAddress, etCode,
          etContact, etName);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
