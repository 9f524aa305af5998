/*
 * Lets the user look up a place by text, pick one result on the map and return its coordinates to
 * the caller. Every non-blank edit of the box, and the search key or button, sends a request. Each
 * accepted reply rebuilds places and rows together, and poiAdapter shows rows in the list. Tapping
 * a row stores that place in selected and marks it on the map; button_done reads selected. The
 * activity forwards its lifecycle calls to the MapView.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.example.zhuxiaoming.newsweethome.bean.MyCurLocationBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Place search: the typed text goes to the server's "searchPlace" (in the city of the stored
 * current location), the places found are listed, a tapped place is marked on the map, and
 * button_done returns its coordinates as the double extras "lat" and "lon".
 */
public class ActivitySearchPlace extends AppCompatActivity {
    @BindView(R.id.search_input)
    AutoCompleteTextView searchInput;
    @BindView(R.id.search_clear)
    ImageView searchClear;
    @BindView(R.id.search_close)
    ImageView searchClose;
    @BindView(R.id.search_search)
    TextView searchSearch;
    @BindView(R.id.search_poi)
    ListView searchPoi;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.button_done)
    TextView buttonDone;
    @BindView(R.id.drawer_layout)
    LinearLayout drawerLayout;
    @BindView(R.id.zxfw_drawer)
    DrawerLayout zxfwDrawer;

    /**
     * Taken from mMapView in onCreate and used by every later marker and camera call.
     */
    private AMap aMap;
    /**
     * Stays empty unless the stored location has a city name, and is sent as it stands with every
     * search.
     */
    private String city = "";
    /**
     * places and rows stay index-aligned: list row i shows places[i], and the item click reads
     * places by the list position.
     */
    private List<Place> places = new ArrayList<>();
    private List<Map<String, String>> rows = new ArrayList<>();
    /**
     * rows is this adapter's backing list, so showPlaces changes it in place and notifies; it does
     * not replace it.
     */
    private SimpleAdapter poiAdapter;
    /**
     * Null until a row is tapped; while it is null, button_done only shows a toast.
     */
    private Place selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_place);
        ButterKnife.bind(this);
        // The MapView needs its own onCreate before getMap() and before the onResume, onPause and
        // onDestroy forwards below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();

        MyCurLocationBean myLocation = new UserService(this).getMyCurLocation();
        if (myLocation.getCityName() != null) {
            city = myLocation.getCityName();
        }
        // Starts the map at the stored current location, when one has been stored.
        if (myLocation.getLat() != 0 || myLocation.getLon() != 0) {
            // A bean whose coordinates were never set reads 0 and 0, so that pair is taken as no
            // fix and the map keeps its default view. Zoom 15 is one level wider than the 16 used
            // when a place is selected.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLat(), myLocation.getLon()), 15));
        }

        // simple_list_item_2 gives each row two lines: the "name" key goes into text1 and
        // "address" into text2.
        poiAdapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2});
        searchPoi.setAdapter(poiAdapter);
        searchPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes places directly, because showPlaces builds rows from
                // places in the same order.
                selectPlace(places.get(position));
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // The icon follows the raw length, not the trimmed one, so a box holding only
                // spaces shows it while no search is sent.
                searchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Emptying the box sends nothing and leaves the last results listed; a reply still
                // on its way for older text is then dropped by the check in search().
                if (!keyword.isEmpty()) {
                    search(keyword);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search key; other editor actions fall through to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTyped();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.search_clear, R.id.search_close, R.id.search_search, R.id.button_done})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_clear:
                // Setting empty text fires afterTextChanged, which hides this icon and sends no
                // search.
                searchInput.setText("");
                break;
            case R.id.search_close:
                finish();
                break;
            case R.id.search_search:
                searchTyped();
                break;
            case R.id.button_done:
                if (selected == null) {
                    Toasty.info(this, "请先选择位置", 2000).show();
                } else {
                    Intent data = new Intent();
                    // The coordinates are put as double extras, taken straight from the selected
                    // Place.
                    data.putExtra("lat", selected.lat);
                    data.putExtra("lon", selected.lon);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    private void searchTyped() {
        String keyword = searchInput.getText().toString().trim();
        // Unlike the text watcher, which does nothing on blank text, this path tells the user to
        // type something.
        if (keyword.isEmpty()) {
            Toasty.info(this, "请输入要搜索的地点", 2000).show();
        } else {
            search(keyword);
        }
    }

    private void search(final String keyword) {
        // Each call builds a new request, so several can be in flight while the user types; the
        // keyword check in the reply keeps only the one for the current text.
        HTTPRequest httpRequest = new HTTPRequest("searchPlace", this);
        httpRequest.addParm("keyword", keyword).addParm("city", city);
        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                // A reply for text that has since been changed is dropped.
                if (!keyword.equals(searchInput.getText().toString().trim())) {
                    return;
                }
                // err 1 means success, with the list in "data". Any other code shows the server's
                // "log" text, and found stays empty, so the list is cleared.
                int code = jsonObject.get("err").getAsInt();
                List<Place> found = new ArrayList<>();
                if (code == 1) {
                    // The TypeToken carries the element type that the generic List<Place> loses at
                    // runtime; Gson fills Place fields by their names.
                    found = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<Place>>() {
                    }.getType());
                } else {
                    Toasty.info(ActivitySearchPlace.this, jsonObject.get("log").getAsString(), 2000).show();
                }
                // Runs in both branches, so an error reply also empties the list.
                showPlaces(found);
            }

            // On a network failure nothing changes; the list keeps what it showed.
            @Override
            public void errsListener(Call call, IOException e) {
            }

            @Override
            public void nothingReturn(String responseStr) {
            }
        }).execute();
    }

    private void showPlaces(List<Place> found) {
        // Both lists are cleared before refilling so they keep the same length and order. Gson
        // returns null for a JSON null "data", which gives an empty list here.
        places.clear();
        rows.clear();
        if (found != null) {
            places.addAll(found);
        }
        for (Place place : places) {
            Map<String, String> row = new HashMap<>();
            row.put("name", place.name);
            row.put("address", place.address);
            rows.add(row);
        }
        poiAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the place on the map and remembers it for button_done.
     */
    private void selectPlace(Place place) {
        selected = place;
        LatLng latLng = new LatLng(place.lat, place.lon);
        // clear() removes the earlier marker, so at most one place is marked at a time.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latLng).title(place.name));
        // The camera moves without animation and centres on the chosen place at zoom 16.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView does not follow the activity's lifecycle by itself, so each callback is
        // forwarded.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * One place of the "searchPlace" reply.
     */
    static class Place {
        /**
         * Names must match the keys of each reply item; a missing key leaves null for the strings
         * and 0 for the coordinates.
         */
        String name;
        String address;
        double lat;
        double lon;
    }
}
