/*
 * Abstract base fragment that inflates its layout through bindLayout and then calls initView,
 * initData and initExtra in that order. It tracks real visibility from three signals: resumed
 * state, the user-visible hint and hidden state. These become paired onFragmentResume and
 * onFragmentPause callbacks, and hint and hidden changes are forwarded down to child
 * BaseFragments. Network requests reuse one AsyncDataLoader created in onCreate, gated by a
 * lifecycle check and network availability.
 */
package com.mivaro.sports.modulepublic.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.activity.DefaultFragment;
import com.android.volley.pojos.params.IParams;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.common.Common;
import com.mivaro.sports.modulepublic.task.AsyncDataLoader;
import com.mivaro.sports.modulepublic.utils.LogUtil;
import com.mivaro.sports.modulepublic.utils.NetworkUtils;
import com.mivaro.sports.modulepublic.utils.ToastUtil;
import com.mivaro.sports.modulepublic.widget.LoadingDialog;
import com.mivaro.utils.AndroidLifecycleUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends DefaultFragment {
    private boolean isLastVisible = false;// 上一次可见或者不可见，true表示可见，false表示不可见
    /**
     * Mirrors the last onHiddenChangedClient value; nested fragments receive it from their parent
     * chain.
     */
    private boolean hidden = false;
    /**
     * True until the first onFragmentResume call, which receives it as its first argument.
     */
    private boolean isFirst = true;
    /**
     * Set in onResume and cleared in onPause; one of the three conditions in isFragmentVisible.
     */
    private boolean isResuming = false;
    /**
     * Set when the view is destroyed and cleared only in onCreate, so onFragmentResume receives
     * true after the view has been rebuilt.
     */
    private boolean isViewDestroyed = false;
    /**
     * Defaults to empty; the one-argument setFragmentTag also resets it to empty.
     */
    private String clickId = "";
    private String fragmentTag;
    private String mActivityTitle;
    private AsyncDataLoader mDataLoader;


    /**
     * 关心的intent action列表
     */
    protected List<String> intentActions;

    /**
     * Resets the visibility bookkeeping for a fresh instance; isResuming is left to onPause and
     * onResume.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLastVisible = false;
        hidden = false;
        isFirst = true;
        isViewDestroyed = false;

        mDataLoader = new AsyncDataLoader(this, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(bindLayout(), container, false);
        initView(rootView);
        initData();
        initExtra();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    /**
     * 绑定布局
     *
     * @return int layout id
     */
    protected abstract int bindLayout();

    /**
     * 初始化控件
     *
     * @param rootView view
     */
    protected abstract void initView(View rootView);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 除了初始化控件和初始化数据的其余操作 如：除注册广播、注册eventbus等操作
     */
    protected abstract void initExtra();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onHiddenChangedClient(hidden);
    }

    /**
     * if 1: fragment_paraent and fragment_sub1
     * fragment_parent hidden
     * fragment_sub1 in
     * <p>
     * you will find original onHiddenChanged not work for fragment_sub1
     * then write this function to fix the problem
     *
     * @param hidden hidden or not
     */
    public void onHiddenChangedClient(boolean hidden) {
        // Stores the flag before the visibility check because isFragmentVisible reads it. Children
        // receive the parent's value, so they count as hidden whenever the parent is.
        this.hidden = hidden;
        tryToChangeVisibility(!hidden);
        if (isAdded()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments == null) {
                return;
            }
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onHiddenChangedClient(hidden);
                }
            }
        }
    }

    /**
     * Called when the fragment becomes visible. first is true only on the first call;
     * isViewDestroyed is true if the view has been destroyed since onCreate.
     */
    protected void onFragmentResume(boolean first, boolean isViewDestroyed) {

    }

    /**
     * Called only after a matching onFragmentResume.
     */
    protected void onFragmentPause() {

    }

    public BaseFragment setFragmentTag(String fragmentTag) {
        return setFragmentTag(fragmentTag, "");
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public BaseFragment setFragmentTag(String fragmentTag, String clickId) {
        this.fragmentTag = fragmentTag;
        this.clickId = clickId;
        return this;
    }

    public void setStatisticsTitle(String statisticsTitle) {
        mActivityTitle = statisticsTitle;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    private boolean isResuming() {
        return isResuming;
    }

    /**
     * Visible only when resumed, holding the user-visible hint and not hidden; willFragmentVisible
     * drops the hint check.
     */
    public boolean isFragmentVisible() {
        return isResuming() && getUserVisibleHint() && !hidden;
    }

    public boolean willFragmentVisible() {
        return isResuming() && !hidden;
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // isResuming must change before tryToChangeVisibility, which reads it through
            // isFragmentVisible.
            isResuming = false;
            tryToChangeVisibility(false);
        } catch (Exception e) {
            LogUtil.error("BaseActivity", "StatisticsProcessor error");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (TextUtils.isEmpty(mActivityTitle)) {
                mActivityTitle = getClass().getName();
            }
            // Setting isResuming first lets isFragmentVisible pass, so a fragment whose hint
            // arrived before resume gets its onFragmentResume here.
            isResuming = true;
            tryToChangeVisibility(true);
        } catch (Exception e) {
            LogUtil.error("BaseActivity", "StatisticsProcessor error");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisibleHintClient(isVisibleToUser);
    }

    /**
     * Also forwards the hint to child BaseFragments so they follow their parent's hint.
     */
    private void setUserVisibleHintClient(boolean isVisibleToUser) {
        tryToChangeVisibility(isVisibleToUser);
        if (isAdded()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments == null) {
                return;
            }
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setUserVisibleHintClient(isVisibleToUser);
                }
            }
        }
    }

    /**
     * State machine that alternates the two callbacks. From not visible, a true signal fires
     * onFragmentResume only if all visibility conditions hold. From visible, a false signal fires
     * onFragmentPause only once a condition fails. For example, a hint of true before onResume
     * does nothing because isResuming is false; the later onResume then fires
     * onFragmentResume(true, ...).
     */
    private void tryToChangeVisibility(boolean isVisibleToUser) {
        // if 1: always call onFragmentResume after onFragmentPause
        // if 2: we can only call onFragmentPause after onFragmentResume
        if (!isLastVisible) {
            if (!isVisibleToUser) {
                return;
            }
            if (isFragmentVisible()) {
                onFragmentResume(isFirst, isViewDestroyed);
                isLastVisible = true;
                isFirst = false;
            }
        } else {
            if (isVisibleToUser) {
                return;
            }
            if (!isFragmentVisible()) {
                onFragmentPause();
                isLastVisible = false;
            }
        }
    }

    /**
     * Creates and shows a new dialog on every call, so the caller must keep the reference to close
     * it. Back dismisses it and returns false so default key handling continues.
     */
    protected LoadingDialog getLoadingDialog() {
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        loadingDialog.setLoadingMsg("加载中...");
        loadingDialog.setCancelable(true);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loadingDialog.dismiss();
                }
                return false;
            }
        });
        return loadingDialog;
    }


    /**
     * 异步加载数据
     *
     * @param param 请求的
     * @return 数据加载器
     */
    protected AsyncDataLoader taskDataParam(IParams param) {
        return taskDataParam(param, "加载中...", false);
    }

    /**
     * Returns null silently when AndroidLifecycleUtils.canLoadImage rejects the host activity, or
     * after a toast when the network is down; callers must handle null.
     */
    protected AsyncDataLoader taskDataParam(IParams param, String message, boolean showProgress) {
        if (AndroidLifecycleUtils.canLoadImage(getActivity())) {
            if (NetworkUtils.isNetAvailable(getActivity())) {
                mDataLoader.setShowProgress(showProgress);
                mDataLoader.setHostUrl(Common.HOST_URL);
                mDataLoader.execute(param);  //异步加载数据
                mDataLoader.setLoadingMessage(message);
                return mDataLoader;
            } else {
                ToastUtil.displayToast(R.string.circle_network_error);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same checks as the three-argument version; isSaveResponse is passed on to the loader's
     * execute.
     */
    protected AsyncDataLoader taskDataParam(IParams param, String message, boolean showProgress, boolean isSaveResponse) {
        if (AndroidLifecycleUtils.canLoadImage(getActivity())) {
            if (NetworkUtils.isNetAvailable(getActivity())) {
                mDataLoader.setShowProgress(showProgress);
                mDataLoader.setHostUrl(Common.HOST_URL);
                mDataLoader.execute(param, isSaveResponse);
                mDataLoader.setLoadingMessage(message);
                return mDataLoader;
            } else {
                ToastUtil.displayToast(R.string.circle_network_error);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Defaults to hidden progress and the standard loading message.
     */
    protected AsyncDataLoader taskDataParam(IParams param, boolean isSaveResponse) {
        return taskDataParam(param, "加载中...", false, isSaveResponse);
    }

    protected AsyncDataLoader taskDataParams(IParams param) {
        return taskDataParam(param, "加载中...", true);
    }

    protected AsyncDataLoader taskDataParams(IParams param, boolean showProgress) {
        return taskDataParam(param, "加载中...", showProgress);
    }

    /**
     * 设置数据加载器是否回调
     *
     * @param isShould true / false
     */
    public void setShouldCallBack(boolean isShould) {
        if (mDataLoader != null) {
            mDataLoader.setShouldCallBack(isShould);
        }
    }

    /**
     * 添加关心的intent action
     */

    protected void addAction(String intentAction) {
        // The list is created on first use; duplicate actions are not filtered.
        if (intentActions == null) {
            intentActions = new ArrayList<>();
        }
        intentActions.add(intentAction);
    }

    /**
     * Does nothing for null, and only dismisses a dialog that is still showing.
     */
    protected void dismiss(LoadingDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getClickId() {
        return clickId;
    }

}
