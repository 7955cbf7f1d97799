/*
 * Opens the avatar from one's own profile header in the photo viewer, waits until the image has
 * loaded, then taps save and checks both the saved-path toast and that one image row was inserted
 * into the media store.
 */
package com.zallemex.apps.cao.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.biz.album.PhotoViewActivity;
import com.zallemex.apps.cao.biz.profile.fragment.ProfileFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The avatar full screen, saved to the gallery. */
public class PhotoViewTest extends ProfileTestBase {

    @Test
    public void avatarOpensTheViewerWhichSavesItToTheGallery() {
        as("me");
        ProfileFragment own = openOwnProfile();
        click(header(own).itemView.findViewById(R.id.person_avatar));
        PhotoViewActivity viewer = next(own.getActivity(), PhotoViewActivity.class);
        // The viewer loads the picture asynchronously; a gone progress view marks the load as
        // finished.
        waitFor(() -> viewer.findViewById(R.id.progress) != null
                && viewer.findViewById(R.id.progress).getVisibility() == View.GONE);

        click(viewer.findViewById(R.id.save));
        // String.valueOf guards against no toast yet, which turns null into "null" and keeps
        // polling.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存至路径"));
        // The first insert recorded by Robolectric's content resolver must target external images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(context.getContentResolver()).getInsertStatements().get(0).getUri());
    }
}
