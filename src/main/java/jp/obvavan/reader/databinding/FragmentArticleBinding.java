/*
 * Binds the article fragment layout, exposing only its web view, which is found by id once when
 * the binding is built.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class FragmentArticleBinding extends BaseBinding {
  public final WebView webView;

  /**
   * webView stays null if the inflated tree has no view with R.id.web_view.
   */
  protected FragmentArticleBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.webView = root.findViewById(R.id.web_view);
  }

  /**
   * For fragments, passing attachToRoot false leaves attaching the view to the caller.
   */
  public static FragmentArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_article, root, attachToRoot);
  }

  public static FragmentArticleBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
