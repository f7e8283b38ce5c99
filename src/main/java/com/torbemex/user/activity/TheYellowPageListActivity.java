/*
 * Lists directory entries for one category. onCreate turns the category number from the intent
 * into the title, then sends that title text with the user's stored community id as an XML
 * request. mHandler appends the returned entries to the list the adapter shows, and shows a
 * placeholder image while the list is empty. The order matters: initView creates the title view
 * and the adapter before setTitleByType and initData use them, and initData reads the title only
 * after it has been set.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.adapter.LifeHYListAdapter;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.bean.YelloPageListBean;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TheYellowPageListActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backImage,
                    ivNoInfo;
    private TextView title;
    private LifeHYListAdapter lifeHYListAdapter;
    /**
     * Shared with the adapter, which shows it directly; mHandler only ever appends to it.
     */
    private List<YelloPageListBean.Pagelist> lifehyBeanList = Collections.synchronizedList(new ArrayList<YelloPageListBean.Pagelist>());
    private ListView phoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page_list);
        MethodUtils.myLog(TheYellowPageListActivity.class.getSimpleName());
        MyApplication.addActivity(this);
        initView();

        setTitleByType();

        initData();


    }

    private void setTitleByType() {
        // With no extra the number defaults to 0, which gives "快递公司"; a number above 9 leaves the
        // title unchanged.
        int type = getIntent().getIntExtra("type",0);
        switch (type) {
            case 0:
                title.setText("快递公司");
                break;
            case 1:
                title.setText("电器售后");
                break;
            case 2:
                title.setText("汽车售后");
                break;
            case 3:
                title.setText("3C售后");
                break;
            case 4:
                title.setText("小区物业");
                break;
            case 5:
                title.setText("家政服务");
                break;
            case 6:
                title.setText("有线电视");
                break;
            case 7:
                title.setText("网络宽带");
                break;
            case 8:
                title.setText("居委会");
                break;
            case 9:
                title.setText("派出所");
                break;
            default:
                break;

        }
    }

    private void initView() {
        backImage = (ImageView) findViewById(R.id.yellowpage_backImage);
        title = (TextView) findViewById(R.id.yellowpage_titleText);
        phoneList = (ListView) findViewById(R.id.yellowpage_phoneLists);
        backImage.setOnClickListener(this);
        lifeHYListAdapter = new LifeHYListAdapter(lifehyBeanList, this);
        phoneList.setAdapter(lifeHYListAdapter);
        ivNoInfo = (ImageView) findViewById(R.id.no_info);
    }

    private void initData() {
        MethodUtils.LoadingDialog(this);
        // The displayed title text is what selects the category on the server, so it has to be set
        // before this runs.
        String StrXml = "<Y_TheYellowPageOfLife_1_0><pageName>" + title.getText().toString() + "</pageName><communityid>"+UserInfo.getInstance().getCommunityId()+"</communityid></Y_TheYellowPageOfLife_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    // Failure: closes the progress dialog and shows the reply's error text, or
                    // "失败" when it has none.
                    case 0: {
                        Util.dissProgressDialog();
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(TheYellowPageListActivity.this, "失败");
                        } else {
                            MethodUtils.myToast(TheYellowPageListActivity.this, err);
                        }
                        break;
                    }
                    case 1: {
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            Gson gson = new Gson();
                            YelloPageListBean yelloPageListBean = gson.fromJson(ret, YelloPageListBean.class);
                            List<YelloPageListBean.Pagelist> pagelists = yelloPageListBean.getPagelist();
                            // A page without entries may come without its list.
                            if (pagelists != null) {
                                for (YelloPageListBean.Pagelist pagelist : pagelists) {
                                    // Entries are appended, never replacing earlier ones.
                                    lifehyBeanList.add(pagelist);
                                }
                            }
                            lifeHYListAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }

            // Runs for every message, whatever its what; the placeholder is shown when nothing has
            // arrived and is not hidden again in this class.
            if(lifehyBeanList.size()==0){
                ivNoInfo.setVisibility(View.VISIBLE);
            }
            // Closes the loading dialog opened in initData.
            MethodUtils.DismissDialog();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yellowpage_backImage:
                finish();
                break;
        }
    }
}
