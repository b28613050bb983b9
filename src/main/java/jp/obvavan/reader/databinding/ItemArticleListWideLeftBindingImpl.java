/*
 * Concrete wide left-thumbnail article binding; its constructor only passes the component and root
 * view upward.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemArticleListWideLeftBindingImpl extends ItemArticleListWideLeftBinding {
  public ItemArticleListWideLeftBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
