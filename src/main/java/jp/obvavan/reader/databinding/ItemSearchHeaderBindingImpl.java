/*
 * Concrete search header binding. It writes the title straight into the title view, both through
 * setTitle and through setVariable.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemSearchHeaderBindingImpl extends ItemSearchHeaderBinding {
  public ItemSearchHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  @Override
  public void setTitle(String title) {
    titleView.setText(title);
  }

  // Variable id 1 is "title" (see DataBinderMapperImpl's BR keys).
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false so the caller knows nothing was applied. A non-String value here
    // throws ClassCastException.
    if (variableId == 1) {
      setTitle((String) variable);
      return true;
    }
    return false;
  }
}
