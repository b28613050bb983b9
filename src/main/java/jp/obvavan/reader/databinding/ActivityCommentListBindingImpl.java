/*
 * Concrete comment list binding; the parent constructor finds both views, and nothing else is
 * added.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCommentListBindingImpl extends ActivityCommentListBinding {
  public ActivityCommentListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
