/*
 * Inflates fragment_integralmall directly in onCreateView; getLayoutId returns 0, so the view this
 * fragment shows comes from the inflate call here.
 */
package com.briterel.huadashop.fragment.zhangning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briterel.huadashop.R;
import com.briterel.huadashop.abase.BaseFragment;

public class IntegralmallFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_integralmall,container,false);
    }
}
