// Stand-in for the acp permission library (com.mylhyl.acp).
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    /** The permissions that are still not held. */
    void onDenied(List<String> permissions);
}
