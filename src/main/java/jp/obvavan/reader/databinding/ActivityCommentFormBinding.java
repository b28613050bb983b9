/*
 * Binds the comment form screen: a toolbar and a web view, each found by id once when the binding
 * is constructed.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ActivityCommentFormBinding extends BaseBinding {
  public final Toolbar toolbar;

  public final WebView webView;

  /**
   * Both fields are final and set only here, so they keep pointing at the views present at
   * construction time.
   */
  protected ActivityCommentFormBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.webView = root.findViewById(R.id.web_view);
  }

  /**
   * The layout id passed here picks which binding DataBindingUtil returns.
   */
  public static ActivityCommentFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_comment_form, root, attachToRoot);
  }

  public static ActivityCommentFormBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
