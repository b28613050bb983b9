/*
 * Binding for the article row laid out with its thumbnail on the right. It has the same five
 * fields as the left variant, found by the same ids, so both row shapes can be filled by the same
 * code. The only difference is the layout that inflate names.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ItemArticleListRightBinding extends BaseBinding {
  public final TextView date;

  public final ImageView thumbnail;

  public final TextView title;

  public final ImageView websiteThumbnail;

  public final TextView websiteTitle;

  protected ItemArticleListRightBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.date = root.findViewById(R.id.date);
    this.thumbnail = root.findViewById(R.id.thumbnail);
    this.title = root.findViewById(R.id.title);
    this.websiteThumbnail = root.findViewById(R.id.website_thumbnail);
    this.websiteTitle = root.findViewById(R.id.website_title);
  }

  public static ItemArticleListRightBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.item_article_list_right, root, attachToRoot);
  }

  public static ItemArticleListRightBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
