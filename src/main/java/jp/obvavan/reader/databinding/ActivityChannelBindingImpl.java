/*
 * Concrete channel binding that adds nothing; its five view fields come from the parent
 * constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityChannelBindingImpl extends ActivityChannelBinding {
  public ActivityChannelBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
