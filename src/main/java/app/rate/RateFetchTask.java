/*
 * Fetches exchange rates over HTTPS, stores them and derives a trial price. run posts an empty
 * JSON body to the rate_url resource and parses a response made of a code plus a data array of
 * base and exchangeRate pairs. It inserts each base that is not yet stored and updates the rate of
 * any stored row. Finally it reads the stored rate for this task's base and, when a callback is
 * set, writes the trial price and two timestamps to shared preferences. The callback must be a
 * BillingCallbackAdapter, because run casts it to that type.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.h0_2;

import com.j256.ormlite.dao.Dao;

import http.HttpsTrustManager;
import http.SslHelper;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import network.AllowAllHostnameVerifier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import com.evtadex.operationmusic.R;

import app.subscription.BillingCallbackAdapter;
import app.subscription.BillingManager;
import rate.storage.RateInfo;
import util.LogUtil;

public final class RateFetchTask implements Runnable {
    public final String base;
    public final ExchangeRateManager.Callback callback;
    public final ExchangeRateManager owner;

    public RateFetchTask(ExchangeRateManager owner, String base, BillingCallbackAdapter callback) {
        this.owner = owner;
        this.base = base;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONArray array;
        RateInfo ri_rdata;
        MediaType type = MediaType.parse("application/json;charset=utf8");
        // json_data stays empty when the call fails or returns a status other than 200. new
        // JSONObject on the empty text then throws, the list becomes null and storage is skipped,
        // but the final lookup still runs on earlier data.
        String json_data = "";
        RequestBody body = RequestBody.create(type, "");
        Request request = new Request.Builder().url(owner.context.getString(R.string.rate_url)).post(body)
                .build();
        OkHttpClient client = new OkHttpClient.Builder().hostnameVerifier(new AllowAllHostnameVerifier())
                .sslSocketFactory(SslHelper.getSocketFactory(), new HttpsTrustManager())
                .retryOnConnectionFailure(true).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.code() == 200) {
                String responseBody = response.body().string();
                response.code();
                json_data = responseBody;
            } else {
                LogUtil.log("post:" + response.body().string() + " api :");
                response.code();
            }
        } catch (IOException e) {
            LogUtil.log(androidx.activity.result.StringBuilders.create("post Exception :").append(e.getMessage()).append(" api :")
                    .toString());
            e.getMessage();
        }
        ArrayList<RateInfo> rate_info_list = null;
        try {
            JSONObject json_obj = new JSONObject(json_data);
            int code = json_obj.getInt("code");
            // Only code 0 counts as success; any other code leaves rate_info_list null.
            if(code == 0) {
                array = json_obj.getJSONArray("data");
                if(array != null && array.length() > 0) {
                    rate_info_list = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        json_obj = array.getJSONObject(i);
                        String ri_base = json_obj.getString("base");
                        double ri_rate = json_obj.getDouble("exchangeRate");
                        ri_rdata = new RateInfo();
                        ri_rdata.setBase(ri_base);
                        ri_rdata.setExchangeRate(ri_rate);
                        rate_info_list.add(ri_rdata);
                    }
                }
            }
        } catch (Exception e) {
            // One malformed element, such as one missing exchangeRate, discards the whole batch,
            // so no rate from that response is stored.
            rate_info_list = null;
        }

        if(rate_info_list != null && rate_info_list.size() > 0) {
            for (RateInfo r : rate_info_list) {
                boolean exists;
                // A base counts as stored if the query on the base column returns a row. A query
                // failure counts as not stored and leads to an insert attempt.
                h0_2 dh = h0_2.i(owner.context);
                try {
                    List list = ((Dao) dh.b).queryForEq("base", r.getBase());
                    exists = list != null && list.size() > 0;
                } catch (Exception e) {
                    exists = false;
                }
                if(!exists) {
                    dh = h0_2.i(owner.context);
                    int row;
                    try {
                        row = ((Dao) dh.b).create(r);
                    } catch (Exception e) {
                        LogUtil.log(e.getMessage());
                        // A failed insert is logged and reported as row 0, and the loop goes on
                        // with the next rate.
                        row = 0;
                    }
                    LogUtil.log("RateInfo insert " + row);
                } else {
                    dh = h0_2.i(owner.context);
                    // The stored row is reloaded and only its rate is overwritten, so the update
                    // targets the existing record and keeps its other fields.
                    ri_rdata = null;
                    try {
                        List list = ((Dao) dh.b).queryForEq("base", r.getBase());
                        if (list != null && list.size() > 0) {
                            ri_rdata = (RateInfo) list.get(0);
                        }
                    } catch (Exception e) {
                        ri_rdata = null;
                    }
                    if(ri_rdata != null) {
                        ri_rdata.setExchangeRate(r.getExchangeRate());
                        dh = h0_2.i(owner.context);
                        try {
                            ((Dao) dh.b).update(ri_rdata);
                        } catch (SQLException e) {
                            LogUtil.log(e.getMessage());
                        }
                    }
                }
            }
        }
        RateInfo rt = null;
        // This lookup runs even when no new rates arrived, so a rate saved by an earlier run is
        // still used. Lookup errors are ignored and leave rt null.
        h0_2 dh = h0_2.i(owner.context);
        try {
            List list = ((Dao) dh.b).queryForEq("base", base);
            if (list != null && list.size() > 0) {
                rt = (RateInfo) list.get(0);
            }
        } catch (Exception e) {}
        if(rt != null) {
            if(callback != null) {
                double exchange_rate = rt.getExchangeRate();
                BillingCallbackAdapter adapter = (BillingCallbackAdapter) callback;
                BillingManager manager = adapter.manager;
                // The trial price is the manager price divided by the rate. For example, a price
                // of 10 at a rate of 2 gives 5.0, narrowed to float and passed to d9.a_2.putFloat
                // under the key trialPrice.
                d9.a_2.putFloat(manager.context, "trialPrice", (float) (manager.price / exchange_rate));
                Context context = adapter.manager.context;
                long currentTimeMillis = System.currentTimeMillis();
                // The preferences file is named after the settings class.
                SharedPreferences.Editor editor = context.getSharedPreferences(d9.a_2.class.getName(), 0).edit();
                // commit writes synchronously, so trialTime is on disk before the trial date is
                // written.
                editor.putLong("trialTime", currentTimeMillis);
                editor.commit();
                BillingManager current = adapter.manager;
                Context currentContext = current.context;
                // trialDate copies the manager's date field, not the current time.
                long date = current.date;
                SharedPreferences.Editor dateEditor = currentContext.getSharedPreferences(d9.a_2.class.getName(), 0).edit();
                dateEditor.putLong("trialDate", date);
                dateEditor.commit();
            }
        }
    }
}
