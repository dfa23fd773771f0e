// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this project; not the library itself.
package com.bigkoo.convenientbanner.holder;

/** Makes a new page holder (a Holder) for each page of the banner. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
