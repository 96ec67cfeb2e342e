/*
 * Reads and writes daily footmark rows in tb_footmark_list through a UairCacheOpenHelper.
 * getFootmarksByDay turns every row for one date into a FootmarkEntity. saveFootmark keys rows by
 * today's date and the entity's start time. When a matching row exists, it merges the stored PM2.5
 * and times into the entity and updates that row; otherwise it inserts a new one, all between the
 * dao's opening and closing calls. saveFootmark is synchronized, so two saves through the same
 * instance never interleave their check and write.
 */
package cn.belletor.cig.uair2.service2;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.util.Log;

import cn.belletor.cig.uair2.dao.UairCacheOpenHelper;
import cn.belletor.cig.uair2.entity.FootmarkEntity;
import cn.belletor.cig.uair2.entity.FootmarkEntity.FootmarkType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.iaf.framework.exception.DBException;

/**
 * Footmark 数据存取
 * 
 */
@SuppressLint("SimpleDateFormat")
public class FootmarkStore {
    private net.iaf.framework.c.a_2 dao = new UairCacheOpenHelper();
    /**
     * Only used inside the synchronized saveFootmark, which matters because SimpleDateFormat is
     * not thread-safe.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 根据日期获取足迹列表
     * @param mDate 日期字符串，格式yyyy-MM-dd
     */
    public ArrayList<FootmarkEntity> getFootmarksByDay(String mDate)
    {
        // Stays empty, not null, when no row has the given date.
        ArrayList<FootmarkEntity> footmarkEntityList = new ArrayList<FootmarkEntity>();
        String sql = "SELECT date, type ," +
        		"content, startTime, endTime,startLongitude,startLatitude,endLongitude,endLatitude, " +
        		"pm25, inhalePM25, lungPM25, inhalePM25List " +
        		" FROM tb_footmark_list WHERE date= ?";
        
        Cursor cursor = null;
        
        //一天历史足迹日志输出
        cursor = this.dao.a(sql, new String[]{mDate});
        net.iaf.framework.e.a_2.a("footmark getFootmarkByDay date:"+"%s--size:"+"%d", mDate,cursor.getCount());
        
        // Columns are looked up by name on every row, so the order of the SELECT list does not
        // matter, but every name read below must appear in it.
        while (cursor.moveToNext()) {
            FootmarkEntity footmarkEntity = new FootmarkEntity();
            footmarkEntity.setDate(cursor.getString(cursor.getColumnIndex("date")));
            footmarkEntity.setFootmarkType(FootmarkType.getEnum(cursor.getString(cursor.getColumnIndex("type"))));
            footmarkEntity.setContent(cursor.getString(cursor.getColumnIndex("content")));
            // Times are stored as text and parsed here; a null or non-numeric value throws
            // NumberFormatException.
            footmarkEntity.setStartTime( Long.parseLong(cursor.getString(cursor.getColumnIndex("startTime"))));
            footmarkEntity.setEndTime( Long.parseLong(cursor.getString(cursor.getColumnIndex("endTime"))));
            footmarkEntity.setStartLongitude(cursor.getString(cursor.getColumnIndex("startLongitude")));
            footmarkEntity.setStartLatitude(cursor.getString(cursor.getColumnIndex("startLatitude")));
            footmarkEntity.setEndLongitude(cursor.getString(cursor.getColumnIndex("endLongitude")));
            footmarkEntity.setEndLatitude(cursor.getString(cursor.getColumnIndex("endLatitude")));
            footmarkEntity.setPM25(cursor.getString(cursor.getColumnIndex("pm25")));
            footmarkEntity.setInhalePM25(cursor.getString(cursor.getColumnIndex("inhalePM25")));
            footmarkEntity.setLungPM25(cursor.getString(cursor.getColumnIndex("lungPM25")));
            footmarkEntity.setPm25InhaleList(cursor.getString(cursor.getColumnIndex("inhalePM25List")));
            
            footmarkEntityList.add(footmarkEntity);
        }
        cursor.close();
        return (ArrayList<FootmarkEntity>)footmarkEntityList;
    }    
    
