// Stand-in for the Easemob chat SDK com.easemob.chat.EMContactManager: the logged-in user's blacklist, kept in memory
// with every user's list. A blacklisted user's messages don't reach the owner; with both=true the owner's messages
// don't reach that user either.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    /** owner -> (blocked user -> both directions). */
    static final Map<String, Map<String, Boolean>> BLACKLISTS = new HashMap<String, Map<String, Boolean>>();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    static synchronized boolean blocks(String owner, String user, boolean bothOnly) {
        Map<String, Boolean> list = BLACKLISTS.get(owner);
        Boolean both = list == null ? null : list.get(user);
        return both != null && (both || !bothOnly);
    }

    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        synchronized (EMContactManager.class) {
            Map<String, Boolean> list = BLACKLISTS.get(owner());
            if (list == null) BLACKLISTS.put(owner(), list = new LinkedHashMap<String, Boolean>());
            list.put(username, both);
        }
    }

    public void deleteUserFromBlackList(String username) throws EaseMobException {
        synchronized (EMContactManager.class) {
            Map<String, Boolean> list = BLACKLISTS.get(owner());
            if (list != null) list.remove(username);
        }
    }

    /** The logged-in user's blacklist, oldest first (empty when logged out). */
    public List<String> getBlackListUsernames() {
        String owner = EMChatManager.getInstance().getCurrentUser();
        synchronized (EMContactManager.class) {
            Map<String, Boolean> list = owner == null ? null : BLACKLISTS.get(owner);
            return list == null ? new ArrayList<String>() : new ArrayList<String>(list.keySet());
        }
    }

    private static String owner() throws EaseMobException {
        String owner = EMChatManager.getInstance().getCurrentUser();
        if (owner == null) throw new EaseMobException(EMChatManager.ERROR_NOT_LOGGED_IN, "not logged in");
        return owner;
    }
}
