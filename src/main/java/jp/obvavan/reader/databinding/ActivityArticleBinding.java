/*
 * Binds the article screen layout. The constructor looks up its progress bar, toolbar and view
 * pager once and keeps them in final fields. inflate and bind both go through DataBindingUtil,
 * which builds the binding through its mapper.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import jp.obvavan.reader.R;

public abstract class ActivityArticleBinding extends BaseBinding {
  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  /**
   * Each lookup searches only beneath root and yields null if no view there has that id; later
   * changes to the tree never refresh these fields.
   */
  protected ActivityArticleBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.progressBar = root.findViewById(R.id.progress_bar);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.viewPager = root.findViewById(R.id.view_pager);
  }

  /**
   * With attachToRoot true and a non-null root, the inflated tree is added to root.
   */
  public static ActivityArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_article, root, attachToRoot);
  }

  public static ActivityArticleBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
