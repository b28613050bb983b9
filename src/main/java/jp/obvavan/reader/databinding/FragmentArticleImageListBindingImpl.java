/*
 * Concrete article image list binding; it adds nothing, so both fields come from the parent
 * constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentArticleImageListBindingImpl extends FragmentArticleImageListBinding {
  public FragmentArticleImageListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
