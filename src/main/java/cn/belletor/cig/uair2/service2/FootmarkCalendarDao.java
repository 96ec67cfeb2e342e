/*
 * Keeps all day records as one stored list. Saving reads the list, drops entries with the same
 * date, appends the new record and writes the list back, all under one static lock.
 */
package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.entity.FootmarkCalendarEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 天气日历记录存取：每天一条，按日期(yyyy-M-d)存在对象存储的一个列表里
 */
public class FootmarkCalendarDao {

	private static final String KEY = "OBJ_KEY_FOOTMARK_CALENDAR";
	private static final Object LOCK = new Object();

	private net.iaf.framework.e.b storage = net.iaf.framework.e.b.a(net.iaf.framework.a.b.a());

	@SuppressWarnings("unchecked")
	public ArrayList<FootmarkCalendarEntity> getAllFootmarks() {
		// The lock is static, so it covers every instance; saveFootmark re-enters it through this
		// call.
		synchronized (LOCK) {
			ArrayList<FootmarkCalendarEntity> list = null;
			try {
				list = (ArrayList<FootmarkCalendarEntity>) storage.a(KEY);
			} catch (Exception e) {
				list = null;
			}
			return list != null ? list : new ArrayList<FootmarkCalendarEntity>();
		}
	}

	public FootmarkCalendarEntity getFootmarkByDate(String date) {
		for (FootmarkCalendarEntity entity : getAllFootmarks()) {
			if (date.equals(entity.date)) {
				return entity;
			}
		}
		return null;
	}

	public FootmarkCalendarEntity getTodayFootmark() {
		return getFootmarkByDate(new SimpleDateFormat("yyyy-M-d").format(new Date()));
	}

	/**
	 * 保存一天的记录，替换同一天的旧记录；没有日期的记作今天，null 不保存
	 */
	public void saveFootmark(FootmarkCalendarEntity entity) {
		if (entity == null) {
			return;
		}
		if (entity.date == null) {
			entity.date = new SimpleDateFormat("yyyy-M-d").format(new Date());
		}
		synchronized (LOCK) {
			ArrayList<FootmarkCalendarEntity> list = getAllFootmarks();
			// Iterates backwards so that a removal doesn't skip the next entry, and every
			// duplicate of the date is removed. Appending keeps the list in save order, not date
			// order.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (entity.date.equals(list.get(i).date)) {
					list.remove(i);
				}
			}
			list.add(entity);
			storage.a(list, KEY);
		}
	}
}
