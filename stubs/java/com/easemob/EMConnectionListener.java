// Stand-in for the Easemob chat SDK com.easemob.EMConnectionListener.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
