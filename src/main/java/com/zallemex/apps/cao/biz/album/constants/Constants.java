/*
 * Holds keys for album list data and album name, plus one request code.
 */
package com.zallemex.apps.cao.biz.album.constants;

public class Constants {

    public static final String LIST_DATA_KEY = "album_list_data";

    public static final int REQUEST_CODE = 0X01;

    public static final String ALBUM_NAME_KEY = "album_name";

}
