/*
 * Wraps the item_bible_verse layout, a CardView holding three TextViews: a verse reference, the
 * verse text and one used as a button. inflate always goes through bind, which resolves the three
 * children in a fixed order and returns a holder only when each is found. The first absent id
 * stops the search and is named in the exception message.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralneno.R;

public final class ItemBibleVerseBinding implements ViewBinding {
  @NonNull private final CardView rootView;

  @NonNull public final TextView btnProjVerse;

  @NonNull public final TextView tvVerseRef;

  @NonNull public final TextView tvVerseText;

  private ItemBibleVerseBinding(
      @NonNull CardView rootView,
      @NonNull TextView btnProjVerse,
      @NonNull TextView tvVerseRef,
      @NonNull TextView tvVerseText) {
    this.rootView = rootView;
    this.btnProjVerse = btnProjVerse;
    this.tvVerseRef = tvVerseRef;
    this.tvVerseText = tvVerseText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBibleVerseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBibleVerseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bible_verse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBibleVerseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId:
    {
      // Each step stores its id before the lookup, so after a break id still holds the one that
      // failed; for example, if btn_proj_verse is found but tv_verse_ref is not, the message names
      // tv_verse_ref and tv_verse_text is never looked up.
      id = R.id.btn_proj_verse;
      TextView btnProjVerse = ViewBindings.findChildViewById(rootView, id);
      if (btnProjVerse == null) {
        break missingId;
      }

      id = R.id.tv_verse_ref;
      TextView tvVerseRef = ViewBindings.findChildViewById(rootView, id);
      if (tvVerseRef == null) {
        break missingId;
      }

      id = R.id.tv_verse_text;
      TextView tvVerseText = ViewBindings.findChildViewById(rootView, id);
      if (tvVerseText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView, otherwise it throws
      // ClassCastException.
      return new ItemBibleVerseBinding(
          (CardView) rootView, btnProjVerse, tvVerseRef, tvVerseText);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
