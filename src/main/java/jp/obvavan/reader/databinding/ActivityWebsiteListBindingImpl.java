/*
 * Concrete website list binding; the parent constructor finds every view.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityWebsiteListBindingImpl extends ActivityWebsiteListBinding {
  public ActivityWebsiteListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