	/**
     * 保存足迹数据
     * @param pFootmarkEntity
     */
    public synchronized void saveFootmark(FootmarkEntity pFootmarkEntity){
        net.iaf.framework.e.a_2.a("saveFootmarkData----FootmarkEntity=%s",pFootmarkEntity);	
        // A null entity leaves the table untouched; only the call above runs.
        if(pFootmarkEntity!=null){
        	FootmarkEntity footmarkEntity= pFootmarkEntity;
        	// 开始事务
        	this.dao.a();
        	Cursor cursor = null;
        	// Rows are keyed by the current day formatted yyyy-MM-dd, not by the entity's own date
        	// field, so a footmark is filed under the day it is saved.
        	String date=dateFormat.format(new Date());
        	try {
                String sqlQueryPrevious = "SELECT date, startTime, endTime, PM25 FROM tb_footmark_list WHERE date=? and startTime=?";
                cursor = this.dao.a(sqlQueryPrevious, new String[]{date, footmarkEntity.getStartTime() + ""});
                
                // The body returns on its first pass, so this acts as an if: at most one matching
                // row is merged, and the insert below is skipped.
                while (cursor.moveToFirst()) {
                    String oldPM25 = cursor.getString(cursor.getColumnIndex("pm25"));
                    Long oldStartTime = Long.parseLong(cursor.getString(cursor.getColumnIndex("startTime")));
                    Long oldEndTime =  Long.parseLong(cursor.getString(cursor.getColumnIndex("endTime")));
                    
                    // Only the stored row's PM2.5 and its two times are carried into the merge;
                    // its other columns are overwritten with the new entity's values.
                    FootmarkEntity oldFootmarkEntity = new FootmarkEntity();
                    oldFootmarkEntity.setPM25(oldPM25);
                    oldFootmarkEntity.setStartTime(oldStartTime);
                    oldFootmarkEntity.setEndTime(oldEndTime);
                    
                    String debugStr = "Merged: ";
                    debugStr += "oldPM25 " + oldPM25 + " newPM25 " + footmarkEntity.PM25;
                    
                    // Runs before the UPDATE so that the values written are the ones left after
                    // mergeWithPreviousEntity has changed the entity.
                    footmarkEntity.mergeWithPreviousEntity(oldFootmarkEntity);
                    
                    debugStr += " mergedPM25 " + footmarkEntity.PM25;
                    debugStr += "\r\n";
                    Log.i("FootmarkTag", debugStr + Calendar.getInstance().getTime() + " UPDATE startTime: " + footmarkEntity.getStartTimeStr() + " endTime: " + footmarkEntity.getEndTimeStr() + " type: " + footmarkEntity.typeName + " content: " + footmarkEntity.getContent() + " pm25: " + footmarkEntity.PM25 + "\r\n");
                    
                    // Rewrites every column except date on the row matched by date and by the
                    // entity's start time as it stands after the merge.
                    String sqlUpdate = "UPDATE tb_footmark_list SET type=?, content=?, startTime=?, endTime=?, startLongitude=?, startLatitude=?, endLongitude=?, endLatitude=?, pm25=?, inhalePM25=?, lungPM25=?, inhalePM25List=? WHERE date=? and startTime=?;"; 
                    this.dao.a(sqlUpdate,new Object[]{footmarkEntity.footmarkType,footmarkEntity.getContent(),footmarkEntity.getStartTime(),footmarkEntity.getEndTime(),footmarkEntity.startLongitude,footmarkEntity.startLatitude,footmarkEntity.endLongitude,footmarkEntity.endLatitude,footmarkEntity.PM25,footmarkEntity.inhalePM25+"",footmarkEntity.lungPM25+"",footmarkEntity.getPm25InhaleListJSonStr(),date,footmarkEntity.getStartTime()});
                    // 标记事务成功
                    this.dao.b();
                    // Returning inside try still runs the finally block, which closes the cursor
                    // and makes the closing dao call.
                    return;
                }
                
                Log.i("FootmarkTag", Calendar.getInstance().getTime() + " INSERT startTime: " + footmarkEntity.getStartTimeStr() + " endTime: " + footmarkEntity.getEndTimeStr() + " type: " + footmarkEntity.typeName + " content: " + footmarkEntity.getContent() + " pm25: " + footmarkEntity.PM25 + "\r\n");
                
                // Reached only when no row shares today's date and this start time.
                String sqlInsert = "INSERT INTO tb_footmark_list (date, type ,content, startTime, endTime,startLongitude,startLatitude,endLongitude,endLatitude, pm25,inhalePM25, lungPM25,inhalePM25List) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?);";
                this.dao.a(sqlInsert, new Object[]{date,footmarkEntity.footmarkType,
                		footmarkEntity.getContent(),footmarkEntity.getStartTime(),
                		footmarkEntity.getEndTime(),footmarkEntity.startLongitude,
                		footmarkEntity.startLatitude,footmarkEntity.endLongitude,
                		footmarkEntity.endLatitude,footmarkEntity.PM25,
                		footmarkEntity.inhalePM25+"",footmarkEntity.lungPM25+"",
                		footmarkEntity.getPm25InhaleListJSonStr()});
                // 标记事务成功
                this.dao.b();
                
                return;
            } catch (DBException e) {
                // The DBException is printed and swallowed, so the caller never learns that the
                // save failed.
                e.printStackTrace();
                return;
            } finally {
                // Runs on every exit from the try, whether success or DBException, so the cursor
                // is closed and the closing dao call is always made.
                if(cursor!= null)
                    cursor.close();
                // 结束事务
                this.dao.c();
            } 
        }                
    }  
}
