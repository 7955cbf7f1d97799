/*
 * Hosts the photo grid screen: launch starts it, and the overrides give the base activity a
 * PhotoGridFragment as content, the title 相片 and a back icon for the left button.
 */
package com.zallemex.apps.cao.biz.album;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.album.fragment.PhotoGridFragment;

public class PhotoGridActivity extends ResponseFinishActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PhotoGridActivity.class));
    }

    @Override
    public Object getTitleContent() {
        // Turns the title view white each time the title is requested, then returns the text.
        getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));
        return "相片";
    }

    @Override
    public Fragment createFragment() {
        return new PhotoGridFragment();
    }

    @Override
    public void styleLeftButton(Button button) {
        button.setBackgroundResource(R.drawable.ic_menu_back);
    }
}
