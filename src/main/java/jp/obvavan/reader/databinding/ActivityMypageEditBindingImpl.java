/*
 * Concrete my page editing binding; it only calls the parent constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityMypageEditBindingImpl extends ActivityMypageEditBinding {
  public ActivityMypageEditBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
