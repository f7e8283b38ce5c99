/*
 * Lists the brands of the user's community and store as an alphabetical index. requestData shows a
 * loading dialog and sends request 8801. The handler decodes the reply with Gson into a brand id
 * to name map, turns it into SortModelBean rows keyed by first letter through filledData, sorts
 * them with PinyinComparator and hands them to a SortAdapter. The side bar jumps the list to the
 * first row of a touched letter and is shown only after at least one brand has arrived. The filter
 * box searches the sorted source list by name or pinyin, but stays hidden on this screen.
 */
package com.torbemex.user.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbemex.user.R;
import com.torbemex.user.adapter.SortAdapter;
import com.torbemex.user.bean.CvsBrandBean;
import com.torbemex.user.bean.SortModelBean;
import com.torbemex.user.bean.UserInfo;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.CharacterParser;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;
import com.torbemex.user.tools.PinyinComparator;
import com.torbemex.user.view.ClearEditText;
import com.torbemex.user.view.SideBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 品牌专区
 */
public class BrandActivity extends BaseActivity implements View.OnClickListener{

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * The full sorted brand list from the last reply. filterData always starts from this list.
     */
    private List<SortModelBean> SourceDateList;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private View mReturn;
    /**
     * Maps brand id to brand name. Because it is keyed by id, a brand repeated across groups
     * appears once, with the last name seen.
     */
    private Map<String ,String> map;
    private ClearEditText mClearEditText;
    /**
     * Filled from the map's values. It is read afterwards only through its null and size checks,
     * which decide whether the side bar and filter box are shown.
     */
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);
        ButterKnife.bind(this);
        MethodUtils.myLog("BrandActivity");
        MyApplication.addActivity(this);
        initView();
        requestData();

    }

    private void requestData() {
        MethodUtils.LoadingDialog(this);
        String StrXml = "<Y_TheSpecialAreaOfBrand_1_0><communityid>" + UserInfo.getInstance().getCommunity() + "</communityid>" +
                "<storeid>" + UserInfo.getInstance().getStoreId() + "</storeid>" +
                "</Y_TheSpecialAreaOfBrand_1_0>";
        new RequestThread(8801, StrXml, mHandler).start();

    }

    private void initView() {
        tvTitle.setVisibility(View.VISIBLE);
        mReturn = findViewById(R.id.brand_return);
        mReturn.setVisibility(View.VISIBLE);
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // Stays hidden until a reply with brands arrives, because a letter touch needs the
        // adapter.
        sideBar.setVisibility(View.GONE);
        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no row starts with the touched letter, and
                // then the list does not move.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        mReturn.setOnClickListener(this);
        // 根据输入框输入值的改变来过滤搜索
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        mClearEditText.setVisibility(View.GONE);
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 为ListView填充数据
     */
    private List<SortModelBean> filledData(List<String> date) {
        // The date argument is not read. The rows come from every entry in the current map, so the
        // map must be filled before this is called.
        List<SortModelBean> mSortList = new ArrayList<SortModelBean>();
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            System.out.println(entry.getKey() + ":" + entry.getValue());
            SortModelBean sortModel = new SortModelBean();
            sortModel.setId(entry.getKey());
            sortModel.setName(entry.getValue());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(entry.getValue());
            // Only the first pinyin character decides the section, so a name whose pinyin starts
            // with "li" is filed under L. Anything outside A to Z, such as a leading digit, is
            // grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModelBean> filterDateList = new ArrayList<SortModelBean>();

        // An empty filter brings back the whole source list. Otherwise a row matches when its name
        // contains the text or its pinyin starts with it, so "li" matches every name whose pinyin
        // begins with li.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModelBean sortModel : SourceDateList) {
                String name = sortModel.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // When the filter is empty, the sort above reorders SourceDateList itself, because no copy
        // was made.
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.brand_return:
                this.finish();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8801) {
                switch (msg.arg1) {
                    case 0:
                        String err = MethodUtils.getErrText(msg.obj);
                        if (MethodUtils.isEmpty(err)) {
                            MethodUtils.myToast(BrandActivity.this,"失败");
                        } else {
                            MethodUtils.myToast(BrandActivity.this,err);
                        }
                        // A failure before any successful load hides the side bar and filter box.
                        // After a load, the existing list stays on screen.
                        if (list==null){
                            sideBar.setVisibility(View.GONE);
                            mClearEditText.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (msg.obj != null) {
                            String ret = String.valueOf(msg.obj);
                            // New collections are created for each reply, so a new reply replaces
                            // the previous brand set instead of adding to it.
                            map = new HashMap<String, String>();
                            list = new ArrayList<String>();
                            Gson gson = new Gson();
                            CvsBrandBean fromJson = gson.fromJson(ret, CvsBrandBean.class);
                            List<CvsBrandBean.Titlelist> titlelist = fromJson.getTitlelist();
                                // The map grows across groups, and the rows and adapter are
                                // rebuilt after each group. The adapter left in place after the
                                // loop therefore holds every brand from all groups.
                                for (CvsBrandBean.Titlelist titles : titlelist) {
                                    List<CvsBrandBean.Titlelist.Brandlist> brandlist = titles.getBrandlist();
                                    for (CvsBrandBean.Titlelist.Brandlist brand : brandlist) {
                                        map.put(brand.getBrandid(), brand.getBrandname());
                                    }
                                    // This append runs once per group, so the list can hold
                                    // repeated names. Only its size is checked below.
                                    for (String v : map.values()) {
                                        list.add(v);
                                    }
                                    SourceDateList = filledData(list);
                                    // 根据a-z进行排序源数据
                                    Collections.sort(SourceDateList, pinyinComparator);
                                    adapter = new SortAdapter(BrandActivity.this, SourceDateList, 2);
                                    sortListView.setAdapter(adapter);
                                }
                            // An empty reply keeps the side bar hidden, and any brand makes it
                            // visible. The filter box is hidden in both branches.
                            if (list.size()==0){
                                mClearEditText.setVisibility(View.GONE);
                                sideBar.setVisibility(View.GONE);
                            }else{
                                mClearEditText.setVisibility(View.GONE);
                                sideBar.setVisibility(View.VISIBLE);
                            }

                        }
                        break;
                }
            }
            // Dismisses the dialog opened by requestData after any reply, whether it succeeded or
            // failed.
            MethodUtils.DismissDialog();
        }
    };

}
