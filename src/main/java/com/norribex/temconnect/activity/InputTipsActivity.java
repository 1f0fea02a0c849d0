/*
 * Lets the user search for a place by typing, limited to a chosen city, and returns the picked
 * place to the caller. Each text change fires an asynchronous AMap input-tips query whose results
 * arrive in onGetInputtips and fill the list; tapping a tip that has a position finishes with
 * RESULT_OK carrying its name, latitude and longitude. The city comes from the launch intent or
 * the value kept in the static DEFAULT_CITY, and can be changed through SelectCityActivity.
 */
package com.norribex.temconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.norribex.temconnect.Base.BaseActivity;
import com.norribex.temconnect.R;
import com.norribex.temconnect.adapter.InputTipsAdapter;
import com.norribex.temconnect.adapter.SpacesItemDecoration;

import java.util.List;

public class InputTipsActivity extends BaseActivity
        implements InputTipsAdapter.ItemClickListener , Inputtips.InputtipsListener, SearchView.OnQueryTextListener, View.OnClickListener {
    /**
     * Result code that onGetInputtips accepts as success; any other code leaves the shown list as
     * it is.
     */
    public static final int REQUEST_SUC=1000;
    /**
     * Static, so a city chosen here stays in effect for later launches in the same process unless
     * the intent supplies another.
     */
    public  static String DEFAULT_CITY="北京";

    private RecyclerView mInputListView;
    private InputTipsAdapter mIntipAdapter;
    private List<Tip> mCurrentTipList;
    private TextView default_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleText("选择城市");
        String defaultCity=getIntent().getStringExtra("DEFAULT_CITY");
        // A missing or empty extra keeps the current static value.
        DEFAULT_CITY=TextUtils.isEmpty(defaultCity)?DEFAULT_CITY:defaultCity;
        initSearchView();
        default_city=findViewById(R.id.default_city);
        default_city.setText(DEFAULT_CITY);
        default_city.setOnClickListener(this);
        mInputListView = findViewById(R.id.inputtip_list);
        mInputListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mInputListView.addItemDecoration(new SpacesItemDecoration(20));
        mIntipAdapter = new InputTipsAdapter(this,null);
        mInputListView.setAdapter(mIntipAdapter);
        mIntipAdapter.setItemClickListener(this);
    }

    private void initSearchView() {
        SearchView searchView = findViewById(R.id.keyWord);
        searchView.setOnQueryTextListener(this);
        // 设置显示模式.
        searchView.setIconified(false);
        // 展开搜索框.
        searchView.onActionViewExpanded();
        // 设置图标为提示语，如果为true，则提示语在输入框外。否则在里面
        searchView.setIconifiedByDefault(true);
        // 设置是否显示提交按钮
        searchView.setSubmitButtonEnabled(false);
    }


    /*
     * 输入提示结果的回调
     * */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == REQUEST_SUC) {// 正确返回
            mCurrentTipList = tipList;
            mIntipAdapter.setmListTips(mCurrentTipList);
            mIntipAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(Tip tip) {
        // A tap is acted on only after at least one successful result has been loaded, and only
        // on a tip with a position (not on a line or category suggestion).
        if (mCurrentTipList != null && tip.getPoint() != null) {
            Intent intent=new Intent();
            intent.putExtra("address",tip.getName());
            intent.putExtra("latitude",tip.getPoint().getLatitude());
            intent.putExtra("longitude",tip.getPoint().getLongitude());
            setResult(RESULT_OK,intent);
            finish();
        }
    }



    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every non-empty change starts its own request, so several responses can arrive in turn,
        // and each successful one replaces the list.
        if (!TextUtils.isEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, DEFAULT_CITY);
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        } else {
            // Before the first successful result mCurrentTipList is still null, so there is
            // nothing to clear.
            if (mIntipAdapter != null) {
                //  清空已有的输入提示信息
                if (mCurrentTipList != null) {
                    mCurrentTipList.clear();
                    mIntipAdapter.notifyDataSetChanged();
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.default_city){
            Bundle args=new Bundle();
            args.putString("DEFAULT_CITY",DEFAULT_CITY);
            // Request code 200 is matched in onActivityResult, and the current city is passed
            // along to the picker.
            startActivityForResult(SelectCityActivity.class,args,200);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==200&&resultCode==RESULT_OK){
            // The picked city is read from the "defualt_city" extra and becomes the city for all
            // later queries.
            DEFAULT_CITY= data.getStringExtra("defualt_city");
            default_city.setText(DEFAULT_CITY);
        }
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    protected int createLayout() {
        return R.layout.activity_input_tips;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
