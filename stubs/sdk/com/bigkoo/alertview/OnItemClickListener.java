// Stand-in for the AlertView library (com.bigkoo.alertview), written for this project; not the library itself.
package com.bigkoo.alertview;

/** Called with the AlertView itself and the button position (AlertView.CANCELPOSITION for cancel). */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
