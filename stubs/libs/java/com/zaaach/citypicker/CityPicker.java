// Stand-in for CityPicker 2.x (com.zaaach.citypicker.CityPicker): show() opens a dialog listing the located city,
// the hot cities and a built-in list of major Chinese cities; a tap on a city closes it and calls onPick(position,
// city), where position counts the listed cities from 0 (located city first). With no located city the dialog shows
// 正在定位… and calls onLocate(); locateComplete(city, state) then fills in the located entry of the dialog shown
// for that activity (state 132 = located; any other state shows a failure that a tap retries with onLocate()).
package com.zaaach.citypicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class CityPicker {
    private static final int LOCATING = 123;
    private static final int SUCCESS = 132;
    /** name, province, area code; in pinyin order. */
    private static final String[][] ALL_CITIES = {
            {"北京", "北京", "010"}, {"长春", "吉林", "0431"}, {"长沙", "湖南", "0731"}, {"成都", "四川", "028"},
            {"重庆", "重庆", "023"}, {"大连", "辽宁", "0411"}, {"福州", "福建", "0591"}, {"广州", "广东", "020"},
            {"贵阳", "贵州", "0851"}, {"哈尔滨", "黑龙江", "0451"}, {"海口", "海南", "0898"}, {"杭州", "浙江", "0571"},
            {"合肥", "安徽", "0551"}, {"呼和浩特", "内蒙古", "0471"}, {"济南", "山东", "0531"}, {"昆明", "云南", "0871"},
            {"拉萨", "西藏", "0891"}, {"兰州", "甘肃", "0931"}, {"南昌", "江西", "0791"}, {"南京", "江苏", "025"},
            {"南宁", "广西", "0771"}, {"青岛", "山东", "0532"}, {"上海", "上海", "021"}, {"深圳", "广东", "0755"},
            {"沈阳", "辽宁", "024"}, {"石家庄", "河北", "0311"}, {"苏州", "江苏", "0512"}, {"太原", "山西", "0351"},
            {"天津", "天津", "022"}, {"乌鲁木齐", "新疆", "0991"}, {"武汉", "湖北", "027"}, {"芜湖", "安徽", "0553"},
            {"西安", "陕西", "029"}, {"西宁", "青海", "0971"}, {"厦门", "福建", "0592"}, {"银川", "宁夏", "0951"},
            {"郑州", "河南", "0371"}};
    /** The picker dialog open in each activity, for locateComplete. */
    private static final WeakHashMap<Activity, Picker> SHOWN = new WeakHashMap<>();

    private final FragmentActivity activity;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener onPickListener;
    private boolean enableAnimation;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    /** Kept for the caller; the stand-in's dialog opens without an animation. */
    public CityPicker enableAnimation(boolean enable) {
        enableAnimation = enable;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        // A null list leaves the hot-city section empty in this stub, whereas CityPicker falls
        // back to its own default hot cities when none are set.
        hotCities = cities == null ? new ArrayList<HotCity>() : cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
        return this;
    }

    public void show() {
        Picker picker = new Picker();
        SHOWN.put(activity, picker);
        picker.dialog.show();
        if (locatedCity == null && onPickListener != null) {
            onPickListener.onLocate();
        }
    }

    public void locateComplete(LocatedCity city, int state) {
        Picker picker = activity == null ? null : SHOWN.get(activity);
        if (picker != null && picker.dialog.isShowing()) {
            picker.setLocated(city, state);
        }
    }

    /** The open dialog of one show(). */
    private class Picker {
        final Dialog dialog = new Dialog(activity);
        final TextView locatedView;
        final OnPickListener listener = onPickListener;
        LocatedCity located = locatedCity;

        /**
         * The dialog built here is one plain scrolling list of a fixed set of cities, with no
         * search box and no letter index bar. CityPicker's own picker has both and lists cities
         * from its bundled city database.
         */
        Picker() {
            float density = activity.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * density);
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);

            LinearLayout top = new LinearLayout(activity);
            top.setGravity(Gravity.CENTER_VERTICAL);
            TextView title = row("选择城市", pad);
            title.setTextSize(18);
            top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView cancel = row("取消", pad);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            top.addView(cancel);
            list.addView(top);

            list.addView(section("定位城市", pad));
            locatedView = row("", pad);
            list.addView(locatedView);
            setLocated(located, located == null ? LOCATING : SUCCESS);

            int position = 1;
            list.addView(section("热门城市", pad));
            for (HotCity city : hotCities) {
                list.addView(cityRow(city, position++, pad));
            }
            list.addView(section("全部城市", pad));
            for (String[] c : ALL_CITIES) {
                list.addView(cityRow(new City(c[0], c[1], c[2]), position++, pad));
            }

            ScrollView scroll = new ScrollView(activity);
            scroll.setBackgroundColor(0xFFFFFFFF);
            scroll.addView(list);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(scroll);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (SHOWN.get(activity) == Picker.this) {
                        SHOWN.remove(activity);
                    }
                }
            });
        }

        void setLocated(LocatedCity city, final int state) {
            located = city;
            if (state == SUCCESS && city != null) {
                locatedView.setText(city.getName());
                locatedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(0, located);
                    }
                });
            } else if (state == LOCATING) {
                locatedView.setText("正在定位…");
                locatedView.setOnClickListener(null);
            } else {
                locatedView.setText("定位失败，点击重试");
                locatedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLocated(null, LOCATING);
                        if (listener != null) {
                            listener.onLocate();
                        }
                    }
                });
            }
        }

        void pick(int position, City city) {
            dialog.dismiss();
            if (listener != null) {
                listener.onPick(position, city);
            }
        }

        TextView row(String text, int pad) {
            TextView tv = new TextView(activity);
            tv.setText(text);
            tv.setTextSize(16);
            tv.setTextColor(0xFF333333);
            tv.setPadding(pad, pad, pad, pad);
            return tv;
        }

        TextView section(String text, int pad) {
            TextView tv = row(text, pad);
            tv.setTextSize(13);
            tv.setTextColor(0xFF888888);
            tv.setBackgroundColor(0xFFF2F2F2);
            return tv;
        }

        TextView cityRow(final City city, final int position, int pad) {
            TextView tv = row(city.getName(), pad);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(position, city);
                }
            });
            return tv;
        }
    }
}
