/*
 * Concrete left-thumbnail article binding; the constructor only forwards the component and the
 * root view.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemArticleListLeftBindingImpl extends ItemArticleListLeftBinding {
  public ItemArticleListLeftBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
