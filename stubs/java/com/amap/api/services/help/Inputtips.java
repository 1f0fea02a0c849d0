package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for AMap input tips (a map server, not to be had here): searches the small place list
 * in amap.properties beside the stand-in ("place.N=name|city|district|latitude|longitude", a line
 * or category with no position has no point) for
 * places whose name or district holds the keyword, places of the query's city first. Answers on the
 * main thread with code 1000.
 */
public class Inputtips {
    public static final int SUCCESS = 1000;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Tip> tips = search();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetInputtips(tips, SUCCESS);
                        }
                    }
                });
            }
        }).start();
    }

    private List<Tip> search() {
        Properties settings = AMapLocationClient.settings();
        List<Tip> inCity = new ArrayList<>();
        List<Tip> others = new ArrayList<>();
        for (int i = 1; settings.containsKey("place." + i); i++) {
            String[] parts = settings.getProperty("place." + i).split("\\|");
            String keyword = query.getKeyword();
            if (parts[0].contains(keyword) || parts[2].contains(keyword)) {
                Tip tip = new Tip(parts[0], parts[1] + parts[2], parts.length < 5 ? null
                        : new LatLonPoint(Double.parseDouble(parts[3]), Double.parseDouble(parts[4])));
                (parts[1].equals(query.getCity()) ? inCity : others).add(tip);
            }
        }
        inCity.addAll(others);
        return inCity;
    }
}
