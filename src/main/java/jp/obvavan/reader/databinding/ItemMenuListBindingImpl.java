/*
 * Concrete menu row binding; the constructor hands its two arguments to the parent and does
 * nothing more.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemMenuListBindingImpl extends ItemMenuListBinding {
  public ItemMenuListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
