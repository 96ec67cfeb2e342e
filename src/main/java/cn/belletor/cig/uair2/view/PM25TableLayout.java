/*
 * Inflates a chart layout with an x-scale view and a PM2.5 chart view. setData copies a footmark's
 * inhale records, puts a zero record in front, and hides the layout when the copied list is empty.
 * computeChartData derives 4 y-axis ticks, 7 time ticks and 7 PM2.5 values at those ticks, and
 * these arrays are handed to the child views. computeChartData returns without touching the arrays
 * when fewer than two records exist.
 */
package cn.belletor.cig.uair2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.belletor.cig.uair2.R;
import cn.belletor.cig.uair2.entity.FootmarkEntity;
import cn.belletor.cig.uair2.entity.Pm25InhaleEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PM25TableLayout  extends LinearLayout{

	private Context context = null;
	private ChartViewXScale xScaleView;
	private PMChartView chartView;
	private List<Pm25InhaleEntity> inhaleList;
	
	
	private int[] pm25Scale;//PM2.5 表格y轴刻度
	private int[] timeScale;//x轴时间刻度
	private int[] pm25Values;//每个时间点对应的PM2.5值
	
	public PM25TableLayout(Context context) {
		super(context);
		this.context = context;	
		initView();
	}

	public PM25TableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;	
		initView();
	}

	public PM25TableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;	
		initView();
	}
	
	private void initView(){

		View.inflate(context, R.layout.layout_pm_table, this);
		
		inhaleList = new ArrayList<Pm25InhaleEntity>();
		xScaleView = (ChartViewXScale)findViewById(R.id.view_chartXScale);
		chartView = (PMChartView)findViewById(R.id.view_pmChart);
	}
	
	/**
	 * The last record is taken as the maximum for both time and PM2.5. For time, i becomes the
	 * smallest value with 6*i >= maxTime, and the tick step is i. For example, maxTime 100 gives
	 * step 17 and ticks 0 to 102. PM2.5 works the same way with 3 steps: maxPM25 50 gives step 17
	 * and ticks 0, 17, 34, 51. A step of 0 is raised to 1.
	 */
	private void computeChartData(){
		if(inhaleList == null || inhaleList.size() < 2){
			return;
		}
		
		int size = inhaleList.size();
		int maxTime = 0,maxPM25=0;
		Pm25InhaleEntity lastPMEntity = inhaleList.get(size-1);
		maxTime = lastPMEntity.getSecondTime();
		maxPM25 = lastPMEntity.getPm25();
		
		//计算时间刻度
		
		int scale = 1;
		int scaleCount = 6;//将时间刻度等分块个数
		int i = 0;
		for(;scale*i*scaleCount < maxTime;i++){
			
		}
		int scaleTime = (scale*i*scaleCount)/scaleCount;
		if(scaleTime == 0){
			scaleTime = 1;
		}
		//计算PM2.5刻度
		i = 0;
		scale = 1;
		scaleCount = 3;
		for(; scale*i*scaleCount < maxPM25;i++){
		
		}
	
		int scalePM25 =(scale*i*scaleCount)/scaleCount;
		if(scalePM25 == 0){
			scalePM25 = 1;
		}
		
		pm25Scale = new int[4];
		pm25Values = new int[7];
		timeScale = new int[7];
		//计算PM2.5刻度和时间刻度
		for(int k=0;k<pm25Scale.length;k++){
			pm25Scale[k] = scalePM25*k;
		}
		for(int k=0;k<timeScale.length;k++){
			timeScale[k] = scaleTime*k;
			pm25Values[k] = -1;//标记是否添加了该点 -1 = 未赋值
		}
		
		//计算每个时间刻度对应的PM2.5值
		for(int k=0;k<timeScale.length;k++){

			// Each later tick takes the first record whose time falls in the range from the
			// previous tick (excluded) to this tick (included). Tick 0 is fixed at 0, and ticks
			// with no record stay -1.
			if(k!=0){
				int lastTime = timeScale[k-1];
				int currTime = timeScale[k];
				for(int n=0;n<size;n++){
					Pm25InhaleEntity entity = inhaleList.get(n);
					int time = entity.getSecondTime();
					if(time > lastTime && time<=currTime){
						pm25Values[k] = entity.getPm25();
						break;
					}
				}
			}else{
				pm25Values[k] = 0;
			}
		}
		
		
		//计算无值点
		for(int k=0;k<pm25Values.length;k++){
			// A missing value is linearly interpolated between the nearest filled neighbours. For
			// example, 10 at time 17 and 30 at time 51 give 20 at time 34. The left neighbour may
			// itself have been filled earlier in this pass, and a tick with no filled value after
			// it stays -1.
			if(pm25Values[k] == -1){
					int beforTime = 0,behindTime = 0;
					int befor = -1,behind = -1;
					for(int n =0;n<pm25Values.length;n++){
						if(n<k && pm25Values[n]!=-1){
							befor = pm25Values[n];
							beforTime = timeScale[n];
						}else if(n>k && pm25Values[n]!=-1){
							behind = pm25Values[n];
							behindTime = timeScale[n];
							break;
						}
					}
					
					if(!(befor ==-1 || behind == -1)){
						pm25Values[k] = (int)((befor+(behind-befor+0.0)/(behindTime-beforTime)*(timeScale[k]-beforTime)));
					}
			}
		}
	}
	
	/**
	 * A null entity is ignored. The records are copied into a new list, so inserting the leading
	 * record with time 0 and PM2.5 0 does not change the entity's own list.
	 */
	public void setData(FootmarkEntity entity){
		
		if(entity!=null){
			inhaleList = new ArrayList<Pm25InhaleEntity>(entity.getPm25InhaleList());
			
			if(inhaleList.size() == 0){
				PM25TableLayout.this.setVisibility(GONE);
			}else{
				PM25TableLayout.this.setVisibility(VISIBLE);
			}
			

			Pm25InhaleEntity startE = new Pm25InhaleEntity();
			startE.setPm25(0);
			startE.setTime(0L);
			inhaleList.add(0, startE);
			computeChartData();
			xScaleView.setInfos(pm25Scale);
			chartView.setData(timeScale, pm25Scale, pm25Values);
			PM25TableLayout.this.invalidate();
		}
		
	}
}
