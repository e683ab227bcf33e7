/*
 * Holds direct references to the song editor layout's toolbar, save button and four text fields
 * with their enclosing input layouts, so callers reach them without id lookups. inflate builds the
 * tree from R.layout.activity_song_editor and passes it to bind. bind resolves every required view
 * by id and throws on the first absent one before it calls the private constructor. The top view
 * must be a LinearLayout.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralneno.R;

public final class ActivitySongEditorBinding implements ViewBinding {
  /**
   * Top view of the tree, cast to LinearLayout by bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etArtist;

  @NonNull
  public final TextInputEditText etCategory;

  @NonNull
  public final TextInputEditText etLyrics;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final TextInputLayout layoutArtist;

  @NonNull
  public final TextInputLayout layoutCategory;

  @NonNull
  public final TextInputLayout layoutLyrics;

  @NonNull
  public final TextInputLayout layoutTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Reached only through bind, after each lookup has produced a non-null view.
   */
  private ActivitySongEditorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etArtist, @NonNull TextInputEditText etCategory,
      @NonNull TextInputEditText etLyrics, @NonNull TextInputEditText etTitle,
      @NonNull TextInputLayout layoutArtist, @NonNull TextInputLayout layoutCategory,
      @NonNull TextInputLayout layoutLyrics, @NonNull TextInputLayout layoutTitle,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etArtist = etArtist;
    this.etCategory = etCategory;
    this.etLyrics = etLyrics;
    this.etTitle = etTitle;
    this.layoutArtist = layoutArtist;
    this.layoutCategory = layoutCategory;
    this.layoutLyrics = layoutLyrics;
    this.layoutTitle = layoutTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySongEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller is responsible for attaching the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when requested, so the root gets parent's layout params
    // without being added; the next step adds it only on request, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_song_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySongEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out of this block to the error path, so reaching the return means all
    // ten views were found.
    missingId: {
      // id is written before each lookup so it names the failed view after a break; for example,
      // etLyrics is checked before etTitle, so if both are absent the message names et_lyrics.
      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_artist;
      TextInputEditText etArtist = ViewBindings.findChildViewById(rootView, id);
      if (etArtist == null) {
        break missingId;
      }

      id = R.id.et_category;
      TextInputEditText etCategory = ViewBindings.findChildViewById(rootView, id);
      if (etCategory == null) {
        break missingId;
      }

      id = R.id.et_lyrics;
      TextInputEditText etLyrics = ViewBindings.findChildViewById(rootView, id);
      if (etLyrics == null) {
        break missingId;
      }

      id = R.id.et_title;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.layout_artist;
      TextInputLayout layoutArtist = ViewBindings.findChildViewById(rootView, id);
      if (layoutArtist == null) {
        break missingId;
      }

      id = R.id.layout_category;
      TextInputLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layout_lyrics;
      TextInputLayout layoutLyrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutLyrics == null) {
        break missingId;
      }

      id = R.id.layout_title;
      TextInputLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's top view is not a LinearLayout; it runs
      // only after every lookup has passed.
      return new ActivitySongEditorBinding((LinearLayout) rootView, btnSave, etArtist, etCategory,
          etLyrics, etTitle, layoutArtist, layoutCategory, layoutLyrics, layoutTitle, toolbar);
    }
    // Converts the stored id into its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
