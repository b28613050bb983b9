/*
 * Concrete binding for the article list layout; the parent constructor does all of the view
 * lookups.
 */
package jp.obvavan.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityArticleListBindingImpl extends ActivityArticleListBinding {
  public ActivityArticleListBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
