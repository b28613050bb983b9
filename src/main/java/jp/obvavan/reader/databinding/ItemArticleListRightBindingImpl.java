/*
 * Concrete right-thumbnail article binding; nothing is added beyond handing both arguments to the
 * parent.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemArticleListRightBindingImpl extends ItemArticleListRightBinding {
  public ItemArticleListRightBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
