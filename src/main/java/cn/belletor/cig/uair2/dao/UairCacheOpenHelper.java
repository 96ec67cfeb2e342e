/*
 * Manages the on-device cache database file uair_cachedb.db by extending BaseDbHelper and
 * supplying its create and upgrade hooks. onCreate does nothing, so in this class all schema work
 * happens in onUpgrade, which compares the stored version with fixed thresholds and rebuilds each
 * table whose layout changed. Every rebuild drops a table and creates it again, which discards the
 * rows it held; the city table is then refilled from a fixed list by rebuildAqiCityTable. All
 * upgrade statements share one transaction opened and closed in onUpgrade, so they take effect
 * together or not at all.
 */
package cn.belletor.cig.uair2.dao;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import net.iaf.framework.db.BaseDbHelper;
import net.iaf.framework.util.AppUtil;
import net.iaf.framework.util.LogUtil;

/**
 * Declares no fields of its own. The file name, context and version all go through the super
 * constructor, and the two hooks below are the only behaviour it adds to BaseDbHelper.
 */
public class UairCacheOpenHelper extends BaseDbHelper {
	public UairCacheOpenHelper(){
		// Passes the fixed file name plus BaseDbHelper's static CONTEXT and DB_VERSION. Java
		// evaluates these arguments when the constructor runs, so each instance receives whatever
		// values those statics hold at that moment; a later change to them is not passed on to an
		// existing helper.
		super("uair_cachedb.db", BaseDbHelper.CONTEXT, BaseDbHelper.DB_VERSION);
	}

