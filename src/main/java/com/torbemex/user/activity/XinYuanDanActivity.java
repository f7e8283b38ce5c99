/*
 * Shows a screen where the user types a name and picks exactly one of twelve category views, then
 * sends the two together through a RequestThread. onCreate inflates the layout, and initView wires
 * every view to the single onClick listener. Taps on category views go through setCataColor, which
 * records the choice in cataCode and repaints all twelve views so only the chosen one is
 * highlighted. The submit tap refuses to send while cataCode is still 0; otherwise it starts a
 * RequestThread tagged 8856 with mHandler as its callback. mHandler shows an error toast for a
 * failure reply, parses a success reply as JSON, and dismisses the loading dialog.
 */
package com.torbemex.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbemex.user.R;
import com.torbemex.user.http.RequestThread;
import com.torbemex.user.tools.MethodUtils;
import com.torbemex.user.tools.MyApplication;

import org.json.JSONObject;

/**
 * Acts as its own click listener, so one onClick method serves the back icon, the twelve category
 * views and the submit view, which it tells apart by view id.
 */
public class XinYuanDanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Back icon; tapping it finishes the activity without sending anything.
     */
    private ImageView ivBack;
    /**
     * The twelve category views, cata_1 to cata_12, bound to xinyuan_cata_1 to xinyuan_cata_12.
     * The number in each name is the value cataCode takes when that view is tapped, and
     * setCataColor repaints all of them on every selection.
     */
    private TextView cata_1, cata_2, cata_3, cata_4, cata_5, cata_6, cata_7, cata_8, cata_9, cata_10, cata_11, cata_12;
    /**
     * Selected category: 0 means none is chosen, and 1 to 12 names the last category view tapped.
     * Only initView and setCataColor write it. The submit branch of onClick reads it both as a
     * gate and as the suffix of the request string.
     */
    private int cataCode;
    /**
     * Free text typed by the user. Its contents are read only when submit is tapped, so later
     * edits affect only later requests.
     */
    private EditText etName;
    /**
     * Submit view; its taps go to the xinyuan_submit branch of onClick.
     */
    private TextView tvSubmit;

    /**
     * Layout inflation has to come before initView, because findViewById looks up views in the
     * content set here. Called earlier, it would return null and the first setOnClickListener
     * would throw a NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate runs first, as Android requires every Activity subclass to call
        // through to super.onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_yuan_dan);
        // Passes the class name to MethodUtils.myLog each time the activity is created, which
        // includes re-creation after a configuration change.
        MethodUtils.myLog("XinYuanDanActivity");
        // Hands this instance to MyApplication.addActivity before any view is wired.
        MyApplication.addActivity(this);
        initView();
    }

    /**
     * Looks up every view once, registers this activity as the click listener on the fourteen
     * clickable ones, and clears the selection. Views keep the colours the layout gives them until
     * the first category tap, when setCataColor changes them.
     */
    private void initView() {
        // The casts assume the layout declares these ids with matching view types; a mismatch
        // throws ClassCastException here rather than later.
        ivBack = (ImageView) findViewById(R.id.xinyuan_back);
        cata_1 = (TextView) findViewById(R.id.xinyuan_cata_1);
        cata_2 = (TextView) findViewById(R.id.xinyuan_cata_2);
        cata_3 = (TextView) findViewById(R.id.xinyuan_cata_3);
        cata_4 = (TextView) findViewById(R.id.xinyuan_cata_4);
        cata_5 = (TextView) findViewById(R.id.xinyuan_cata_5);
        cata_6 = (TextView) findViewById(R.id.xinyuan_cata_6);
        cata_7 = (TextView) findViewById(R.id.xinyuan_cata_7);
        cata_8 = (TextView) findViewById(R.id.xinyuan_cata_8);
        cata_9 = (TextView) findViewById(R.id.xinyuan_cata_9);
        cata_10 = (TextView) findViewById(R.id.xinyuan_cata_10);
        cata_11 = (TextView) findViewById(R.id.xinyuan_cata_11);
        cata_12 = (TextView) findViewById(R.id.xinyuan_cata_12);
        // The name field and submit view complete the set of views the rest of the class touches.
        etName = (EditText) findViewById(R.id.xinyuan_edittext);
        tvSubmit = (TextView) findViewById(R.id.xinyuan_submit);
        // Every listener is this activity. A view left out of this list would stay unclickable
        // even though onClick has a case for it.
        ivBack.setOnClickListener(this);
        cata_1.setOnClickListener(this);
        cata_2.setOnClickListener(this);
        cata_3.setOnClickListener(this);
        cata_4.setOnClickListener(this);
        cata_5.setOnClickListener(this);
        cata_6.setOnClickListener(this);
        cata_7.setOnClickListener(this);
        cata_8.setOnClickListener(this);
        cata_9.setOnClickListener(this);
        cata_10.setOnClickListener(this);
        cata_11.setOnClickListener(this);
        cata_12.setOnClickListener(this);
        // Submit gets the same listener; its branch in onClick depends on cataCode, which the next
        // line sets.
        tvSubmit.setOnClickListener(this);
        // Marks no category as selected. A submit right after the screen opens is therefore
        // refused with a toast until one of the twelve views is tapped.
        cataCode = 0;
    }


    /**
     * Dispatches on the tapped view's id. Back finishes the activity, each category view forwards
     * its number to setCataColor, and submit validates and sends. Using R.id values as case labels
     * requires them to be compile-time constants. Ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Ends the screen; no request is sent, and the selection is discarded along with the
            // activity.
            case R.id.xinyuan_back:
                finish();
                break;
            // Each category case passes the digit in its id name to setCataColor. For example,
            // tapping xinyuan_cata_7 calls setCataColor(7), which sets cataCode to 7.
            case R.id.xinyuan_cata_1:
                setCataColor(1);
                break;
            case R.id.xinyuan_cata_2:
                setCataColor(2);
                break;
            case R.id.xinyuan_cata_3:
                setCataColor(3);
                break;
            case R.id.xinyuan_cata_4:
                setCataColor(4);
                break;
            case R.id.xinyuan_cata_5:
                setCataColor(5);
                break;
            case R.id.xinyuan_cata_6:
                setCataColor(6);
                break;
            case R.id.xinyuan_cata_7:
                setCataColor(7);
                break;
            case R.id.xinyuan_cata_8:
                setCataColor(8);
                break;
            case R.id.xinyuan_cata_9:
                setCataColor(9);
                break;
            // Tapping the view that is already selected repeats the same repaint and leaves
            // cataCode unchanged. A selection cannot be toggled off; only tapping another category
            // changes it.
            case R.id.xinyuan_cata_10:
                setCataColor(10);
                break;
            case R.id.xinyuan_cata_11:
                setCataColor(11);
                break;
            case R.id.xinyuan_cata_12:
                setCataColor(12);
                break;
            case R.id.xinyuan_submit:
                // A value of 0 means nothing has been tapped yet, because setCataColor writes only
                // 1 to 12. The name text is not checked, so an empty field still passes.
                if (cataCode == 0) {
                    // The toast asks the user to choose a category. Returning here leaves onClick
                    // before the loading dialog is shown, so no dialog is opened without a request
                    // that would lead to its dismissal.
                    MethodUtils.myToast(this, "请选择类别");
                    return;
                }
                // Shown before the thread starts; mHandler calls MethodUtils.DismissDialog when a
                // message arrives.
                MethodUtils.LoadingDialog(this);
                // Builds the request body by appending the category number directly to the typed
                // name with no separator. For example, the name "abc" with cataCode 12 gives
                // "abc12", and an empty name with cataCode 3 gives "3".
                String StrXml= etName.getText().toString()+cataCode;
                // Starts a new thread on each tap, passing 8856 together with the body and
                // mHandler. handleMessage acts only on messages whose what equals 8856. Repeated
                // taps start independent threads.
                new RequestThread(8856,StrXml,mHandler).start();
                break;
            default:
                break;
        }
    }
    /**
     * Built with the no-argument Handler constructor during field initialization, so it binds to
     * the looper of the thread that constructs the activity, normally the main thread.
     * handleMessage therefore runs where toasts and dialogs may be touched. arg1 carries the
     * outcome: 0 means failure, 1 means success, and any other value only leads to the dismissal
     * at the end.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A message with any other what skips the switch and goes straight to the dismissal at
            // the end.
            if (msg.what==8856) {
                switch (msg.arg1) {
                    // Failure path: the dialog is dismissed here and once more after the switch,
                    // and an error toast is shown between the two.
                    case 0:
                        MethodUtils.DismissDialog();
                        // msg.obj goes to MethodUtils.getErrText. When MethodUtils.isEmpty reports
                        // the result empty, a generic failure toast is shown; otherwise the
                        // extracted text itself is displayed.
                        String err =MethodUtils.getErrText(msg.obj);
                        if(MethodUtils.isEmpty(err)){
                            MethodUtils.myToast(XinYuanDanActivity.this,"失败");
                        }else{
                            MethodUtils.myToast(XinYuanDanActivity.this,err);
                        }
                        break;
                    // Success path; a null msg.obj skips parsing entirely.
                    case 1:
                        if(msg.obj!=null){
                            try {
                                // String.valueOf turns msg.obj into text first. A reply that is
                                // not a JSON object makes the constructor throw JSONException.
                                new JSONObject(String.valueOf(msg.obj));
                            } catch (Exception e) {
                                // Parse errors are printed and swallowed, so the handler still
                                // reaches the dismissal below and no toast is shown.
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
            // Runs for every message this handler receives, whatever its what or arg1. The loading
            // dialog from the submit branch is therefore closed on success, on failure and on any
            // unexpected message alike.
            MethodUtils.DismissDialog();
        }
    };

    /**
     * Makes category i the single highlighted one: cataCode becomes i, that view gets white text
     * on red, and each of the other eleven gets black text on white. Every case writes all twelve
     * views, so the result never depends on which category was highlighted before. Values outside
     * 1 to 12 match no case and leave cataCode and all colours unchanged; onClick passes only 1 to
     * 12.
     */
    private void setCataColor(int i) {
        switch (i) {
            // Case 1 shows the pattern every case follows. The first block sets all twelve text
            // colours and the second sets all twelve backgrounds. Within each block, only the line
            // for the chosen view differs.
            case 1:
                // The stored value equals the case number, so the number in the tapped view's id
                // is exactly what submit appends to the name.
                cataCode = 1;
                // Each getColor call resolves the colour resource by id, which makes 24 lookups
                // per selection: twelve text colours and twelve backgrounds.
                cata_1.setTextColor(getResources().getColor(R.color.white));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                // setBackgroundColor gives each view a plain colour background, which takes the
                // place of any non-colour background drawable the layout assigned.
                cata_1.setBackgroundColor(getResources().getColor(R.color.red));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Case 2 repeats case 1 with the white-on-red pair moved to cata_2; cata_1 returns to
            // black on white.
            case 2:
                cataCode = 2;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.white));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.red));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Same pattern for cata_3: its text line is white and its background line is red,
            // while every other view gets black on white.
            case 3:
                cataCode = 3;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.white));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.red));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // For example, tapping cata_4 after cata_9 sends cata_9 back to black on white through
            // its lines here, turns cata_4 white on red, and changes cataCode from 9 to 4.
            case 4:
                cataCode = 4;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.white));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.red));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Case 5 follows the same layout, so a view keeps its highlight only until a different
            // case runs.
            case 5:
                cataCode = 5;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.white));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.red));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Case 6 behaves the same way; neither the previous cataCode nor the current colours
            // are read.
            case 6:
                cataCode = 6;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.white));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.red));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Case 7: the two lines that differ set cata_7's text to white and its background to
            // red.
            case 7:
                cataCode = 7;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.white));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.red));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Case 8 follows the shared pattern, with cataCode set to 8 before any colour is
            // applied.
            case 8:
                cataCode = 8;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.white));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.red));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Case 9: every view except cata_9 is set to black on white, including one that was
            // already in that state.
            case 9:
                cataCode = 9;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.white));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.red));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Case 10 begins the two-digit values. A submit now appends "10", so the name "ab"
            // becomes "ab10".
            case 10:
                cataCode = 10;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.white));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.red));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Case 11 has the same shape; a submit after it appends 11 to the typed name.
            case 11:
                cataCode = 11;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.white));
                cata_12.setTextColor(getResources().getColor(R.color.black));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.red));
                cata_12.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Last case. cata_12 shows white on red, and a submit now appends 12; for example,
            // "abc" becomes "abc12".
            case 12:
                cataCode = 12;
                cata_1.setTextColor(getResources().getColor(R.color.black));
                cata_2.setTextColor(getResources().getColor(R.color.black));
                cata_3.setTextColor(getResources().getColor(R.color.black));
                cata_4.setTextColor(getResources().getColor(R.color.black));
                cata_5.setTextColor(getResources().getColor(R.color.black));
                cata_6.setTextColor(getResources().getColor(R.color.black));
                cata_7.setTextColor(getResources().getColor(R.color.black));
                cata_8.setTextColor(getResources().getColor(R.color.black));
                cata_9.setTextColor(getResources().getColor(R.color.black));
                cata_10.setTextColor(getResources().getColor(R.color.black));
                cata_11.setTextColor(getResources().getColor(R.color.black));
                cata_12.setTextColor(getResources().getColor(R.color.white));
                cata_1.setBackgroundColor(getResources().getColor(R.color.white));
                cata_2.setBackgroundColor(getResources().getColor(R.color.white));
                cata_3.setBackgroundColor(getResources().getColor(R.color.white));
                cata_4.setBackgroundColor(getResources().getColor(R.color.white));
                cata_5.setBackgroundColor(getResources().getColor(R.color.white));
                cata_6.setBackgroundColor(getResources().getColor(R.color.white));
                cata_7.setBackgroundColor(getResources().getColor(R.color.white));
                cata_8.setBackgroundColor(getResources().getColor(R.color.white));
                cata_9.setBackgroundColor(getResources().getColor(R.color.white));
                cata_10.setBackgroundColor(getResources().getColor(R.color.white));
                cata_11.setBackgroundColor(getResources().getColor(R.color.white));
                cata_12.setBackgroundColor(getResources().getColor(R.color.red));
                break;
        }
    }

}
