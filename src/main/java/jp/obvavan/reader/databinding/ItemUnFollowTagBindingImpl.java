/*
 * Concrete unfollowed-tag row binding; its constructor forwards both arguments and adds nothing
 * else.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemUnFollowTagBindingImpl extends ItemUnFollowTagBinding {
  public ItemUnFollowTagBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
