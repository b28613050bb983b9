/*
 * Concrete followed-tag row binding; its constructor only forwards both arguments to the parent.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemFollowTagBindingImpl extends ItemFollowTagBinding {
  public ItemFollowTagBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
