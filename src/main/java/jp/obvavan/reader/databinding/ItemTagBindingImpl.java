/*
 * Concrete tag row binding; the constructor passes its arguments to the parent unchanged.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemTagBindingImpl extends ItemTagBinding {
  public ItemTagBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
