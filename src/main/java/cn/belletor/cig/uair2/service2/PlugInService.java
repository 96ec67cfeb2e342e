/*
 * Requests plug-in data by passing a PlugInInfoTask built on this service, with no parameters, to
 * the inherited a.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.entity.PlugInEntity;

import net.iaf.framework.b.f;

public class PlugInService extends net.iaf.framework.b.a_2 {

    public void getPlugIn(f<PlugInEntity> callback) {
        a("get_plug_in", callback, new PlugInInfoTask(this), new Void[]{});
    }
}
