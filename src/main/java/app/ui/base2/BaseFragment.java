/*
 * Base fragment whose lifecycle callbacks drive four hooks that each subclass supplies.
 * onCreateView inflates the layout id from initLayout and binds ButterKnife views to it.
 * onViewCreated then stores the context and calls initView, and onActivityCreated calls initData
 * and then initListener. The start, resume, pause, stop and destroy callbacks record the current
 * stage in fragmentState, which is read and written under a lock on the fragment instance.
 */
package app.ui.base2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.base.BaseActivity;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    public final String TAG = this.getClass().getSimpleName();

    public Unbinder unbinder;

    public Context mContext;

    public FragmentState fragmentState;

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragmentState(FragmentState.onCreate);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is not passed as the root, so the view is not attached here and the layout
        // root's params are not resolved against the container.
        View view = View.inflate(getContext(), initLayout(), null);
        // Binding happens before the view is returned, so bound fields are ready when initView
        // runs; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext stays null until this point, so subclasses can rely on it only from initView
        // onward.
        mContext = this.getContext();
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so initData and initListener see views that
        // initView has already set up.
        initData();
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        setFragmentState(FragmentState.onStart);
    }

    @Override
    public void onResume() {
        super.onResume();
        setFragmentState(FragmentState.onResume);
    }

    @Override
    public void onPause() {
        super.onPause();
        setFragmentState(FragmentState.onPause);
    }

    @Override
    public void onStop() {
        super.onStop();
        setFragmentState(FragmentState.onStop);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings when the view goes away; a recreated view is bound again in
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setFragmentState(FragmentState.onDestroy);
    }

    /**
     * find view to fragment contentView
     */
    public <T extends View> T find(@IdRes int viewId) {
        // getView() is non-null only between onCreateView and onDestroyView; outside that window
        // this throws NullPointerException. T is inferred from the assignment target.
        return getView().findViewById(viewId);
    }

    /**
     * No stage is recorded for view creation or view destruction, and after onDestroy the value
     * stays onDestroy.
     */
    public enum FragmentState {
        onCreate,
        onStart,
        onResume,
        onPause,
        onStop,
        onDestroy,
    }

    public FragmentState getFragmentState() {
        // Locking on the fragment lets threads other than the main thread read the latest stage
        // that was written.
        synchronized (this) {
            return fragmentState;
        }
    }

    public void setFragmentState(FragmentState fragmentState) {
        synchronized (this) {
            this.fragmentState = fragmentState;
        }
    }
}
