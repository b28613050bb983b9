/*
 * Binding for the plain article list row. It holds the date, title, site thumbnail and site title
 * views, each found once by id in the constructor. Unlike the left, right and wide variants, it
 * has no article thumbnail field. inflate and bind both resolve through DataBindingUtil for
 * item_article_list.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ItemArticleListBinding extends BaseBinding {
  public final TextView date;

  public final TextView title;

  public final ImageView websiteThumbnail;

  public final TextView websiteTitle;

  protected ItemArticleListBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.date = root.findViewById(R.id.date);
    this.title = root.findViewById(R.id.title);
    this.websiteThumbnail = root.findViewById(R.id.website_thumbnail);
    this.websiteTitle = root.findViewById(R.id.website_title);
  }

  public static ItemArticleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_article_list, root, attachToRoot);
  }

  public static ItemArticleListBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
