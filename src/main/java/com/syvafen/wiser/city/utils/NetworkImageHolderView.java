package com.syvafen.wiser.city.utils;

/**
 * The base module's banner page holder under the name the app's screens import.
 */
public class NetworkImageHolderView extends com.cpic.team.basetools.view.NetworkImageHolderView {
}
