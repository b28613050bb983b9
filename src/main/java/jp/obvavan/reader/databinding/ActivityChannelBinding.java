/*
 * Binds the channel screen, which has the most views of these activity bindings: a button, an edit
 * text, a list view, a text view and a toolbar. All five are found by id once, when the binding is
 * built, and are never looked up again.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import jp.obvavan.reader.R;

public abstract class ActivityChannelBinding extends BaseBinding {
  public final Button button;

  public final EditText editText;

  public final ListView listView;

  public final TextView textView;

  public final Toolbar toolbar;

  /**
   * The five lookups are independent, so their order does not matter; a missing id leaves only
   * that field null.
   */
  protected ActivityChannelBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.button = root.findViewById(R.id.button);
    this.editText = root.findViewById(R.id.edit_text);
    this.listView = root.findViewById(R.id.list_view);
    this.textView = root.findViewById(R.id.text_view);
    this.toolbar = root.findViewById(R.id.toolbar);
  }

  public static ActivityChannelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_channel, root, attachToRoot);
  }

  /**
   * bind expects a view already inflated from this layout, since the ids are searched beneath it.
   */
  public static ActivityChannelBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
