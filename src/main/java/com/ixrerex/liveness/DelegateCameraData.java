package com.ixrerex.liveness;

/** Camera data on a client that another part owns; that part hands it the client's events. */
public class DelegateCameraData extends CameraData {
    public DelegateCameraData(DaClient2 client) {
        setDaClient(client);
    }

    public void handleEvent(DaClient2.Event event) {
        saveEvent(event);
    }
}
