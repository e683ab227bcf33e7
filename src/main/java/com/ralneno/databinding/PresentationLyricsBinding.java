/*
 * Exposes the presentation_lyrics layout, a FrameLayout root holding two text arrangements. One is
 * a full LinearLayout with a title TextView and a main TextView. The other is a lower-third
 * FrameLayout with its own title and main text plus an accent View. The class holds only
 * references, and callers set content through these public fields. inflate feeds bind, which
 * checks every child id before constructing, so a partly filled binding cannot exist.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralneno.R;

public final class PresentationLyricsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutFull;

  @NonNull
  public final FrameLayout layoutLowerThird;

  /**
   * This field is typed as a plain View, so any widget type under lt_accent satisfies the lookup.
   */
  @NonNull
  public final View ltAccent;

  /**
   * presentationRoot and the private rootView refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout presentationRoot;

  @NonNull
  public final TextView tvFullMain;

  @NonNull
  public final TextView tvFullTitle;

  @NonNull
  public final TextView tvLtMain;

  @NonNull
  public final TextView tvLtTitle;

  private PresentationLyricsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutFull, @NonNull FrameLayout layoutLowerThird,
      @NonNull View ltAccent, @NonNull FrameLayout presentationRoot, @NonNull TextView tvFullMain,
      @NonNull TextView tvFullTitle, @NonNull TextView tvLtMain, @NonNull TextView tvLtTitle) {
    this.rootView = rootView;
    this.layoutFull = layoutFull;
    this.layoutLowerThird = layoutLowerThird;
    this.ltAccent = ltAccent;
    this.presentationRoot = presentationRoot;
    this.tvFullMain = tvFullMain;
    this.tvFullTitle = tvFullTitle;
    this.tvLtMain = tvLtMain;
    this.tvLtTitle = tvLtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentationLyricsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, nothing is attached, and layout_
    // attributes on the root stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentationLyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false, so the root rather than parent comes back and can
    // be passed to bind. The addView below performs any attach the caller requested.
    View root = inflater.inflate(R.layout.presentation_lyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentationLyricsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The seven lookups run in field order, with the root cast taken after lt_accent. A missing
    // layout_full is reported even if the root is also of the wrong type.
    missingId: {
      id = R.id.layout_full;
      LinearLayout layoutFull = ViewBindings.findChildViewById(rootView, id);
      if (layoutFull == null) {
        break missingId;
      }

      id = R.id.layout_lower_third;
      FrameLayout layoutLowerThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutLowerThird == null) {
        break missingId;
      }

      id = R.id.lt_accent;
      View ltAccent = ViewBindings.findChildViewById(rootView, id);
      if (ltAccent == null) {
        break missingId;
      }

      // This throws ClassCastException if the inflated root is not a FrameLayout. It is only
      // reached once the first three children have been found.
      FrameLayout presentationRoot = (FrameLayout) rootView;

      id = R.id.tv_full_main;
      TextView tvFullMain = ViewBindings.findChildViewById(rootView, id);
      if (tvFullMain == null) {
        break missingId;
      }

      id = R.id.tv_full_title;
      TextView tvFullTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFullTitle == null) {
        break missingId;
      }

      id = R.id.tv_lt_main;
      TextView tvLtMain = ViewBindings.findChildViewById(rootView, id);
      if (tvLtMain == null) {
        break missingId;
      }

      id = R.id.tv_lt_title;
      TextView tvLtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLtTitle == null) {
        break missingId;
      }

      return new PresentationLyricsBinding((FrameLayout) rootView, layoutFull, layoutLowerThird,
          ltAccent, presentationRoot, tvFullMain, tvFullTitle, tvLtMain, tvLtTitle);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
