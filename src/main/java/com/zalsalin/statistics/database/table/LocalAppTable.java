package com.zalsalin.statistics.database.table;

/** Row of the statistics database: an installed app (tIsUpload 1 once sent). */
public class LocalAppTable extends BaseTable {

	private String tAppName;
	private String tPkgName;
	private String tInstTs;
	private String tLstUpTs;
	private String tVerCode;
	private String tVerName;
	private int tIsUpload;
	private String session_id;
	private String extend1;
	private String extend2;
	private String extend3;

	public String gettAppName() { return tAppName; }
	public void settAppName(String tAppName) { this.tAppName = tAppName; }
	public String gettPkgName() { return tPkgName; }
	public void settPkgName(String tPkgName) { this.tPkgName = tPkgName; }
	public String gettInstTs() { return tInstTs; }
	public void settInstTs(String tInstTs) { this.tInstTs = tInstTs; }
	public String gettLstUpTs() { return tLstUpTs; }
	public void settLstUpTs(String tLstUpTs) { this.tLstUpTs = tLstUpTs; }
	public String gettVerCode() { return tVerCode; }
	public void settVerCode(String tVerCode) { this.tVerCode = tVerCode; }
	public String gettVerName() { return tVerName; }
	public void settVerName(String tVerName) { this.tVerName = tVerName; }
	public int gettIsUpload() { return tIsUpload; }
	public void settIsUpload(int tIsUpload) { this.tIsUpload = tIsUpload; }
	public String getSession_id() { return session_id; }
	public void setSession_id(String session_id) { this.session_id = session_id; }
	public String getExtend1() { return extend1; }
	public void setExtend1(String extend1) { this.extend1 = extend1; }
	public String getExtend2() { return extend2; }
	public void setExtend2(String extend2) { this.extend2 = extend2; }
	public String getExtend3() { return extend3; }
	public void setExtend3(String extend3) { this.extend3 = extend3; }
}
