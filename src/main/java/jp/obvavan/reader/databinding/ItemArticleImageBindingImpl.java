/*
 * Concrete article image binding; the constructor only passes the component and root view up to
 * the parent.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemArticleImageBindingImpl extends ItemArticleImageBinding {
  public ItemArticleImageBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
