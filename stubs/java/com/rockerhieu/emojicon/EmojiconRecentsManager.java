// Stand-in for the emojicon library's com.rockerhieu.emojicon.EmojiconRecentsManager: recently used emoji, newest
// first, kept in SharedPreferences. Unlike upstream it also keeps the app's MyEmojicon face images (by file path).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.content.SharedPreferences;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.MyEmojicon;

import java.util.ArrayList;

public class EmojiconRecentsManager extends ArrayList<Emojicon> {
    private static final String PREFERENCE_NAME = "emojicon", PREF_RECENTS = "recent_emojis", DELIMITER = "~", FACE = "file:";
    private static final int MAX_SIZE = 40;
    private static EmojiconRecentsManager instance;
    private final Context context;

    private EmojiconRecentsManager(Context context) {
        this.context = context.getApplicationContext();
        String str = prefs().getString(PREF_RECENTS, "");
        for (String item : str.split(DELIMITER)) {
            if (item.startsWith(FACE)) add(MyEmojicon.fromPath(item.substring(FACE.length())));
            else if (item.length() > 0) add(new Emojicon(item));
        }
    }

    public static synchronized EmojiconRecentsManager getInstance(Context context) {
        if (instance == null) instance = new EmojiconRecentsManager(context);
        return instance;
    }

    /** Moves the emoji to the front, dropping the oldest beyond the limit. */
    public void push(Emojicon emojicon) {
        super.remove(emojicon);
        add(0, emojicon);
        while (size() > MAX_SIZE) super.remove(size() - 1);
        saveRecents();
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        saveRecents();
        return removed;
    }

    public void saveRecents() {
        StringBuilder sb = new StringBuilder();
        for (Emojicon e : this) {
            if (sb.length() > 0) sb.append(DELIMITER);
            sb.append(e instanceof MyEmojicon ? FACE + ((MyEmojicon) e).path : e.getEmoji());
        }
        prefs().edit().putString(PREF_RECENTS, sb.toString()).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
