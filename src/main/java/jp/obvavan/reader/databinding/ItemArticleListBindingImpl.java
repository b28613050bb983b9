/*
 * Concrete plain article row binding; its constructor forwards its two arguments and adds nothing.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemArticleListBindingImpl extends ItemArticleListBinding {
  public ItemArticleListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
