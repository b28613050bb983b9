/*
 * Concrete history article list binding; it adds no members, so the parent constructor does all of
 * the work.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentHistoryArticleListBindingImpl extends FragmentHistoryArticleListBinding {
  public FragmentHistoryArticleListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
