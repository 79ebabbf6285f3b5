/*
 * Sends a blocking HTTP GET or form POST with Apache HttpClient and reports the response body or
 * the failure through a callback. request runs execute on a new thread for each call, so callbacks
 * arrive on that background thread, not on the caller's. Each execute builds its own client and
 * shuts it down at the end, so requests share no connection state. The data argument is handed
 * back unchanged to onSuccess and is prefixed to IOException messages, so callers can match
 * responses to requests.
 */
package com.zy.advert.polymers.polymer.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpHelper {


    public enum HttpMethod {
        GET, POST
    }

    /**
     * There is no pooling or limit: every call starts a fresh thread that ends when execute
     * returns.
     */
    public static void request(final String url, final Map<String, Object> params, final HttpMethod method, final Object data, final HttpCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                execute(url, params, method, data, callback);
            }
        };

        new Thread(runnable).start();
    }

    public static void execute (String url, Map<String, Object> params , HttpMethod method, Object data, HttpCallback callBack){
        HttpClient httpClient = null;
        try {
            HttpParams httpParams = new BasicHttpParams();
            // Connect and socket-read timeouts are each 30 000 ms, so a stalled server raises an
            // IOException after about 30 seconds, which is then reported through onError.
            HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
            HttpConnectionParams.setSoTimeout(httpParams, 30000);
            httpClient = new DefaultHttpClient(httpParams);
            HttpUriRequest request = createRequest(url, params, method);
            HttpResponse response = httpClient.execute(request);
            BufferedReader bufferedReader = null;
            int code = response.getStatusLine().getStatusCode();
            // Only status 200 reads the body; any other code, including other 2xx codes, goes to
            // onError as just the number in text, e.g. "404", without data.
            if (code == HttpStatus.SC_OK) {
                bufferedReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuilder result = new StringBuilder();
                String line;
                // readLine drops line breaks, so a multi-line body arrives joined into one string,
                // decoded with the platform default charset.
                while ((line = bufferedReader.readLine()) != null){
                    result.append(line);
                }
                callBack.onSuccess(result.toString(), data);
            }else {
                callBack.onError(code +"");
            }
            if (bufferedReader != null){
                bufferedReader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException is caught here; a RuntimeException, including the one createRequest
            // throws, propagates to the caller after the finally block shuts the client down.
            callBack.onError(data +"error:"+e.getMessage());
        } finally {
            // Closes the connection, with any response body left unread.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    private static HttpUriRequest createRequest(String url, Map<String, Object> params, HttpMethod method) {
        // POST turns each map entry into a form field through String.valueOf, so a null value is
        // sent as the text "null"; GET does not read params, so any query must already be in the
        // url.
        if (method.equals(HttpMethod.POST)) {
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            try {
                if (params != null) {
                    for (String key : params.keySet()) {
                        String value = String.valueOf(params.get(key));
                        list.add(new BasicNameValuePair(key, value));
                    }
                }
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
                entity.setContentType("application/x-www-form-urlencoded");
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(entity);
                return httpPost;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // UTF-8 is a charset every Java platform must support, so this wrapping should not
                // trigger in practice.
                throw new RuntimeException(e.getMessage(), e);
            }
        } else {
            return new HttpGet(url);
        }
    }


    /**
     * onError receives a String: either the status code in text or a message prefixed with data.
     */
    public interface HttpCallback {
        void onSuccess(String result, Object data);

        void onError(Object data);
    }
}
