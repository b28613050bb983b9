/*
 * Concrete website list row binding; its constructor does nothing beyond forwarding the component
 * and the root.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemWebsiteListBindingImpl extends ItemWebsiteListBinding {
  public ItemWebsiteListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
