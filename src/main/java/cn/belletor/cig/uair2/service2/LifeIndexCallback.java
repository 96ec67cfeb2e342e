/*
 * Fetches life-index content through the owning LifeIndexService's lifeIndexDao, passing true with
 * the request map.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.entity.LifeIndexEntity;

import java.util.HashMap;

import net.iaf.framework.b.e;
import net.iaf.framework.exception.NetworkException;

class LifeIndexCallback implements e<String, LifeIndexEntity> {

    final LifeIndexService owner;

    LifeIndexCallback(LifeIndexService serviceObj) {
        owner = serviceObj;
    }
    
    @Override
    public LifeIndexEntity a(String... params)
            throws NetworkException {
        HashMap<String, String> getContentParams = new HashMap<String, String>();
        // areaID is added only when exactly one param arrives; zero or two params send an empty
        // map, so {"1","2"} sends no areaID.
        if (params.length == 1) {
            getContentParams.put("areaID", params[0]);
        }
        LifeIndexEntity lifeIndexEntity = (LifeIndexEntity) owner.lifeIndexDao.fetch(getContentParams, true);
        return lifeIndexEntity;
    }
}
