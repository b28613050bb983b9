package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The members that every binding of this app leaves empty: its layouts hold no binding
 * expressions, so there is nothing to observe or execute.
 */
public abstract class BaseBinding extends ViewDataBinding {
  protected BaseBinding(Object bindingComponent, View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
