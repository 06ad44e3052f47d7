package com.ixrerex.liveness;

/** Camera data on a client that another part owns; that part hands it the client's events. */
public class DelegateCameraData extends CameraData {
    public DelegateCameraData(DaClient2 client) {
        setDaClient(client);
    }

    void handleEvent(DaClient2.Event event) {
        saveEvent(event);
    }

    public static void _access$handleEvent(DelegateCameraData data, DaClient2.Event event) {
        data.handleEvent(event);
    }
}
