package cn.belletor.cig.uair2.service2;

import cn.belletor.cig.uair2.dao.BaseJsonEntity;
import cn.belletor.cig.uair2.dao.TimedHttpJsonDao;
import cn.belletor.cig.uair2.entity.AddFeedbackEntity;
import cn.belletor.cig.uair2.entity.FeedbackEntity;
import cn.belletor.cig.uair2.entity.FeedbackPraiseEntity;

import java.util.HashMap;

import net.iaf.framework.b.e;
import net.iaf.framework.controller.IUpdateView;
import net.iaf.framework.exception.IException;

/**
 * 留言: list, add and like, each an unsigned GET whose reply is the entity's JSON.
 */
public class FeedbackApi extends net.iaf.framework.b.a_2 {

	/**
	 * Sends values under names, in the same order, to the entity's URL.
	 */
	private static <T extends BaseJsonEntity<T>> e<String, T> getTask(final BaseJsonEntity<T> entity, final String... names) {
		return new e<String, T>() {
			@Override
			public T a(String... values) throws IException {
				HashMap<String, String> params = new HashMap<String, String>();
				for (int i = 0; i < names.length; i++) {
					params.put(names[i], values[i]);
				}
				return new TimedHttpJsonDao<T>(entity, false).fetch(params, false);
			}
		};
	}

	/** values: device id, type, skip, take. */
	public void getFeedbackContent(IUpdateView<FeedbackEntity> callback, String[] values) {
		a("get_feedback_content", callback, getTask(new FeedbackEntity(), "deviceId", "type", "skip", "take"), values);
	}

	/** values: device id, type, content. */
	public void addFeedback(IUpdateView<AddFeedbackEntity> callback, String[] values) {
		a("add_feedback", callback, getTask(new AddFeedbackEntity(), "deviceId", "type", "content"), values);
	}

	/** values: device id, feedback id. */
	public void getFeedbackPraise(IUpdateView<FeedbackPraiseEntity> callback, String[] values) {
		a("get_feedback_praise", callback, getTask(new FeedbackPraiseEntity(), "deviceId", "id"), values);
	}
}
