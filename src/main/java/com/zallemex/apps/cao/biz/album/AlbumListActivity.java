/*
 * Hosts the album list screen: launch starts this activity with an integer "num" extra. The
 * overrides give the base activity an AlbumListFragment as content, the title 相册 and a back icon
 * for the left title-bar button.
 */
package com.zallemex.apps.cao.biz.album;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.album.fragment.AlbumListFragment;

public class AlbumListActivity extends ResponseFinishActivity {

    public static void launch(Context context ,int num){
        Intent intent = new Intent(context,AlbumListActivity.class);
        intent.putExtra("num",num);
        context.startActivity(intent);
    }

    @Override
    public Object getTitleContent() {
        // Turns the title view white as a side effect before returning the title text.
        getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));
        return "相册";
    }

    @Override
    public Fragment createFragment() {
        return new AlbumListFragment();
    }

    @Override
    public void styleLeftButton(Button button) {
        button.setBackgroundResource(R.drawable.ic_menu_back);
    }
}
