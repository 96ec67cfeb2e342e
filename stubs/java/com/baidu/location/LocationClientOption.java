// Stands in for the Baidu location SDK's LocationClientOption; of its settings the stand-in client uses the address and scan span ones.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean needAddress;

    /** The stand-in always takes the best last fix it has. */
    public void setLocationMode(LocationMode mode) {
    }

    /** Fixes are reported in the platform's coordinates, unconverted. */
    public void setCoorType(String coorType) {
    }

    int scanSpan;

    /** Above 0: while started, the client also reports a fix every scanSpan ms. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** No direction is reported. */
    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }

    /** The last GPS fix is always looked at first. */
    public void setOpenGps(boolean openGps) {
    }
}
