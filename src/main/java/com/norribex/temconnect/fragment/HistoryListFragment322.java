/*
 * Shows a list of TemDataBean records in a scrollable panel whose column headings come from a
 * string array, and lets a tapped icon image be viewed full screen and saved to shared storage.
 * onInitView builds the panel adapter and the dialog, and onViewCreated then pushes the current
 * list through notifyData, so the panel and its adapter must exist by then. The list field is
 * shared state: notifyData replaces it, notifyAddData appends to it, and the swipe-menu listener
 * removes from it by position, and each then asks the panel to redraw. Saving runs from the
 * dialog's save icon through Glide to saveImage, which writes a JPEG and asks the media scanner to
 * index it.
 */
package com.norribex.temconnect.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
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
import com.norribex.temconnect.scrollablepanel.PanelHeadInfo;
import com.norribex.temconnect.scrollablepanel.ScrollablePanel;
import com.norribex.temconnect.scrollablepanel.ScrollablePanelAdapter;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class HistoryListFragment322 extends BaseFragment {
    @SuppressLint("ConstantLocale")
    public static final SimpleDateFormat DAY_UI_MONTH_DAY_FORMAT = new SimpleDateFormat("HH:mm:ss");
    @SuppressLint("ConstantLocale")
    public static final SimpleDateFormat WEEK_FORMAT = new SimpleDateFormat("EEE", Locale.US);
    private ScrollablePanel scrollablePanel;
    private ScrollablePanelAdapter scrollablePanelAdapter;
    private HistoryListAdapter adapter;
    /**
     * Starts empty rather than null so that the first notifyData call from onViewCreated has a
     * list to hold.
     */
    private List<TemDataBean> list = new ArrayList<>();
    /**
     * Gets one entry per header string in onInitView; running onInitView again on the same
     * instance would append a second set.
     */
    private List<PanelHeadInfo> headInfoList = new ArrayList<>();
    private String devicetype;
    private String[] headArray;
    /**
     * One dialog is reused for every image, and showDialog resets its content each time.
     */
    private Dialog dialog;
    private ImageView image;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the current list; while it is still the initial empty list, only the field is
        // reassigned and the panel is not redrawn.
        notifyData(list);
    }

    @Override
    public void onInitView() {
        scrollablePanel = findViewById(R.id.scrollable_panel);
        scrollablePanelAdapter = new ScrollablePanelAdapter(getContext());
        // Each string in R.array.listhead becomes one column header, in array order.
        headArray = getResources().getStringArray(R.array.listhead);
        for (int i = 0; i < headArray.length; i++) {
            PanelHeadInfo panelHeadInfo = new PanelHeadInfo();
            panelHeadInfo.setHeadInfo(headArray[i]);
            headInfoList.add(panelHeadInfo);
        }
        scrollablePanelAdapter.setHeadInfoList(headInfoList);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_inset);
        itemDecoration.setDrawable(drawable);
        scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
        // Icon taps in the panel arrive here with the image URL and open the full-screen viewer.
        scrollablePanelAdapter.setItemClickListener(new ScrollablePanelAdapter.IconItemClickListener() {
            @Override
            public void showImage(String imageUrl) {
                showDialog(imageUrl);
            }
        });
        dialog = new Dialog(getActivity(), R.style.FullActivity);
        // The attributes object comes from the activity window and is changed in place to full
        // width and height, then applied to the dialog window so the viewer fills the screen.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
    }

    private void showDialog(final String url) {
        // Setting the content view on every call gives fresh views, so the listeners below are
        // bound to the current url and not an earlier one.
        dialog.setContentView(R.layout.icon_save);
        image = dialog.findViewById(R.id.icon_show);
        ImageView icon_save = dialog.findViewById(R.id.icon_save);
        icon_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Loads the image again as a Bitmap instead of reading it from the ImageView;
                // saveImage runs only once Glide delivers the resource, so a failed load saves
                // nothing.
                Glide.with(getActivity())
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                saveImage(resource);
                            }
                        });
            }
        });
        // Loads the image for display; tapping the shown image then closes the dialog.
        Glide.with(getActivity()).load(url).into(image);
        dialog.show();
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void saveImage(Bitmap bitmap) {
        Random random = new Random();
        // The name carries the current epoch milliseconds, so two saves in the same millisecond
        // write the same file and the later one overwrites the earlier.
        String fileName = "JPEG_" + new Date().getTime() + ".jpg";
        // Uses the public external directory named after the app_name string; appending "" turns
        // the File into its path string.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(getString(R.string.app_name)) + "");

        // If the folder is missing and cannot be created, the method returns with no toast and no
        // file.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return;
            }
        }
        File file = new File(mediaStorageDir, fileName);
        String filename = file.getAbsolutePath();

        try {
            OutputStream outputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; any exception while writing returns before
            // the media scan and the success toast.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Reached only after the file was written without an exception.
        galleryAddPic(filename);
        Toast.makeText(getActivity(), R.string.save_succ, Toast.LENGTH_LONG).show();
    }

    private void galleryAddPic(String path) {
        // The scan broadcast carries a file URI so the gallery indexes the new image.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }


    /**
     * Returns a wrap-content ImageView at once while Glide loads into it asynchronously, so the
     * image may appear after the view is returned.
     */
    private ImageView getImageView(final String str) {
        ImageView iconImageview = new ImageView(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconImageview.setLayoutParams(params);
        Glide.with(getActivity()).load(str).into(iconImageview);
        return iconImageview;
    }


    /**
     * 通知数据改变
     */
    public void notifyData(List<TemDataBean> list) {
        // Stores the caller's list itself, not a copy, so later removals and notifyAddData
        // additions change that same list object.
        this.list = list;
        // Null or empty input still replaces the field but leaves the panel showing its previous
        // rows.
        if (list != null) {
            if (list.size() > 0) {
                notifyScrollablePanelAdapter(list);
                scrollablePanel.notifyDataSetChanged();
            }
        }
    }

    private void notifyScrollablePanelAdapter(final List<TemDataBean> list) {
        scrollablePanelAdapter.setTemDataBeans(list);
    }

    /**
     * Adds a red delete item to the right-side menu of each row, with width from the margin_50
     * dimension and height matching the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu LeftMenu, SwipeMenu swipeMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.margin_50);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeMenu.addMenuItem(deleteItem);

            SwipeMenuItem addItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.selector_green)
                    .setText("添加")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
    };


    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // 先关闭菜单
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Here position indexes the list field, so the panel rows must be in list order; the
            // activity deletes the record first, then the local entry is removed and the panel
            // redrawn.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                ((DataListActivity) getActivity()).deleteData(list.get(position));
                list.remove(position);
                scrollablePanel.notifyDataSetChanged();

            } else if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
                // The left menu only shows a toast with the row position and the menu item
                // position.
                Toast.makeText(
                        getActivity(),
                        "list第" + position + "; 左侧菜单第" + menuPosition,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Appends to the current list and gives the whole list to the adapter again, so rows added
     * earlier stay in place.
     */
    public void notifyAddData(List<TemDataBean> list) {
        this.list.addAll(list);
        if (this.list != null) {
            scrollablePanelAdapter.setTemDataBeans(this.list);
            scrollablePanel.notifyDataSetChanged();

        }

    }

    @Override
    public int setContentView() {
        // Layout resource used for this fragment's view.
        return R.layout.fragment_history_list2;
    }


}
