/*
 * Sends one form-encoded POST per call to a URL fixed at construction, and turns the reply into an
 * object or an exception. The constructor builds a client with timeouts and the full URL.
 * sendPostRequest attaches the shared cookie string, runs the request, merges any returned cookie,
 * then reads a 200 body and parses it with Gson against the caller's type. Cookies live in the
 * static HomeEnergyApplication.cookies field, so every instance reads and extends the same
 * session.
 */
package com.britevan.cep.model.http.impl;

import android.text.TextUtils;
import android.util.Log;

import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.model.exception.ConvenientEnergyHomeException;
import com.britevan.cep.model.http.IHttpRequest;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpMessage;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpRequestImpl implements IHttpRequest {

	private HttpClient http;
	private String url;
	private List<BasicNameValuePair> bnvList;
	/**
	 * Connect timeout of 30000 ms and socket read timeout of 20000 ms, as passed to
	 * HttpConnectionParams.
	 */
	private final int CONNECTION_TIME_OUT = 30000;
	private final int SO_TIME_OUT = 20000;

	public HttpRequestImpl(String url, BasicNameValuePair... requestParames) {
		if (http == null) {
			BasicHttpParams hp = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(hp, CONNECTION_TIME_OUT);
			HttpConnectionParams.setSoTimeout(hp, SO_TIME_OUT);
			http = new DefaultHttpClient(hp);
		}
		this.url = "http://" + SERVER_IP + ":" + SERVER_PORT + "/"
				+ MASTER_STATION_NAME + "/" + url;
		// Fixed-size list view over the varargs array; with no pairs the POST body is an empty
		// form.
		bnvList = Arrays.asList(requestParames);
	}

	@Override
	public Object sendPostRequest(ParameterizedType model)
			throws ConvenientEnergyHomeException, IOException {
		HttpPost requestPost = new HttpPost();
		try {
			requestPost.setURI(new URI(url));
			requestPost.setEntity(new UrlEncodedFormEntity(bnvList, "UTF-8"));
			// Cookies are set before execute and merged right after it, so the next request
			// carries whatever this response added.
			setRequestCookies(requestPost);
			HttpResponse response = http.execute(requestPost);
			appendCookies(response);
			int statusCode = response.getStatusLine().getStatusCode();
			// Only 200 yields a value; every other status throws ConvenientEnergyHomeException
			// with the code as its message, so 503 reaches the default branch and becomes "503".
			switch (statusCode) {
			case 200:
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity()
								.getContent()));
				StringBuffer sb = new StringBuffer();
				String line = "";
				// Lines are joined with no separator; JSON stays intact because whitespace between
				// tokens is not required.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				// The log tag is the last path segment of the URL, "login" in the example above.
				Log.e(url.split("/")[(url.split("/").length - 1)],
						sb.toString());
				Gson gson = new Gson();
				return gson.fromJson(sb.toString(), model);

			case 401:
				Log.e("AbstractHttpApi", "401");
				response.getEntity().consumeContent();
				throw new ConvenientEnergyHomeException("401");
			case 404:
				Log.e("AbstractHttpApi", "404");
				response.getEntity().consumeContent();
				throw new ConvenientEnergyHomeException("404");
			case 400:
				Log.e("AbstractHttpApi", "400");
				throw new ConvenientEnergyHomeException("400");
			case 1000:
				Log.e("AbstractHttpApi", "1000");
				response.getEntity().consumeContent();
				throw new ConvenientEnergyHomeException("1000");
			case 500:
				Log.e("AbstractHttpApi", "500");
				response.getEntity().consumeContent();
				throw new ConvenientEnergyHomeException("500");
			default:
				Log.e("AbstractHttpApi", "default");
				response.getEntity().consumeContent();
				throw new ConvenientEnergyHomeException(String
						.valueOf(statusCode));
			}
		} catch (UnsupportedEncodingException e) {
			// Encoding, URI syntax and protocol errors are only printed, so the method falls
			// through and returns null; other IOExceptions propagate to the caller.
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void setRequestCookies(HttpMessage reqMsg) {
		if (!TextUtils.isEmpty(HomeEnergyApplication.cookies)) {
			reqMsg.setHeader("Cookie", HomeEnergyApplication.cookies);
		}
	}

	private void appendCookies(HttpMessage resMsg) {
		// Only the first Set-Cookie header is read; its value is stored when nothing is held yet,
		// otherwise it is appended after a "; " separator.
		Header setCookieHeader = resMsg.getFirstHeader("Set-Cookie");
		if (setCookieHeader != null) {
			String setCookie = setCookieHeader.getValue();
			if (TextUtils.isEmpty(HomeEnergyApplication.cookies)) {
				HomeEnergyApplication.cookies = setCookie;
			} else {
				HomeEnergyApplication.cookies += "; " + setCookie;
			}
		}
	}

}
