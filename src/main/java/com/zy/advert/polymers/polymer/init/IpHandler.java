/*
 * Finds the device's public IP by trying a fixed list of lookup URLs in order until one yields a
 * non-empty ip. The result is kept in memory, and for the first two URLs also in Cache under
 * "localIp". The initing flag blocks a second requestIp until an IP is found or the list runs out.
 * On the main thread the blocking HttpURLConnection calls run on a new background thread;
 * otherwise they run on the caller's thread. getIp prefers the memory or stored value and falls
 * back to DeviceInfo.getDeviceIp, which it does not store.
 */
package com.zy.advert.polymers.polymer.init;

import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.util.DeviceInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ip处理模块
 */
public class IpHandler {
    private final String tag="zy_ZyIpHandler_";
    private static final IpHandler INSTANCE = new IpHandler();
    private IpHandler() {
    }
    public static IpHandler getInstance() {
        return INSTANCE;
    }

    private Thread thread;
    private String ip;
    /**
     * getCachedIp copies a stored value into ip, so returning ip here gives that cached value.
     */
    public String getIp(Context context) {
        String cachedIp = getCachedIp(context);
        if (!TextUtils.isEmpty(cachedIp)) {
            return ip;
        }

        return DeviceInfo.getDeviceIp(context);
    }

    private boolean initing;
    public void requestIp(Context context) {
        if (initing) {
            LogUtils.d(tag+"initIng");
            return;
        }

        initing = true;


        // Parsing depends on each URL's position. Index 0 and 1 read "cip" from a brace-wrapped
        // object in the body, and index 2 reads "ip" from a plain JSON body. Reordering this array
        // would mismatch URLs and parsers.
        String[] urls={"http://pv.sohu.com/cityjson","http://pv.sohu.com/cityjson?ie=utf-8","http://ip.chinaz.com/getip.aspx"};
        //urls 要请求的URL集合，length URL的数量
        int length=urls.length;
        requestIpWithFallback(context,urls,length);
    }
    private  void requestIpWithFallback(Context context,String[] urls,int length){
        boolean mainThread= AppUtils.isMainThread();
        int index=0;
        //非主线程直接请求
        if (!mainThread){
            tryIpUrl(context,urls,length,index);
            return;
        }

        //如果当前是主线程
        Runnable task=new Runnable() {
            @Override
            public void run() {
                tryIpUrl(context,urls,length,index);
            }
        };
        // Any earlier thread is only dropped, not stopped; a new thread is created for each call.
        if (thread!=null){
            thread=null;
        }
        thread=new Thread(task);
        try {//开启一个子线程，来执行请求网络操作，不会阻塞主线程
            thread.start();
        }catch (IllegalThreadStateException e){
            e.printStackTrace();
        }
    }
    /**
     * Tries urls[index] with a 5 s connect timeout and a 5 s read timeout. It recurses to the next
     * index while ip is still empty, so the depth never exceeds the URL count.
     */
    private void tryIpUrl(final Context context, final String[] urls, final int length, int index) {
        //urls 要请求的URL集合
        //index 要请求URL的索引（下标）
        if (index>=length){
            // All URLs tried without a result: initing is cleared so a later requestIp can retry.
            initing=false;
            LogUtils.d(tag+"out length");
            return;
        }

        HttpURLConnection connection=null;
        try {
            URL  url=new URL(urls[index]);
            connection=(HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(5 * 1000);
            connection.setConnectTimeout(5 * 1000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // A non-200 code skips parsing, leaving ip as it was, and the finally block then moves
            // on.
            int code=connection.getResponseCode();
            if (code==HttpURLConnection.HTTP_OK){
                InputStream inputStream=connection.getInputStream();
                parseIpResponse(context,inputStream,index);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e){
            e.printStackTrace();
        }finally {
            if (null != connection) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.d(tag+"ip:"+ip);
            // This runs after success and after every caught exception. ip keeps any value from an
            // earlier run, so if ip was already set the chain stops after the first URL whatever
            // happened.
            if (TextUtils.isEmpty(ip)){
                tryIpUrl(context,urls,length,index+1);
            }else {
                initing=false;
            }
        }
    }
    private void parseIpResponse(Context context,InputStream inputStream,int index){
        if (inputStream==null){
            LogUtils.d(tag+"inputStream null");
            return;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        StringBuilder strBuffer = new StringBuilder();
        String str;
        try {
            while ((str = reader.readLine()) != null) {
                strBuffer.append(str);
            }

            reader.close();
            // The index 2 result is kept in memory only; it is never written to Cache.
            if (index==2) {
                JSONObject jsonObject=new JSONObject(strBuffer.toString());
                ip=jsonObject.optString("ip");
            }else if (index==0||index==1) {
                // Only the text from the first "{" through the first "}" is parsed. A body without
                // them, such as an error page, is caught below and moves on to the next URL.
                str=strBuffer.substring(strBuffer.indexOf("{"),strBuffer.indexOf("}")+1);
                JSONObject jsonObject=new JSONObject(str);
                ip=jsonObject.optString("cip");
                if(!TextUtils.isEmpty(ip)){
                    // Only a non-empty cip is persisted, so a response without that field does not
                    // overwrite a stored IP.
                    Cache.getInstance(context).put("localIp", ip);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException | StringIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the memory value first, then the stored one, which it also keeps in ip. Returns null
     * or empty when neither exists.
     */
    private String getCachedIp(Context context) {
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }

        ip = Cache.getInstance(context).get("localIp");
        if (!TextUtils.isEmpty(ip)) {
            return ip;
        }

        return ip;
    }
}
