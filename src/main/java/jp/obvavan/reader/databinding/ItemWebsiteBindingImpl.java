/*
 * Concrete website row binding; the constructor only hands its two arguments to the parent class.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemWebsiteBindingImpl extends ItemWebsiteBinding {
  public ItemWebsiteBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
