/*
 * Gives typed access to the item_slide layout, whose root is a MaterialCardView holding a
 * slide-number TextView and a slide-text TextView. The inflate overloads funnel into bind, which
 * resolves both text views by id and throws naming the first one that is absent.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ralneno.R;

public final class ItemSlideBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardSlide;

  @NonNull
  public final TextView tvSlideNum;

  @NonNull
  public final TextView tvSlideText;

  private ItemSlideBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardSlide,
      @NonNull TextView tvSlideNum, @NonNull TextView tvSlideText) {
    this.rootView = rootView;
    this.cardSlide = cardSlide;
    this.tvSlideNum = tvSlideNum;
    this.tvSlideText = tvSlideText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so bind always receives the inflated card itself and
    // not the parent.
    View root = inflater.inflate(R.layout.item_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root doubles as cardSlide, so cardSlide and rootView are the same object. This cast
      // needs no lookup and throws ClassCastException if the root is not a MaterialCardView.
      MaterialCardView cardSlide = (MaterialCardView) rootView;

      id = R.id.tv_slide_num;
      TextView tvSlideNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideNum == null) {
        break missingId;
      }

      id = R.id.tv_slide_text;
      TextView tvSlideText = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideText == null) {
        break missingId;
      }

      return new ItemSlideBinding((MaterialCardView) rootView, cardSlide, tvSlideNum,
          tvSlideText);
    }
    // This is reached only through a break, so id holds tv_slide_num or tv_slide_text, whichever
    // lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
