/*
 * Concrete follow editing binding; the parent constructor finds its recycler view and toolbar.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityFollowEditBindingImpl extends ActivityFollowEditBinding {
  public ActivityFollowEditBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
