/*
 * Binds the item_song layout: a CardView root with three ImageButtons (delete, edit, project) and
 * five TextViews for the badge, slide count, number, subtitle and title. Both inflate overloads
 * end in bind, so an instance from either path has passed the same checks. bind resolves the eight
 * children by id in a fixed order and throws on the first one missing. The root itself is taken as
 * cardRoot without a lookup.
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

import com.ralneno.R;

public final class ItemSongBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final ImageButton btnProject;

  /**
   * This is the same object that getRoot returns, exposed as a public field.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final TextView tvCollectionBadge;

  @NonNull
  public final TextView tvSlideCount;

  @NonNull
  public final TextView tvSongNumber;

  @NonNull
  public final TextView tvSongSubtitle;

  @NonNull
  public final TextView tvSongTitle;

  private ItemSongBinding(@NonNull CardView rootView, @NonNull ImageButton btnDelete,
      @NonNull ImageButton btnEdit, @NonNull ImageButton btnProject, @NonNull CardView cardRoot,
      @NonNull TextView tvCollectionBadge, @NonNull TextView tvSlideCount,
      @NonNull TextView tvSongNumber, @NonNull TextView tvSongSubtitle,
      @NonNull TextView tvSongTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnProject = btnProject;
    this.cardRoot = cardRoot;
    this.tvCollectionBadge = tvCollectionBadge;
    this.tvSlideCount = tvSlideCount;
    this.tvSongNumber = tvSongNumber;
    this.tvSongSubtitle = tvSongSubtitle;
    this.tvSongTitle = tvSongTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML have no container to resolve
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only supplies layout params here. Attaching is done separately, so
    // bind gets the card and not the parent.
    View root = inflater.inflate(R.layout.item_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Buttons are checked first, then the text views. With both btn_edit and tv_song_title
      // absent, the message names btn_edit because its check runs earlier.
      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_project;
      ImageButton btnProject = ViewBindings.findChildViewById(rootView, id);
      if (btnProject == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a missing button is reported before a wrong root
      // type. A root that is not a CardView throws ClassCastException here, before any text-view
      // check runs.
      CardView cardRoot = (CardView) rootView;

      id = R.id.tv_collection_badge;
      TextView tvCollectionBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionBadge == null) {
        break missingId;
      }

      id = R.id.tv_slide_count;
      TextView tvSlideCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideCount == null) {
        break missingId;
      }

      id = R.id.tv_song_number;
      TextView tvSongNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSongNumber == null) {
        break missingId;
      }

      id = R.id.tv_song_subtitle;
      TextView tvSongSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_song_title;
      TextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongTitle == null) {
        break missingId;
      }

      return new ItemSongBinding((CardView) rootView, btnDelete, btnEdit, btnProject, cardRoot,
          tvCollectionBadge, tvSlideCount, tvSongNumber, tvSongSubtitle, tvSongTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
