/*
 * Concrete comment form binding; its toolbar and web view are set by the parent constructor.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCommentFormBindingImpl extends ActivityCommentFormBinding {
  public ActivityCommentFormBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
