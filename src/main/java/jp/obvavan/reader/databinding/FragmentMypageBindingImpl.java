/*
 * Concrete my page fragment binding; the parent constructor finds all three views.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentMypageBindingImpl extends FragmentMypageBinding {
  public FragmentMypageBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
