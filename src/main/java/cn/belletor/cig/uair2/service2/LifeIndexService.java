/*
 * Requests life-index content through LifeIndexCallback, handing the caller's array through
 * unchanged.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.TimedHttpJsonDao;
import cn.belletor.cig.uair2.entity.LifeIndexEntity;

import net.iaf.framework.b.f;

public class LifeIndexService extends net.iaf.framework.b.a_2 {

    TimedHttpJsonDao<LifeIndexEntity> lifeIndexDao = new TimedHttpJsonDao<LifeIndexEntity>(new LifeIndexEntity(), false);

    public void getLifeIndexContent(f<LifeIndexEntity> callback, String[] params) {
        // Calls the inherited b rather than a; the array's length decides whether an areaID is
        // sent.
        b("get_lifeindex_content", callback, new LifeIndexCallback(this), params);
}
    
}
