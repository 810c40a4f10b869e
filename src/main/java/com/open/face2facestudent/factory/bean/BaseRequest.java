/*
 * Wraps the parameters of one API request together with a creation time in seconds, the session
 * token, a user id and a signature. setParams stores the params and picks up the application's
 * current token. setSign then turns the params into JSON with Gson, joins every key and value in
 * sorted key order, appends a one-digit checksum of the time and stores the MD5 of that string as
 * sign. setSign must run after setParams, or the signature covers no params.
 */
package com.open.face2facestudent.factory.bean;

import com.renlarel.utils.StrUtils;
import com.google.gson.Gson;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest<T> {
    /**
     * Taken once when the object is built, so the signature reflects creation time, not send time.
     */
    int time = (int) (System.currentTimeMillis() / 1000);
    String sign;// 时间、参数签名
    T params;
    String token;
    long userId = 0;


    public void setParams(T params) {
        this.params = params;
        token = TApplication.getInstance().token;
    }


    public void setSign() {
        StringBuilder argsList = new StringBuilder();
        Gson gson = new Gson();
        if (null != params) {
            try {
                JSONObject jsonObject = new JSONObject(gson.toJson(params));
                // Sorting the keys makes the signed string independent of JSON key order.
                TreeSet<String> treeSet = new TreeSet<>();
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    treeSet.add(iterator.next());
                }
                for (String s : treeSet) {
                    // For example, params {"b":2,"a":1} give "a=1|b=2|" before the time digit is
                    // appended.
                    argsList.append(s).append("=").append(jsonObject.get(s)).append("|");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        argsList.append(getTimeSign());
        this.sign = StrUtils.string2md5(argsList.toString());
    }


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Sums the last four decimal digits of time, modulo 10; for example, a time ending in 1234
     * gives 4+3+2+1=10, so 0.
     */
    public int getTimeSign() {
        int newTime = time % 10000;
        return (newTime % 10
                + newTime % 100 / 10
                + newTime % 1000 / 100
                + newTime / 1000) % 10;
    }
}
