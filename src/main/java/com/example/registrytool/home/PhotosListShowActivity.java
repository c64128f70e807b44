/*
 * Reads its start index and photo list from static fields on ParamConstant rather than from the
 * intent, so both must be set before the screen opens, and the start index must lie inside the
 * list. onShowPhoto draws the counter and image for position, and the tap listener either advances
 * position or closes.
 */
package com.example.registrytool.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.registrytool.R;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.view.BaseMapActivity;

/**
 * 图片查看：从 pictureSubscript 开始显示 arrayListAll，点击看下一张，最后一张点击关闭
 */
public class PhotosListShowActivity extends BaseMapActivity {

    @BindView(R.id.iv_photo_show)
    ImageView ivPhotoShow;
    @BindView(R.id.tv_photo_index)
    TextView tvPhotoIndex;
    /**
     * Zero-based index into arrayListAll; the counter shows it one higher.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_list_show);
        ButterKnife.bind(this);
        position = ParamConstant.pictureSubscript;
        onShowPhoto();
        ivPhotoShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 photos and position 2, 3 >= 3, so a tap on the last photo closes the
                // screen instead of stepping past the end.
                if (position + 1 >= ParamConstant.arrayListAll.size()) {
                    finish();
                    return;
                }
                position++;
                onShowPhoto();
            }
        });
    }

    private void onShowPhoto() {
        // For position 0 of 5 photos this shows "1/5".
        tvPhotoIndex.setText((position + 1) + "/" + ParamConstant.arrayListAll.size());
        Glide.with(mContext).load(ParamConstant.arrayListAll.get(position)).into(ivPhotoShow);
    }
}
