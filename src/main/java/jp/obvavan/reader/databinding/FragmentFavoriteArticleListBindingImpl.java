/*
 * Concrete favorite article list binding; its list view and swipe container are found by the
 * parent constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFavoriteArticleListBindingImpl extends FragmentFavoriteArticleListBinding {
  public FragmentFavoriteArticleListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
