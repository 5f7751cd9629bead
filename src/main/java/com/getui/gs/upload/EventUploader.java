package com.getui.gs.upload;

import com.getui.gs.config.AppConfig;
import com.getui.gs.event.Event;
import com.getui.gtc.base.http.MediaType;
import com.getui.gtc.base.http.Request;
import com.getui.gtc.base.http.RequestBody;
import com.getui.gtc.base.http.Response;
import com.getui.gtc.base.http.crypt.PtRASCryptoInterceptor;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上传器
 */
public final class EventUploader {

	/**
	 * 上传事件，失败抛异常
	 */
	public static void uploadEvent(Event event) throws Exception {
		String tag = event.type == Event.EventType.TYPE_PROFILE ? "upload event profile" : "upload event " + event.eventId;
		String url = event.type == Event.EventType.TYPE_PROFILE ? String.format("%s/iop-ps/sdk/uud", AppConfig.apiDomain) : String.format("%s/iop-ps/sdk/ued", AppConfig.apiDomain);
		Request.Builder requestBuilder = new Request.Builder()
				.url(url)
				.method("POST")
				.body(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), buildEventBody(event)))
				.tag(tag);
		// 明文http请求需加密
		if (url.toLowerCase().startsWith("http://")) {
			requestBuilder.cryptInterceptor(new PtRASCryptoInterceptor(AppConfig.appKey, AppConfig.publicKey));
		}
		Request request = requestBuilder.build();
		Response response = ApiClient.http.newCall(request).execute();
		checkResponse(response);
	}

	private static void checkResponse(Response response) throws IOException, JSONException {
		int httpResponseCode = response.code();
		String httpStatusMessage = response.message();
		// Only 200 passes; even other 2xx codes throw.
		if (httpResponseCode != 200) {
			throw new RuntimeException("response code: " + httpResponseCode + ", message: " + httpStatusMessage);
		}
		String body = response.body().string();
		// A 200 whose parsed body does not report success also throws, with the raw body in the
		// message.
		if (!ApiClient.parseResponse(body).isSuccess()) {
			throw new RuntimeException("response body: " + body);
		}
	}

	private static String buildEventBody(Event event) throws Exception {
		// datetime and properties are added for every event type on top of ApiClient's shared base
		// fields.
		JSONObject bodyJson = ApiClient.baseParams();
		if (event.type != Event.EventType.TYPE_PROFILE) {
			bodyJson.put("eventId", event.eventId);
		}
		bodyJson.put("datetime", event.time);
		bodyJson.put("properties", event.jsonObject);
		return bodyJson.toString();
	}
}
