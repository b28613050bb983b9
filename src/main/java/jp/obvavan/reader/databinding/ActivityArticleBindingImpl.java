/*
 * Concrete binding for the article screen; it only forwards to the parent constructor, where every
 * view is found.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityArticleBindingImpl extends ActivityArticleBinding {
  public ActivityArticleBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
