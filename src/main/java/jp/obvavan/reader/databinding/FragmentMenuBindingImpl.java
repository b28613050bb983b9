/*
 * Concrete menu fragment binding; it only forwards to the parent constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMenuBindingImpl extends FragmentMenuBinding {
  public FragmentMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
