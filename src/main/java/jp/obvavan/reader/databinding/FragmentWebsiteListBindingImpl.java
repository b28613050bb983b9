/*
 * Concrete website list binding that DataBindingUtil creates; its constructor does nothing beyond
 * forwarding its arguments.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentWebsiteListBindingImpl extends FragmentWebsiteListBinding {
  public FragmentWebsiteListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
