package com.getui.gs.upload;

import android.util.Base64;

import com.getui.gs.config.AppConfig;
import com.getui.gs.track.DataRecord;
import com.getui.gtc.base.http.MediaType;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.RequestBody;
import com.getui.gtc.base.http.Response;
import com.getui.gtc.base.http.crypt.PtRASCryptoInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类型数据上传器
 * 数据内容经Base64编码后放入biData数组上传
 */
public final class TypeDataUploader {

	/**
	 * 上传类型化数据，失败抛异常
	 */
	public static void uploadTypeData(DataRecord upRecord) throws Exception {
		String url = String.format("%s/iop-ps/sdk/bt", AppConfig.apiDomain);
		Request.Builder requestBuilder = new Request.Builder()
				.url(url)
				.method("POST")
				.body(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), buildTypeDataBody(upRecord)))
				.tag("upload type " + upRecord.type);
		// 明文http请求需加密
		if (url.toLowerCase().startsWith("http://")) {
			requestBuilder.cryptInterceptor(new PtRASCryptoInterceptor(AppConfig.appKey, AppConfig.publicKey));
		}
		Request request = requestBuilder.build();
		Response response = ApiClient.http.newCall(request).execute();
		int httpResponseCode = response.code();
		String httpStatusMessage = response.message();
		// Any status other than 200 throws before the body is read; a 200 must also parse as
		// success.
		if (httpResponseCode != 200) {
			throw new RuntimeException("response code: " + httpResponseCode + ", message: " + httpStatusMessage);
		}
		String body = response.body().string();
		if (!ApiClient.parseResponse(body).isSuccess()) {
			throw new RuntimeException("response body: " + body);
		}
	}


	private static String buildTypeDataBody(DataRecord upRecord) throws Exception {
		JSONObject json = ApiClient.baseParams();
		json.put("action", "upload");
		// Null config values become empty strings so each key is always present.
		json.put("pkgName", AppConfig.packageName == null ? "" : AppConfig.packageName);
		json.put("channelId", AppConfig.installChannel == null ? "" : AppConfig.installChannel);
		json.put("versionName", AppConfig.versionName == null ? "" : AppConfig.versionName);

		JSONObject typeDataBody = new JSONObject();
		typeDataBody.put("type", upRecord.type);
		// data must be non-null; it is encoded as UTF-8, and Base64.DEFAULT wraps lines and
		// appends a newline, so "ab" becomes "YWI=\n".
		typeDataBody.put("data", Base64.encodeToString(upRecord.data.getBytes("UTF-8"), Base64.DEFAULT));

		JSONArray dataArray = new JSONArray();
		dataArray.put(typeDataBody);

		json.put("biData", dataArray);
		return json.toString();
	}
}
