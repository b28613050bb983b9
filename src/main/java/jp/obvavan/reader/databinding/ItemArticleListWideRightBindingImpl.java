/*
 * Concrete wide right-thumbnail article binding; the constructor simply forwards the component and
 * root view to the parent class.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemArticleListWideRightBindingImpl extends ItemArticleListWideRightBinding {
  public ItemArticleListWideRightBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
