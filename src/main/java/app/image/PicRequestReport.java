/*
 * Report record for one picture request. The constructor copies the client-side result, byte,
 * timing and host figures from a ReportData; it does not set the CDN response fields, which
 * fastjson writes under the snake-case names given by JSONField.
 */
package app.image;

import com.alibaba.fastjson.annotation.JSONField;

import app.events.BaseRankedItem;

public class PicRequestReport extends BaseRankedItem {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "x_cache")
	public String xCache;

	@JSONField(name = "cdn_ip")
	public String cdnIp;

	@JSONField(name = "dns_client")
	public String dnsClient;

	@JSONField(name = "via")
	public String via;

	@JSONField(name = "x_reqid")
	public String xReqid;

	// client

	public boolean success;
	public String requestPath;
	public long totalBytes;
	public long originBytes;
	public long totalTime;
	public long readTime;
	public long queueTime;
	public int requestTimes;
	public String successHost;
	public long successTime;
	public String networkType;

	/**
	 * Each ReportData field is copied one to one, so reportData must not be null.
	 */
	public PicRequestReport(ReportData reportData) {
		super();
		this.success = reportData.success;
		this.requestPath = reportData.requestPath;
		this.totalBytes = reportData.totalBytes;
		this.originBytes = reportData.originBytes;
		this.totalTime = reportData.totalTime;
		this.readTime = reportData.readTime;
		this.queueTime = reportData.queueTime;
		this.requestTimes = reportData.requestTimes;
		this.successHost = reportData.successHost;
		this.successTime = reportData.successTime;
		this.networkType = reportData.networkType;
	}

	@Override
	public String getName() {
		return "/api/track/picRequestReportV2";
	}

	/**
	 * Mutable carrier for the client figures only, filled in before the report is built.
	 */
	public static class ReportData {
		public boolean success;
		public String requestPath;
		public long totalBytes;
		public long originBytes;
		public long totalTime;
		public long readTime;
		public long queueTime;
		public int requestTimes;
		public String successHost;
		public long successTime;
		public String networkType;
	}
}
