/*
 * Concrete display binding; it adds no fields and only forwards to the parent constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityDisplayBindingImpl extends ActivityDisplayBinding {
  public ActivityDisplayBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
