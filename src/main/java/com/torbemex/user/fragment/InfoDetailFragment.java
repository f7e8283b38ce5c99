/*
 * Loads one news item's detail from the server and shows its title, a source-and-time line and its
 * HTML body. init sends the request with the id, type and isMy flag held as static fields on
 * InformationDetailActivity, then configures the WebView. The success callback fills the text
 * views and loads the body, and when the page finishes, injected JavaScript scales its images to
 * fit.
 */
package com.torbemex.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbemex.user.R;
import com.torbemex.user.activity.InformationDetailActivity;
import com.torbemex.user.bean.NewsDetialBean;
import com.torbemex.user.http.AjaxCallBack;
import com.torbemex.user.http.HttpClientUtils;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class InfoDetailFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author_time)
    TextView tvAuthorTime;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.lv_tuijian)
    ListViewForScrollView lvTuijian;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_detail, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        getNewsDetail(InformationDetailActivity.newsType, InformationDetailActivity.newsId, InformationDetailActivity.isMy);
        webView.setFocusable(false);
        // JavaScript must be on for the javascript: URL loaded by imgReset to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each finished page, including the HTML body loaded from the detail
            // response.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each link in this same WebView; returning true stops the default handling, so
            // the link is not loaded a second time.
            view.loadUrl(url);
            return true;
        }
    }

    //缩放图片
  private void imgReset() {
        // Caps each img at the container width and sets height to auto, so aspect ratio is kept
        // and wide images do not overflow the view.
        webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()");
    }

    private void getNewsDetail(String type, String newId, String isMy) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("NewsSysno", newId);
        map.put("IsMyNews", isMy);
        HttpClientUtils.getAsyn("GetLocalNewsDetail", type, map, new AjaxCallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                NewsDetialBean fromJson = gson.fromJson(data, NewsDetialBean.class);
                if (MethodUtils.isEquals1(fromJson.getResponsecode())) {
                    tvTitle.setText(MethodUtils.baseToStr(fromJson.getTitle()));
                    // When the source field is empty a fixed label takes its place; otherwise the
                    // source and send time are joined by two spaces.
                    if (MethodUtils.isEmpty(fromJson.getDatasource())) {
                        tvAuthorTime.setText("掌心社区  " + fromJson.getSendtime());
                    } else {
                        tvAuthorTime.setText(fromJson.getDatasource() + "" + "  " + fromJson.getSendtime());
                    }
                    // The body is passed through baseToStr and loaded as UTF-8 HTML with an empty
                    // base URL and no history URL.
                    webView.loadDataWithBaseURL("",MethodUtils.baseToStr(fromJson.getContent()), "text/html", "UTF-8", null);
                } else {
                    MethodUtils.myToast(getActivity(), fromJson.getResponsemessage());
                }
            }

            @Override
            public void onFail(String json) {
                MethodUtils.myToast(getActivity(), "请检查网络情况");
            }
        });
    }
}
