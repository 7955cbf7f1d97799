/*
 * Lets the user pick the API base URL from a fixed list and stores the choice with
 * SharePreferenceUtil.setDomain. The list shows single-choice rows over the domains array. Saving
 * reads the checked index and maps it back into that same array, so the array and the adapter must
 * stay in the same order.
 */
package com.zallemex.apps.cao.biz.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

/**
 * Domain 设置
 */
public class DomainSettingActivity extends CaoSwipeBackActivity {
  @InjectView(R.id.list)
  ListView listView;

  ArrayAdapter adapter;
  String[] domains;

  public static void start(Context context) {
    context.startActivity(new Intent(context, DomainSettingActivity.class));
  }

  @Override
  public Object getBarTitle() {
    return "域名设置";
  }

  @Override
  public Fragment createContentFragment() {
    return null;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_domain_setting;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.inject(this);
    // The order matters: the index that listView reports points straight into this array.
    domains = new String[] {
      "http://api.example",
      "http://devapi.example",
      "http://testapi.example"
    };
    // The adapter wraps the same array, so row i shows domains[i].
    adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, domains);
    listView.setAdapter(adapter);
  }

  @OnClick(R.id.save)
  void onSave() {
    int position = listView.getCheckedItemPosition();
    // If no row is checked, nothing is saved and the screen stays open.
    if (position == ListView.INVALID_POSITION) {
      return;
    }
    // For example, checked position 1 stores the second entry.
    SharePreferenceUtil.setDomain(this, domains[position]);
    // restart the process so the new domain takes effect
    finish();
    System.exit(0);
  }
}
