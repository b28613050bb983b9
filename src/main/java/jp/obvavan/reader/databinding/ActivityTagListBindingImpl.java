/*
 * Concrete tag list binding; the parent constructor finds all three views.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityTagListBindingImpl extends ActivityTagListBinding {
  public ActivityTagListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
