/*
 * Concrete tag list fragment binding; it only forwards to the parent constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentTagListBindingImpl extends FragmentTagListBinding {
  public FragmentTagListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
