/*
 * Main tabbed screen: it loads the customer and token saved in SharedPrefUtil and copies them,
 * with other saved profile values, into the static InitialData fields that screens such as
 * LaJiDaiActivity read for their requests. It shows four fragments in a NoSrcollViewPage kept in
 * step with a BottomNavigationView. The centre image opens ScanResultActivity, and the scanned
 * code travels from onActivityResult as a what-0 Message to handleMessage, which sends an
 * open-door request with the customer id and saved token. resolveResultData shows the server
 * message or, on errcode -100, the login prompt. Back presses use a 3000 ms press-twice-to-exit
 * rule.
 */
package com.rennotec.zyy.chengtou.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.pojos.result.IResult;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.mivaro.sports.modulepublic.base.BaseNmActivity;
import com.mivaro.sports.modulepublic.base.BaseRvActivity;
import com.mivaro.sports.modulepublic.utils.SharedPrefUtil;
import com.mivaro.sports.modulepublic.widget.ToastU;
import com.rennotec.zyy.chengtou.R;
import com.rennotec.zyy.chengtou.adapter.ViewPagerAdapter;
import com.rennotec.zyy.chengtou.common.CommonData;
import com.rennotec.zyy.chengtou.common.CommonParam;
import com.rennotec.zyy.chengtou.http.bean.CustomerBean;
import com.rennotec.zyy.chengtou.http.params.OpenDoorParams;
import com.rennotec.zyy.chengtou.http.result.OpenDoorResult;
import com.rennotec.zyy.chengtou.login.fragment.FindFramgent;
import com.rennotec.zyy.chengtou.login.fragment.HomeFramgent;
import com.rennotec.zyy.chengtou.login.fragment.MyFramgent;
import com.rennotec.zyy.chengtou.login.fragment.ShopCoreMainFragment;
import com.rennotec.zyy.chengtou.tools.BottomNavigationViewHelper;
import com.rennotec.zyy.chengtou.utils.InitialData;
import com.rennotec.zyy.chengtou.view.NoSrcollViewPage;

public class MainActivity extends BaseRvActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        ViewPager.OnPageChangeListener {
    private NoSrcollViewPage viewPager;
    private BottomNavigationView bottomNavigationView;
    /**
     * The bottom menu item checked last; onPageSelected unchecks it before checking the new one.
     */
    private MenuItem menuItem;

