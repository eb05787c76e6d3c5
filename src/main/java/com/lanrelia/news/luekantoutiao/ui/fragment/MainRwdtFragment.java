/*
 * Task hall tab that asks the server for the signed-in user's tasks, sending their token, and
 * shows each task as a title, a coin reward and a done or not-done status. It loads once when the
 * view is set up. It loads again whenever an EventRefreshRwdt with isRefresh set arrives over the
 * event bus. Each successful load builds a new adapter, so the rows always reflect the latest
 * answer.
 */
package com.lanrelia.news.luekantoutiao.ui.fragment;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import cn.broil.library.base.BaseFragment;
import cn.broil.library.http.NetCenter;
import cn.broil.library.http.listener.VolleyListener;
import cn.broil.library.widget.TitleBar;

import com.lanrelia.news.luekantoutiao.R;
import com.lanrelia.news.luekantoutiao.entity.center.GetRenwuListReturn;
import com.lanrelia.news.luekantoutiao.ui.questionnaire.QuestionnaireSurveyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 任务大厅
 */
public class MainRwdtFragment extends BaseFragment {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.lv_task_list)
    ListView lvTaskList;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_main_rwdt;
    }

    @Override
    public void initView() {
        titleBar.setTitle("任务大厅");
        LoadRenwuList();
        registerEvent();
    }

    @Override
    public void initListener() {
    }

    /**
     * An event whose isRefresh is false is ignored, and the list stays as it is.
     */
    @Subscribe
    public void onEvent(QuestionnaireSurveyActivity.EventRefreshRwdt event) {
        if (event.isRefresh) {
            LoadRenwuList();
        }
    }

    private void setTaskList(ArrayList<GetRenwuListReturn.DataBean> data) {
        List<Map<String, Object>> taskLists = new ArrayList<>();
        for (GetRenwuListReturn.DataBean bean : data) {
            Map<String, Object> taskItem = new HashMap<>();
            taskItem.put("title", bean.getTitle());
            // A reward of 20 becomes "+20金币".
            taskItem.put("jinbi", "+" + bean.getJinbi() + "金币");
            // status "1": claimed today
            taskItem.put("status", "1".equals(bean.getStatus()) ? "已完成" : "未完成");
            taskLists.add(taskItem);
        }
        // The keys and view ids pair by position: "title" fills tv_task_title, "jinbi" fills
        // tv_task_jinbi and "status" fills tv_task_status. A new adapter replaces the old one, so
        // a reload rebuilds every row.
        SimpleAdapter adapter = new SimpleAdapter(context, taskLists,
                R.layout.row_rwdt_item, new String[]{"title", "jinbi", "status"},
                new int[]{R.id.tv_task_title, R.id.tv_task_jinbi, R.id.tv_task_status});
        lvTaskList.setAdapter(adapter);
    }

    /**
     * The token from getUserToken is the only parameter. The progress indicator stays up until one
     * of the two callbacks hides it.
     */
    private void LoadRenwuList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", getUserToken());

        showProgress("");
        NetCenter.sendVolleyRequest("https://news.example/index.php/api/yaoqing/renwu/", params, new VolleyListener(GetRenwuListReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                GetRenwuListReturn data = (GetRenwuListReturn) object;
                // A non-empty err is shown as a toast and the current list is left unchanged.
                if (!TextUtils.isEmpty(data.getErr())) {
                    showToast(data.getErr());
                } else {
                    setTaskList(data.getData());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure only the progress indicator is hidden, with no message and no change
                // to the list.
                hideProgress();
            }
        }));
    }
}
