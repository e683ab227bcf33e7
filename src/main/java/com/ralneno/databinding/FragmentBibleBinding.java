/*
 * Wraps the fragment_bible layout, a LinearLayout root with twelve child views, in one object
 * whose public final fields point straight at those children. Both inflate overloads turn
 * R.layout.fragment_bible into a view tree and hand its root to bind. bind looks up each child by
 * id in field order and builds the binding only if all of them are found. The private constructor
 * is reached only through bind, so every field of any instance a caller holds is set once and is
 * non-null. If a child is missing, bind throws NullPointerException naming the first absent id
 * instead of returning.
 */
package com.ralneno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.ralneno.R;

public final class FragmentBibleBinding implements ViewBinding {
  /**
   * The layout root, kept as the same object that was passed to bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrow1;

  @NonNull
  public final TextView arrow2;

  @NonNull
  public final Button btnBreadBook;

  @NonNull
  public final Button btnBreadBooks;

  @NonNull
  public final Button btnBreadChapter;

  @NonNull
  public final ChipGroup chipGroupVersion;

  @NonNull
  public final TextInputEditText etBibleSearch;

  @NonNull
  public final LinearLayout layoutBreadcrumb;

  @NonNull
  public final ProgressBar pbBible;

  @NonNull
  public final RecyclerView rvBible;

  @NonNull
  public final TextView tvBibleEmpty;

  @NonNull
  public final TextView tvBibleTitle;

  private FragmentBibleBinding(@NonNull LinearLayout rootView, @NonNull TextView arrow1,
      @NonNull TextView arrow2, @NonNull Button btnBreadBook, @NonNull Button btnBreadBooks,
      @NonNull Button btnBreadChapter, @NonNull ChipGroup chipGroupVersion,
      @NonNull TextInputEditText etBibleSearch, @NonNull LinearLayout layoutBreadcrumb,
      @NonNull ProgressBar pbBible, @NonNull RecyclerView rvBible, @NonNull TextView tvBibleEmpty,
      @NonNull TextView tvBibleTitle) {
    this.rootView = rootView;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.btnBreadBook = btnBreadBook;
    this.btnBreadBooks = btnBreadBooks;
    this.btnBreadChapter = btnBreadChapter;
    this.chipGroupVersion = chipGroupVersion;
    this.etBibleSearch = etBibleSearch;
    this.layoutBreadcrumb = layoutBreadcrumb;
    this.pbBible = pbBible;
    this.rvBible = rvBible;
    this.tvBibleEmpty = tvBibleEmpty;
    this.tvBibleTitle = tvBibleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBibleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from, so
    // they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's LayoutParams from parent while
    // still returning the layout root itself rather than parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_bible, parent, false);
    // attachToParent true needs a non-null parent, or addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBibleBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id of the view that was not
    // found.
    int id;
    // Any break leaves this labeled block, skips the return and lands on the error path after it.
    missingId: {
      id = R.id.arrow1;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches.
      TextView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      TextView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.btn_bread_book;
      Button btnBreadBook = ViewBindings.findChildViewById(rootView, id);
      if (btnBreadBook == null) {
        break missingId;
      }

      id = R.id.btn_bread_books;
      Button btnBreadBooks = ViewBindings.findChildViewById(rootView, id);
      if (btnBreadBooks == null) {
        break missingId;
      }

      id = R.id.btn_bread_chapter;
      Button btnBreadChapter = ViewBindings.findChildViewById(rootView, id);
      if (btnBreadChapter == null) {
        break missingId;
      }

      id = R.id.chip_group_version;
      ChipGroup chipGroupVersion = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupVersion == null) {
        break missingId;
      }

      id = R.id.et_bible_search;
      TextInputEditText etBibleSearch = ViewBindings.findChildViewById(rootView, id);
      if (etBibleSearch == null) {
        break missingId;
      }

      id = R.id.layout_breadcrumb;
      LinearLayout layoutBreadcrumb = ViewBindings.findChildViewById(rootView, id);
      if (layoutBreadcrumb == null) {
        break missingId;
      }

      id = R.id.pb_bible;
      ProgressBar pbBible = ViewBindings.findChildViewById(rootView, id);
      if (pbBible == null) {
        break missingId;
      }

      id = R.id.rv_bible;
      RecyclerView rvBible = ViewBindings.findChildViewById(rootView, id);
      if (rvBible == null) {
        break missingId;
      }

      id = R.id.tv_bible_empty;
      TextView tvBibleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvBibleEmpty == null) {
        break missingId;
      }

      id = R.id.tv_bible_title;
      TextView tvBibleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBibleTitle == null) {
        break missingId;
      }

      // A layout root that is not a LinearLayout throws ClassCastException at this cast.
      return new FragmentBibleBinding((LinearLayout) rootView, arrow1, arrow2, btnBreadBook,
          btnBreadBooks, btnBreadChapter, chipGroupVersion, etBibleSearch, layoutBreadcrumb,
          pbBible, rvBible, tvBibleEmpty, tvBibleTitle);
    }
    // Lookups run in field order, so with both arrow1 and pb_bible absent the message names
    // arrow1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
