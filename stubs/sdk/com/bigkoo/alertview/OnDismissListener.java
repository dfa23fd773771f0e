// Stand-in for the AlertView library (com.bigkoo.alertview), written for this project; not the library itself.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
