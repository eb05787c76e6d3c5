/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutRes(), binds views, records
 * the host activity, then calls initView and initListener. Helpers cover a progress dialog, toasts
 * and EventBus, and onDestroy undoes them.
 */
package cn.broil.library.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import cn.broil.library.utils.SharedPreferencePersonUtil;

public abstract class BaseFragment extends Fragment {

    protected Activity context;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        ButterKnife.bind(this, view);
        // context is set only here. getUserToken, showProgress and showToast therefore need the
        // view to have been created first; before that, context is null.
        context = getActivity();
        initView();
        initListener();
        return view;
    }

    public abstract int getLayoutRes();

    public abstract void initView();

    public abstract void initListener();

    public String getUserToken() {
        // Reads the token from the person preferences and returns an empty string when none is
        // stored.
        return new SharedPreferencePersonUtil(context).getUserToken();
    }

    public void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        hideProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
