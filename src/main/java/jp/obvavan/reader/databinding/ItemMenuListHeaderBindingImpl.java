/*
 * Concrete menu header binding that DataBindingUtil creates; its constructor only forwards both of
 * its arguments.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemMenuListHeaderBindingImpl extends ItemMenuListHeaderBinding {
  public ItemMenuListHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