    private long mExitTime;
    private Context mContext;
    /**
     * Start page read from the "tab" Intent extra, defaulting to 0; for example, 3 opens the
     * fourth fragment added in setupViewPager.
     */
    int tab = 0;
    ImageView navigation_center_image;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Replaced in initView by the saved customer. handleMessage later uses its id, so initView
     * must have run before a scan result arrives.
     */
    private CustomerBean customerBean = new CustomerBean();
    private String phone;
    Intent intent;

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    public void exit() {
        // The first back press (mExitTime starts at 0) only shows a toast, and a second press
        // within 3000 ms finishes the activity and ends the process.
        if ((System.currentTimeMillis() - mExitTime) > 3000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a press with repeat count 0 counts, and returning true consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();//退出
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleMessage(BaseNmActivity activity, Message msg) {
         switch (msg.what) {
             case 0:
                 // The token is read again from SharedPrefUtil here rather than from
                 // InitialData.token, and msg.obj carries the scanned code set in
                 // onActivityResult.
                 String Token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);
                 String cardNumber = (String)msg.obj;
                 openDoor(cardNumber,customerBean,Token);
                 break;
             default:
                 break;
         }
    }

    @Override
    protected void initExtra() {

    }

    //开门
    private void openDoor(String cardNember,CustomerBean customerBean,String token) {
        OpenDoorParams openDoorParams = new OpenDoorParams(cardNember,customerBean.id,token);
        // Uses taskDataParam with the single params object, unlike the two-argument taskData calls
        // elsewhere.
        taskDataParam(openDoorParams);
    }

    @Override
    protected void initView() {
        super.initView();
        mContext =  this;
        intent = getIntent();
        navigation_center_image = (ImageView) findViewById(R.id.navigation_center_image);
        tab = intent.getIntExtra("tab",0);


        sharedPrefUtil = SharedPrefUtil.getInstance(mContext);
        customerBean = (CustomerBean)sharedPrefUtil.getObject(CommonParam.SAVE_CUSTOMER);
        String Token = sharedPrefUtil.getString(CommonParam.SAVE_TOKEN);

        //公共数据
        InitialData.Id = customerBean.id;
        InitialData.token = Token;
        InitialData.picUrl = sharedPrefUtil.getString(CommonParam.SAVE_TOUXIANG);
        InitialData.score = sharedPrefUtil.getInt(CommonParam.SAVE_JIFEN,0);
        InitialData.address = sharedPrefUtil.getString(CommonParam.SAVE_ADDRESS);
        InitialData.provinceName = sharedPrefUtil.getString(CommonParam.PROVINCENAME);
        InitialData.cityName = sharedPrefUtil.getString(CommonParam.CITYNAME);
        InitialData.areaName = sharedPrefUtil.getString(CommonParam.AREANAME);
        InitialData.nick = sharedPrefUtil.getString(CommonParam.USER_NAME);
        InitialData.faceId = sharedPrefUtil.getString(CommonParam.SAVE_RENLIAN);

        if ("".equals(customerBean.mobile) || customerBean.mobile==null) {
            phone = customerBean.cardNumber;
        }else {
            phone = customerBean.mobile;
        }

        viewPager = (NoSrcollViewPage) findViewById(R.id.viewpager_view);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // A null tint list makes the menu icons draw in their own colours instead of a shared
        // tint.
        bottomNavigationView.setItemIconTintList(null);
        // The page listener is attached before the adapter and start page are set, so page changes
        // from here on update the bottom menu.
        viewPager.addOnPageChangeListener(this);
        setupViewPager(viewPager);
        viewPager.setCurrentItem(tab);

        navigation_center_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScanResultActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {//判断请求码，是哪个页面传来
            case 1:
                // Request code 1 matches the centre image's startActivityForResult. The scanned
                // code is not sent here but handed on as a what-0 Message, which matches case 0 of
                // handleMessage.
                if (resultCode == RESULT_OK) {
                    String cardNember = data.getStringExtra("codedContent");
                    Message msg = Message.obtain();
                    msg.obj = cardNember;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                }
                break;
            default:
        }
    }

    @Override
    public void onBackPressedSupport() {
        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The order the fragments are added fixes page indexes 0 to 3, which
        // onNavigationItemSelected and onPageSelected both rely on.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(HomeFramgent.newInstance());//主页
        adapter.addFragment(FindFramgent.newInstance());//发现
        adapter.addFragment(ShopCoreMainFragment.newInstance());//购物车
        adapter.addFragment(MyFramgent.newInstance());//我的
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.item_find:
                viewPager.setCurrentItem(1);
                break;
            case R.id.item_shopping:
                viewPager.setCurrentItem(2);
                break;
            case R.id.item_my:
                viewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
        // Returning false tells BottomNavigationView not to mark the item itself; the check is set
        // in onPageSelected once the pager has moved.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // On the first call no item is remembered yet, so menu item 0 is unchecked instead.
        if (menuItem != null) {
            menuItem.setChecked(false);
        } else {
            bottomNavigationView.getMenu().getItem(0).setChecked(false);
        }
        // Pages 0 and 1 map to menu items 0 and 1, while pages 2 and 3 map to items 3 and 4,
        // skipping menu index 2; for example, page 2 checks item 3.
        if (position>=2) {
            menuItem = bottomNavigationView.getMenu().getItem(position+1);
            menuItem.setChecked(true);
        }else{
            menuItem = bottomNavigationView.getMenu().getItem(position);
            menuItem.setChecked(true);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPullUpToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void onPullDownToRefresh(PtrClassicFrameLayout frame) {

    }

    @Override
    public void resolveResultData(IResult result) {
        super.resolveResultData(result);
        if (result instanceof OpenDoorResult) {
            OpenDoorResult openDoorResult =(OpenDoorResult)result;
            // Codes 0 and -1 both show the server's errmsg, -100 opens the login prompt through
            // CommonData.showLogin, and any other code is ignored.
            if (openDoorResult.errcode ==0) {
                ToastU.showShort(mContext,openDoorResult.errmsg);
            }else if (openDoorResult.errcode == -1){
                ToastU.showShort(mContext,openDoorResult.errmsg);
            }
            else if(openDoorResult.errcode == -100) {
                CommonData.showLogin(mContext,sharedPrefUtil);
            }
        }
    }
}
