/*
 * Concrete article fragment binding; the parent constructor finds the web view.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentArticleBindingImpl extends FragmentArticleBinding {
  public FragmentArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
