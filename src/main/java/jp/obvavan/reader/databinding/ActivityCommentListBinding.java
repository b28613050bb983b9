/*
 * Binds the comment list screen, exposing its toolbar and web view as final fields filled once at
 * construction.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ActivityCommentListBinding extends BaseBinding {
  public final Toolbar toolbar;

  public final WebView webView;

  /**
   * Each findViewById call returns null when the id is absent below root, and that null is stored
   * as is.
   */
  protected ActivityCommentListBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.webView = root.findViewById(R.id.web_view);
  }

  /**
   * root may be null, in which case nothing is attached.
   */
  public static ActivityCommentListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_comment_list, root, attachToRoot);
  }

  public static ActivityCommentListBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
