/*
 * TimerTask that, on every timer tick, posts message 10 to the service's refresh handler.
 */
package cn.belletor.cig.uair2.service;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

    final UAirService airService;

    public RefreshTask(UAirService uAirService) {
        airService = uAirService;
    }

    @Override
    public void run() {
        airService.refreshHandler.sendEmptyMessage(10);
    }
}
