/*
 * Binds the item_bible_book layout, a LinearLayout root with one TextView found by id. inflate
 * builds the views, and bind checks that the TextView exists and that the root is a LinearLayout
 * before returning a binding. A missing TextView makes bind throw NullPointerException naming its
 * id.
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

import com.ralneno.R;

public final class ItemBibleBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBookName;

  private ItemBibleBookBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBookName) {
    this.rootView = rootView;
    this.tvBookName = tvBookName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBibleBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBibleBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root LayoutParams from parent while bind still receives
    // the LinearLayout itself; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_bible_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBibleBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemBibleBookBinding((LinearLayout) rootView, tvBookName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
