// Stand-in for CityPicker 2.x (com.zaaach.citypicker.adapter.OnPickListener).
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    /** The picker was closed without a choice. */
    void onCancel();

    /** The picker has no located city and asks the app to locate; the app answers with locateComplete. */
    void onLocate();
}
