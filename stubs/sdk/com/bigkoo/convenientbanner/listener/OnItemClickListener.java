// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this project; not the library itself.
package com.bigkoo.convenientbanner.listener;

/** Reports the data index of the tapped page. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
