/*
 * Fragment whose view is the jy_activity_test_emptycontainer layout. setTime stores a long and
 * returns the same fragment, so calls can be chained.
 */
package com.jy.jysdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jy.jysdk.R;

public class EmptyContainerFragment extends Fragment  {
    public TextView titleView;
    public TextView subtitleView;
    public TextView bodyView;
    public TextView footerView;
    public ImageView iconView;
    public long time;
    public EmptyContainerFragment(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the root view are not applied from
        // the container.
        return inflater.inflate(R.layout.jy_activity_test_emptycontainer, null);
    }

    public EmptyContainerFragment setTime(long time){
        this.time = time;
        return this;
    }
}
