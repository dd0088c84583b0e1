/*
 * Connects UserDataActivity to its layout: the constructor fills the seven TextView fields and
 * attaches one click listener to each of the seven row layouts. Every listener forwards to
 * target.onViewClicked with the clicked view, and the activity's switch on the view id picks the
 * screen to open. The binding keeps each clickable view in its own field so that unbind can detach
 * its listener later. unbind clears the activity's fields, detaches all listeners and drops the
 * target; calling it a second time throws.
 */
package com.rendavio.carwatch.ui.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavio.carwatch.R;

public class UserDataActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; being null is how a second unbind is detected.
     */
    public UserDataActivity target;

    /**
     * This field and the six row-view fields below are held only so unbind can remove their
     * listeners.
     */
    public View stepLayoutView;

    public View distanceLayoutView;

    public View caloriesLayoutView;
    public View hrLayoutView;
    public View sleepLayoutView;

    public View boLayoutView;
    public View bpLayoutView;

    public UserDataActivity_ViewBinding(
        UserDataActivity target, View source
    ){
        super();
        this.target = target;
        // Each lookup throws at bind time if the id is missing from the layout or isn't a
        // TextView, so a layout mismatch shows up when the binding is created rather than on first
        // use.
        target.userDataStepTv =
            Utils.findRequiredViewAsType(source, R.id.user_data_step_tv, "field 'userDataStepTv'",
                TextView.class);
        target.userDataDistanceTv =
            Utils.findRequiredViewAsType(source, R.id.user_data_distance_tv, "field 'userDataDistanceTv'",
                TextView.class);
        target.userDataCaloriesTv =
            Utils.findRequiredViewAsType(source, R.id.user_data_calories_tv, "field 'userDataCaloriesTv'",
                TextView.class);
        target.userDataHrTv =
            Utils.findRequiredViewAsType(source, R.id.user_data_hr_tv, "field 'userDataHrTv'",
                TextView.class);
        target.userDataSleepTv =
            Utils.findRequiredViewAsType(source, R.id.user_data_sleep_tv, "field 'userDataSleepTv'",
                TextView.class);
        target.userDataBoTv =
            Utils.findRequiredViewAsType(source, R.id.user_data_bo_tv, "field 'userDataBoTv'", TextView.class);
        target.userDataBpTv =
            Utils.findRequiredViewAsType(source, R.id.user_data_bp_tv, "field 'userDataBpTv'", TextView.class);


        // The description string names onViewClicked, so a missing row id produces an error that
        // points to the handler.
        View v = Utils.findRequiredView(source, R.id.user_data_step_layout, "method 'onViewClicked'");
        this.stepLayoutView = v;
        // The Butterknife debouncing listener drops a repeated click that arrives before it
        // re-enables, so a quick double tap doesn't start two activities.
        v.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View clicked){
                // The clicked view is passed through so the activity can switch on its id.
                target.onViewClicked(clicked);
            }
        });
        View v1 = Utils.findRequiredView(source, R.id.user_data_distance_layout, "method 'onViewClicked'");
        this.distanceLayoutView = v1;
        v1.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });
        View v2 = Utils.findRequiredView(source, R.id.user_data_calories_layout, "method 'onViewClicked'");
        this.caloriesLayoutView = v2;
        v2.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });
        View v3 = Utils.findRequiredView(source, R.id.user_data_hr_layout, "method 'onViewClicked'");
        this.hrLayoutView = v3;
        v3.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });
        View v4 = Utils.findRequiredView(source, R.id.user_data_sleep_layout, "method 'onViewClicked'");
        this.sleepLayoutView = v4;
        v4.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });

        // The blood-oxygen and blood-pressure rows follow the same pattern and both reach
        // BloodActivity through onViewClicked.
        View v5 = Utils.findRequiredView(source, R.id.user_data_bo_layout, "method 'onViewClicked'");
        this.boLayoutView = v5;
        v5.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });

        View v6 = Utils.findRequiredView(source, R.id.user_data_bp_layout, "method 'onViewClicked'");
        this.bpLayoutView = v6;
        v6.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View clicked){
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(){
        // The target is copied to a local first so its fields can still be cleared after
        // this.target is set to null.
        UserDataActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        // Nulling the activity's view fields stops it from holding views after unbind.
        target.userDataStepTv = null;
        target.userDataDistanceTv = null;
        target.userDataCaloriesTv = null;
        target.userDataHrTv = null;
        target.userDataSleepTv = null;
        target.userDataBoTv = null;
        target.userDataBpTv = null;
        // The listeners are removed first, because the anonymous listeners hold the target; after
        // that the references are dropped.
        this.stepLayoutView.setOnClickListener(null);
        this.stepLayoutView = null;
        this.distanceLayoutView.setOnClickListener(null);
        this.distanceLayoutView = null;
        this.caloriesLayoutView.setOnClickListener(null);
        this.caloriesLayoutView = null;
        this.hrLayoutView.setOnClickListener(null);
        this.hrLayoutView = null;
        this.sleepLayoutView.setOnClickListener(null);
        this.sleepLayoutView = null;

        this.boLayoutView.setOnClickListener(null);
        this.boLayoutView = null;

        this.bpLayoutView.setOnClickListener(null);
        this.bpLayoutView = null;
    }
}
