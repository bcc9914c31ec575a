/*
 * Stand-in for ImagePicker's ui.ImageGridActivity: a small working replacement written for this
 * project. A grid of the image files in the device's Pictures folder; tapping one picks it, and
 * once the select limit is reached the picked images are returned under
 * ImagePicker.EXTRA_RESULT_ITEMS with ImagePicker.RESULT_CODE_ITEMS. With crop on and a limit of
 * one, the picked image is first scaled to outPutX x outPutY and saved in the cache folder.
 */
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImageGridActivity extends AppCompatActivity {

    private final List<String> mPaths = new ArrayList<>();
    private final List<String> mSelected = new ArrayList<>();
    private BaseAdapter mAdapter;
    private int mSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        // Only files directly in the public Pictures folder are listed, not its subfolders,
        // whereas the library queries the MediaStore for images across the device.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".png") || name.endsWith(".webp"))) {
                    mPaths.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(mPaths);
        mSize = getResources().getDisplayMetrics().widthPixels / 3;

        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mPaths.size();
            }

            @Override
            public Object getItem(int position) {
                return mPaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ImageGridActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                String path = mPaths.get(position);
                if (ImagePicker.getInstance().getImageLoader() != null) {
                    ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, path, imageView, mSize, mSize);
                }
                imageView.setAlpha(mSelected.contains(path) ? 0.5f : 1f);
                return imageView;
            }
        };
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(mPaths.get(position));
            }
        });

        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("没有图片");
        FrameLayout root = new FrameLayout(this);
        root.addView(grid);
        root.addView(empty);
        grid.setEmptyView(empty);
        setContentView(root);
    }

    private void pick(String path) {
        if (!mSelected.contains(path)) {
            mSelected.add(path);
        }
        ImagePicker picker = ImagePicker.getInstance();
        // Picking ends as soon as the limit is reached, and tapping a picked image again does not
        // unpick it; in multi-select the library lets a choice be unchecked and returns it only
        // when its confirm button is pressed.
        if (mSelected.size() < picker.getSelectLimit()) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String selected : mSelected) {
            ImageItem item = new ImageItem();
            item.path = picker.isCrop() && picker.getSelectLimit() == 1 ? crop(selected) : selected;
            items.add(item);
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Scales the image to the output size and saves it in the cache folder; returns its path. */
    private String crop(String path) {
        ImagePicker picker = ImagePicker.getInstance();
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return path;
        }
        // The whole image is stretched to outPutX by outPutY, so a different aspect ratio distorts
        // it, whereas the library's crop screen lets the user frame a region before saving it at
        // the output size.
        Bitmap scaled = Bitmap.createScaledBitmap(source, picker.getOutPutX(), picker.getOutPutY(), true);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }
}