	/**
	 * Leaves a newly created database with no tables. Every table this class knows about is built
	 * only by the branches in onUpgrade, so none exists until one of them runs.
	 */
	@Override
	protected void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Applies schema steps by version thresholds rather than by stepping from version to version.
	 * Each step is an independent if, not an else-if, so an old enough database passes several of
	 * them in one call. newVersion feeds only the log line and takes no part in any decision.
	 */
	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Debug trace of both versions. It runs before the null check, so the versions are logged
		// even when db turns out to be null.
		LogUtil.d("================oldVersion" + oldVersion + ",newVersion"+newVersion);
		// The guard runs before beginTransaction. A null db therefore fails fast with the class's
		// simple name and the method name in the message, and no transaction is left open.
		if (db == null) {
			throw new IllegalArgumentException(getClass().getSimpleName() + "\tonUpgrade()");
		}
		try {
			// Starts the single transaction that covers every DROP, CREATE and INSERT below,
			// including those in rebuildAqiCityTable. Nothing becomes permanent until
			// endTransaction runs after setTransactionSuccessful.
			db.beginTransaction();
			// Outer gate: upgrade work is considered only when the stored version is below the
			// app's version code from AppUtil. If oldVersion is equal to or above that code, the
			// transaction is marked successful with nothing in it.
			if (oldVersion < AppUtil.getVersionCode()){
				// Only databases older than 19 need changes. For example, oldVersion 18 enters
				// this block but fails every inner test (18 is not below 18, 15, 13 or 7), so it
				// commits with no schema change. Version 19 or above skips the block entirely.
				if(oldVersion<19){
					// Below 18 the city table is dropped and refilled. Because it comes first, a
					// database older than every threshold (say oldVersion 5) runs all four steps
					// in this order: cities, tb_plugin_apk, tb_cache_high, tb_footmark_list. Each
					// step touches a different table, so the order among them does not change the
					// result.
					if(oldVersion<18){
						rebuildAqiCityTable(db);
					}
					// Below 15 tb_plugin_apk is recreated. Traced for oldVersion 14: 14 < 18
					// rebuilds the cities, 14 < 15 runs this step, and 14 is not below 13 or 7, so
					// tb_cache_high and tb_footmark_list keep their rows.
					if (oldVersion < 15) {
						// DROP IF EXISTS makes the step work both when the table is absent and
						// when it holds old rows. Any stored key/value pairs are lost, so the
						// table starts empty after the upgrade.
						db.execSQL("DROP TABLE IF EXISTS tb_plugin_apk");
						// New layout: an autoincrement _id, a text key and a binary value, with
						// neither key nor value allowed to be NULL. Key is not declared UNIQUE, so
						// nothing in this schema stops two rows from sharing a key.
						db.execSQL("CREATE TABLE IF NOT EXISTS tb_plugin_apk ( _id INTEGER PRIMARY KEY autoincrement, key TEXT NOT NULL,value BLOB NOT NULL);");
					}
					// Below 13 tb_cache_high is recreated. For oldVersion 12 this runs together
					// with the city and tb_plugin_apk steps but not the footmark step, since 12 is
					// not below 7.
					if (oldVersion < 13) {
						db.execSQL("DROP TABLE IF EXISTS tb_cache_high");
						// Like tb_plugin_apk but with a NOT NULL integer create_time, so every
						// insert must also supply a timestamp. Here too key has no UNIQUE
						// constraint.
						db.execSQL("CREATE TABLE IF NOT EXISTS tb_cache_high ( _id INTEGER PRIMARY KEY autoincrement, key TEXT NOT NULL,create_time INTEGER NOT NULL,value BLOB NOT NULL);");
					}
					// Below 7 the footmark table is recreated. This is the oldest threshold, so
					// only databases that also pass every earlier check reach it.
					if (oldVersion < 7) {
						db.execSQL("DROP TABLE IF EXISTS tb_footmark_list;");
						// Coordinates and times are all stored as TEXT. startTime and all four
						// start/end longitude and latitude columns are NOT NULL, while endTime and
						// the four PM2.5 columns may be NULL. An insert that omits any NOT NULL
						// column fails with a constraint error.
						db.execSQL("CREATE TABLE IF NOT EXISTS tb_footmark_list ( "
								+ "_id INTEGER PRIMARY KEY autoincrement, "
								+ "date TEXT NOT NULL," + "type TEXT NOT NULL,"
								+ "content TEXT NOT NULL,"
								+ "startTime TEXT NOT NULL,"
								+ "endTime TEXT ,"
								+ "startLongitude TEXT NOT NULL,"
								+ "startLatitude TEXT NOT NULL,"
								+ "endLongitude TEXT NOT NULL,"
								+ "endLatitude TEXT NOT NULL,"
								+ "pm25 TEXT," + "inhalePM25 TEXT,"
								+ "lungPM25 TEXT ,inhalePM25List TEXT );");// 重建数据库表
					}
				}
			}
			// Marks the transaction for commit. It is reached only if every statement above
			// finished without throwing, so a partial upgrade is never committed.
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			// A SQLException is printed and not rethrown, so the caller returns normally. Because
			// setTransactionSuccessful was skipped, endTransaction rolls back, and the database
			// keeps its pre-upgrade tables and rows.
			ex.printStackTrace();
		}
		finally {
			// In finally, so the transaction is closed on every path: commit after success,
			// rollback after a caught SQLException or after any other exception, which still
			// propagates to the caller.
			db.endTransaction();
		}
	}

	/**
	 * 重建AQI城市表并写入城市列表
	 */
	private void rebuildAqiCityTable(SQLiteDatabase db){
		// Always drops first, so the refill below never stacks on top of old rows. The method has
		// no transaction of its own and relies on the one opened in onUpgrade, which makes the
		// drop and the refill commit or roll back together.
		db.execSQL("DROP TABLE IF EXISTS tb_aqi_city;");
		// cityid is TEXT, not INTEGER, so the zero-padded ids inserted below keep their leading
		// zeros: '001' is stored as written and will not equal the text '1' in a text comparison.
		// Neither column is UNIQUE, so only the _id column separates rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_aqi_city ( "
				+ "_id INTEGER PRIMARY KEY autoincrement, "
				+ "cityid TEXT NOT NULL,"
				+ "city_name TEXT NOT NULL"
				+ " );");
		// Every row is a fixed SQL literal run through execSQL with no bound arguments. Each call
		// is a separate statement, so a failure on any one line stops the method at that point and
		// sends the exception up to onUpgrade.
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('001','北京');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('002','上海');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('003','武汉');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('004','深圳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('005','宁波');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('007','重庆');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('008','成都');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('009','广州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('010','香港');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('011','石家庄');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('012','辛集');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('013','唐山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('014','秦皇岛');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('015','邯郸');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('016','邢台');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('017','保定');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('018','定州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('019','张家口');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('020','承德');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('021','沧州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('022','廊坊');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('023','衡水');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('026','佛山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('029','江门');");
		// The ids are not contiguous; after '029' the next id is '050'. A lookup by cityid
		// therefore cannot assume that every three-digit value in the covered range has a row.
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('050','南京');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('073','苏州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('078','无锡');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('079','哈尔滨');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('080','齐齐哈尔');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('081','牡丹江');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('082','佳木斯');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('083','绥化');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('084','黑河');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('085','大兴安岭');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('086','伊春');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('087','大庆');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('088','七台河');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('089','鸡西');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('090','鹤岗');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('091','双鸭山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('092','长春');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('094','延边');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('095','四平');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('096','通化');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('097','白城');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('098','辽源');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('099','松原');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('100','白山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('101','沈阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('102','大连');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('103','鞍山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('104','鞍山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('105','本溪');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('106','丹东');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('107','锦州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('108','营口');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('109','阜新');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('110','辽阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('111','铁岭');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('112','朝阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('113','盘锦');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('114','葫芦岛');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('116','包头');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('120','赤峰');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('121','鄂尔多斯');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('127','太原');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('128','大同');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('129','阳泉');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('130','晋中');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('131','长治');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('132','晋城');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('133','临汾');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('134','运城');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('135','朔州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('136','忻州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('137','吕梁');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('138','西安');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('139','咸阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('140','延安');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('141','榆林');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('142','渭南');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('143','商洛');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('144','安康');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('145','汉中');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('146','宝鸡');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('147','铜川');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('148','杨凌');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('149','济南');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('150','青岛');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('151','淄博');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('152','德州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('153','烟台');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('154','潍坊');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('155','济宁');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('156','泰安');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('157','临沂');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('158','菏泽');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('159','滨州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('160','东营');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('161','威海');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('162','枣庄');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('163','日照');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('164','莱芜');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('165','聊城');");
		// The rows are written in ascending cityid order. Since the table was just dropped and
		// recreated, the autoincrement _id values follow the same order, and a query ordered by
		// _id returns the cities in cityid order.
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('166','乌鲁木齐');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('167','克拉玛依');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('168','石河子');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('169','昌吉');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('170','吐鲁番');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('173','阿克苏');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('174','喀什');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('175','伊犁');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('176','塔城');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('177','哈密');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('178','和田');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('179','阿勒泰');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('180','克州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('181','博州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('182','拉萨');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('183','日喀则');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('184','山南');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('185','林芝');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('186','昌都');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('187','那曲');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('188','阿里');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('189','西宁');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('191','黄南');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('192','海南');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('193','果洛');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('194','玉树');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('195','海西');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('196','海北');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('198','兰州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('199','定西');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('200','平凉');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('201','庆阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('202','武威');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('203','金昌');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('204','张掖');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('205','酒泉');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('206','天水');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('207','陇南');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('208','临夏');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('209','甘南');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('210','白银');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('211','嘉峪关');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('212','银川');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('213','石嘴山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('214','吴忠');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('215','固原');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('216','中卫');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('217','郑州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('218','安阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('219','新乡');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('220','许昌');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('221','平顶山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('222','信阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('223','南阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('225','洛阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('227','焦作');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('228','鹤壁');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('229','濮阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('230','周口');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('232','驻马店');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('233','三门峡');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('235','镇江');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('236','南通');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('237','扬州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('238','盐城');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('239','徐州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('240','淮安');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('241','连云港');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('242','常州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('243','泰州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('245','襄阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('246','鄂州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('247','孝感');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('248','黄冈');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('249','黄石');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('250','咸宁');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('251','荆州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('252','宜昌');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('253','恩施');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('254','十堰');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('256','随州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('257','荆门');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('261','杭州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('262','湖州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('263','嘉兴');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('264','绍兴');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('265','台州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('267','台州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('268','金华');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('269','衢州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('270','舟山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('271','合肥');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('272','蚌埠');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('273','芜湖');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('274','淮南');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('275','马鞍山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('276','安庆');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('277','宿州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('278','阜阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('279','亳州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('280','黄山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('281','滁州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('282','淮北');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('283','铜陵');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('284','宣城');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('285','六安');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('286','池州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('287','福州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('288','厦门');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('289','宁德');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('290','莆田');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('291','泉州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('292','漳州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('293','龙岩');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('294','三明');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('295','南平');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('296','南昌');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('297','九江');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('298','上饶');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('299','抚州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('300','宜春');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('301','吉安');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('302','赣州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('303','景德镇');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('304','萍乡');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('305','新余');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('306','鹰潭');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('307','长沙');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('308','湘潭');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('309','株洲');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('310','衡阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('311','郴州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('312','常德');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('313','益阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('314','娄底');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('315','邵阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('316','岳阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('317','张家界');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('318','怀化');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('319','永州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('320','湘西');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('322','遵义');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('328','六盘水');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('333','南充');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('334','达州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('335','遂宁');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('336','广安');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('337','巴中');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('340','内江');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('341','资阳');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('342','乐山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('345','雅安');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('347','阿坝');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('349','广元');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('350','昆明');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('353','曲靖');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('354','保山');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('356','玉溪');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('366','南宁');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('367','崇左');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('368','柳州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('369','来宾');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('370','桂林');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('371','梧州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('372','贺州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('373','贵港');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('375','百色');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('376','钦州');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('377','河池');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('378','北海');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('379','防城港');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('384','海口');");
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('385','库尔勒');");
		// Last row of the refill. If any insert before it threw, onUpgrade's handler leaves the
		// transaction unmarked, so the drop above is undone as well and the table is restored to
		// the state it had before the upgrade.
		db.execSQL("insert into tb_aqi_city (cityid,city_name) values ('386','五家渠');");
	}

}
