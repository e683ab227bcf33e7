/*
 * Binds the bulletin editor layout. inflate builds the tree from
 * R.layout.activity_bulletin_editor. bind then resolves four buttons, four text inputs and a
 * progress bar by id under a ScrollView root. It hands them to the private constructor only when
 * all nine are found. The fields are final and public, so a caller reads them directly after one
 * bind call.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.ralneno.R;

public final class ActivityBulletinEditorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ScrollView because bind casts the supplied
   * root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnCaptureImage;

  @NonNull
  public final MaterialButton btnImportPdf;

  @NonNull
  public final MaterialButton btnPreviewSlides;

  @NonNull
  public final MaterialButton btnSaveBulletin;

  @NonNull
  public final TextInputEditText etAnnouncements;

  @NonNull
  public final TextInputEditText etBulletinTitle;

  @NonNull
  public final TextInputEditText etCallToWorship;

  @NonNull
  public final TextInputEditText etDivineHour;

  @NonNull
  public final ProgressBar pbProcessing;

  /**
   * Private, so bind is the only way to create a binding, and every view passed here has already
   * been checked for null.
   */
  private ActivityBulletinEditorBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnCaptureImage, @NonNull MaterialButton btnImportPdf,
      @NonNull MaterialButton btnPreviewSlides, @NonNull MaterialButton btnSaveBulletin,
      @NonNull TextInputEditText etAnnouncements, @NonNull TextInputEditText etBulletinTitle,
      @NonNull TextInputEditText etCallToWorship, @NonNull TextInputEditText etDivineHour,
      @NonNull ProgressBar pbProcessing) {
    this.rootView = rootView;
    this.btnCaptureImage = btnCaptureImage;
    this.btnImportPdf = btnImportPdf;
    this.btnPreviewSlides = btnPreviewSlides;
    this.btnSaveBulletin = btnSaveBulletin;
    this.etAnnouncements = etAnnouncements;
    this.etBulletinTitle = etBulletinTitle;
    this.etCallToWorship = etCallToWorship;
    this.etDivineHour = etDivineHour;
    this.pbProcessing = pbProcessing;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBulletinEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulletinEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent, which bind needs.
    // Attaching is done separately and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bulletin_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulletinEditorBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, break skips the return and falls through to the throw with id still
    // holding the failed lookup. For example, if et_announcements is absent, the four buttons
    // resolve first, then id equals R.id.et_announcements and that name is reported.
    missingId: {
      id = R.id.btn_capture_image;
      MaterialButton btnCaptureImage = ViewBindings.findChildViewById(rootView, id);
      if (btnCaptureImage == null) {
        break missingId;
      }

      id = R.id.btn_import_pdf;
      MaterialButton btnImportPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnImportPdf == null) {
        break missingId;
      }

      id = R.id.btn_preview_slides;
      MaterialButton btnPreviewSlides = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviewSlides == null) {
        break missingId;
      }

      id = R.id.btn_save_bulletin;
      MaterialButton btnSaveBulletin = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveBulletin == null) {
        break missingId;
      }

      id = R.id.et_announcements;
      TextInputEditText etAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (etAnnouncements == null) {
        break missingId;
      }

      id = R.id.et_bulletin_title;
      TextInputEditText etBulletinTitle = ViewBindings.findChildViewById(rootView, id);
      if (etBulletinTitle == null) {
        break missingId;
      }

      id = R.id.et_call_to_worship;
      TextInputEditText etCallToWorship = ViewBindings.findChildViewById(rootView, id);
      if (etCallToWorship == null) {
        break missingId;
      }

      id = R.id.et_divine_hour;
      TextInputEditText etDivineHour = ViewBindings.findChildViewById(rootView, id);
      if (etDivineHour == null) {
        break missingId;
      }

      id = R.id.pb_processing;
      ProgressBar pbProcessing = ViewBindings.findChildViewById(rootView, id);
      if (pbProcessing == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after all nine lookups. A wrong root type therefore
      // surfaces as ClassCastException only when no view is missing; otherwise the missing-view
      // error comes first.
      return new ActivityBulletinEditorBinding((ScrollView) rootView, btnCaptureImage, btnImportPdf,
          btnPreviewSlides, btnSaveBulletin, etAnnouncements, etBulletinTitle, etCallToWorship,
          etDivineHour, pbProcessing);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
