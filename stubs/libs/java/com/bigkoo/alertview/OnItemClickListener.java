// Stand-in for AlertView (com.bigkoo.alertview.OnItemClickListener): o is the AlertView; position is -1 for the
// cancel button, otherwise the index over the destructive buttons followed by the other buttons.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
