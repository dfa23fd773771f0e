package com.syvafen.wiser.city.fragment;

import android.support.v4.app.Fragment;

public class SupplierInfoFragment extends Fragment {
}
