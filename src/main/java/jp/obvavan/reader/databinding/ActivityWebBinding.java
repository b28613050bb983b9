/*
 * Binds the web screen: a progress indicator, a toolbar and a web view, all resolved by id once
 * when the binding is constructed.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ActivityWebBinding extends BaseBinding {
  public final ProgressBar progress;

  public final Toolbar toolbar;

  public final WebView webView;

  /**
   * The progress bar's id here is R.id.progress, not R.id.progress_bar as in the article screen
   * binding, so the two layouts must keep different ids.
   */
  protected ActivityWebBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.progress = root.findViewById(R.id.progress);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.webView = root.findViewById(R.id.web_view);
  }

  /**
   * With a null root, nothing is attached.
   */
  public static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_web, root, attachToRoot);
  }

  public static ActivityWebBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
