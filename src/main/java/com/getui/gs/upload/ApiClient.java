/*
 * Shared parts of the upload requests: one HTTP client, the base parameters that identify app and
 * client, and a parser that reads the result code from a reply.
 */
package com.getui.gs.upload;

import com.getui.gs.config.AppConfig;
import com.getui.gs.db.Database;
import com.getui.gtc.base.http.GtcHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传接口的公共部分：http 客户端、公共参数、应答解析
 */
public final class ApiClient {

	public static final GtcHttpClient http = new GtcHttpClient(15000L);

	private ApiClient() {
	}

	public static JSONObject baseParams() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("appKey", AppConfig.appKey);
		// Null until GsManager.init has created a client id.
		json.put("clientId", Database.Holder.getInstance().configTable.clientId);
		return json;
	}

	/**
	 * 应答形如 {"code":0}，code 为 0 即成功
	 */
	public static ApiResponse parseResponse(String body) throws JSONException {
		// A reply with no "code" gets -1 and so is not a success; a body that is not JSON throws
		// JSONException.
		return new ApiResponse(new JSONObject(body).optInt("code", -1));
	}

	public static final class ApiResponse {
		public final int code;

		ApiResponse(int code) {
			this.code = code;
		}

		public boolean isSuccess() {
			return code == 0;
		}
	}
}
