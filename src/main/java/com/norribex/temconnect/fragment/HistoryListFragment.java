/*
 * Lists a device's history readings in a swipeable RecyclerView, where each row has a right-side
 * delete button, and tapping a row's image opens a full-screen preview that can save it.
 * onInitView wires up the list, the swipe menu, the image click handler and one reusable dialog.
 * notifyData swaps in a new list and notifyAddData appends to the current one, and both hand the
 * list to the adapter. A delete first asks the host DataListActivity to remove the reading, then
 * drops it locally. Saving downloads the image as a bitmap with Glide, writes a JPEG to a public
 * folder named after the app, and broadcasts a media scan.
 */
package com.norribex.temconnect.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norribex.temconnect.Base.BaseFragment;
import com.norribex.temconnect.R;
import com.norribex.temconnect.activity.DataListActivity;
import com.norribex.temconnect.adapter.HistoryListAdapter;
import com.norribex.temconnect.bean.TemDataBean;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class HistoryListFragment extends BaseFragment{
    private String mDeviceType;
    private SwipeRecyclerView recyclerView;
    private HistoryListAdapter adapter;
    /**
     * Shared with the adapter by reference. After notifyData this field is the caller's own list,
     * so later appends and deletes change that list.
     */
    private List<TemDataBean> list = new ArrayList<>();
    /**
     * Called by SwipeRecyclerView for each row. The delete item, 50-margin wide and full row
     * height, is added to the right-side menu.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.margin_50);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
            SwipeMenuItem selectItem = new SwipeMenuItem(getActivity()).setBackground(R.drawable.selector_green)
                    .setText("添加")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
    };
    
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The menu is closed before the row is removed, so no open menu is left on a row that
            // no longer exists.
            menuBridge.closeMenu();
            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // 菜单在Item中的Position：
            int menuPosition = menuBridge.getPosition();
            // Only right-side menu clicks act, and position is the row's index in list.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION){
                ((DataListActivity)getActivity()).deleteData(list.get(position));   
                list.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * 实例化对象，并传递值给fragment
     * @param bundle
     * @return
     */
    public static HistoryListFragment newInstance(Bundle bundle) {
        HistoryListFragment fragment = new HistoryListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the current list, which is empty on first creation, into the adapter. This relies
        // on onInitView having already built the adapter.
        notifyData(list);
    }

    /**
     * 初始化过程
     */
    @Override
    public void onInitView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceType = bundle.getString("deviceType");
        }
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));
        final DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.divider_inset));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
        // The adapter gets this fragment's list instance, so deletes done here on list are
        // reflected after notifyDataSetChanged.
        adapter = new HistoryListAdapter(getActivity(), list, mDeviceType);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new HistoryListAdapter.ItemClickListener() {
            @Override
            public void showImage(String url) {
                showDialog(url);
            }
        });
        // One dialog per view, reused by every showDialog call. The activity window's layout
        // attributes are set to MATCH_PARENT and applied to the dialog window so it fills the
        // screen.
        dialog = new Dialog(getActivity(), R.style.FullActivity);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
       

    }
    private ImageView image;

//放大显示图片
    private void showDialog(final String url) {
        // The content view is set again on each call, so the image and button views and their
        // listeners are bound fresh for each url.
        dialog.setContentView(R.layout.icon_save);
        image = dialog.findViewById(R.id.icon_show);
        ImageView icon_save = dialog.findViewById(R.id.icon_save);
        icon_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Loads the same url again, this time as a Bitmap, and saves it only once Glide
             // reports it ready.
             Glide.with(getActivity()).asBitmap()
                     .load(url)
                     .into(new SimpleTarget<Bitmap>() {
                 @Override
                 public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                     saveImage(resource);
                     
                 }
             });
            }
        });
        Glide.with(getActivity()).load(url).into(image);
            dialog.show();
        
        // Tapping the enlarged image closes the preview.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
    }

    private void saveImage(Bitmap resource) {
        Random generator = new Random();
        // The name comes from the current epoch milliseconds. For example, a time of 1000 ms gives
        // "JPEG_1000.jpg".
        String imageFileName = "JPEG_" + (new Date()).getTime() + ".jpg";
        // Folder in public external storage named by the app_name string. It is created when
        // missing, and if mkdirs fails the save ends with no message.
        File file = new File(Environment.getExternalStoragePublicDirectory(getString(R.string.app_name)) + "");
        boolean success = true;
        if (!file.exists()) {
            success = file.mkdirs();
        }
        if (!success) {
            return;
        }
        file = new File(file, imageFileName);
        String filepath = file.getAbsolutePath();
        try {
            // Writes the JPEG at quality 100. A write error prints the stack trace and returns
            // before the media scan and the success toast.
            OutputStream fileOutputStream = new FileOutputStream(file);
            resource.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        galleryAddPic(filepath);
        Toast.makeText(getActivity(), R.string.save_succ, Toast.LENGTH_LONG).show();
    }


    /**
     * Broadcasts a media scan for the file Uri so the gallery indexes the new picture.
     */
    private void galleryAddPic(String filepath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(filepath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }


    private ImageView getImageView(String imageUrl) {
        ImageView imageView = new ImageView(getActivity());
        // The two -2 arguments are LayoutParams.WRAP_CONTENT, so the view sizes itself to the
        // loaded image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        imageView.setLayoutParams(layoutParams);
        Glide.with(getActivity()).load(imageUrl).into(imageView);
        return imageView;
    }

    private Dialog dialog;

    /**刷新数据*/
    public void notifyData(List<TemDataBean> list) {
        // Keeps the caller's list itself, not a copy. With null, the field becomes null and the
        // adapter keeps its old rows.
        this.list = list;
        if (this.list != null) {
            adapter.setList(this.list);
            adapter.notifyDataSetChanged();
        }
    }


    /**添加数据*/
    public void notifyAddData(List<TemDataBean> list) {
        // Appends to whichever list the field points to, then hands that same list to the adapter
        // and redraws every row.
        this.list.addAll(list);
        if (this.list != null) {
            adapter.setList(this.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Layout holding the SwipeRecyclerView found as R.id.recycler in onInitView.
     */
    @Override
    public int setContentView() {
        return R.layout.fragment_history_list;
    }
}
