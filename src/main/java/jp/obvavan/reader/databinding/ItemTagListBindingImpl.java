/*
 * Concrete tag list row binding; its constructor only forwards the component and the root view.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemTagListBindingImpl extends ItemTagListBinding {
  public ItemTagListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
