/*
 * Binds the my page fragment, holding a tab layout, a toolbar and a view pager as final fields.
 * Each is found by id once when the binding is built.
 */
package jp.obvavan.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import jp.obvavan.reader.R;

public abstract class FragmentMypageBinding extends BaseBinding {
  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  /**
   * As in the home fragment binding, the tabs and the pager are only looked up, never linked, so
   * callers must pair them.
   */
  protected FragmentMypageBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    this.tabLayout = root.findViewById(R.id.tab_layout);
    this.toolbar = root.findViewById(R.id.toolbar);
    this.viewPager = root.findViewById(R.id.view_pager);
  }

  /**
   * The result is cast to this type in this method, so the layout id must map to this binding
   * class.
   */
  public static FragmentMypageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_mypage, root, attachToRoot);
  }

  public static FragmentMypageBinding bind(View view) {
    return DataBindingUtil.bind(view);
  }
}
