/*
 * Records a PM2.5 value and a duration in milliseconds, and offers that duration in whole seconds
 * or whole minutes.
 */
package cn.belletor.cig.uair2.entity;

import java.io.Serializable;

/**
 * desc:吸入PM2.5情况的实体类
 *
 */
public class Pm25InhaleEntity implements Serializable {

	private static final long serialVersionUID = 1250911601200822235L;
	private int pm25;
	private long time;// 单位:毫秒
	
	/**
	 * The cast truncates toward zero: a time of 125000 gives 125 seconds and 2 minutes.
	 */
	public int getSecondTime() {
		return (int) (time / 1000.0);
	}
	

	public int getMinuteTime() {
		return (int) (time / 60000.0);
	}

	public int getPm25() {
		return pm25;
	}

	public void setPm25(int pm25) {
		this.pm25 = pm25;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
