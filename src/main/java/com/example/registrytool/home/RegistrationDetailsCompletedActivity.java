/*
 * Shows one completed registration, read from the Serializable "registry" intent extra. onCreate
 * binds the annotated views, and onInstantiation then fills them from that record. The record's
 * type codes choose which rows and labels appear, and its comma-separated image paths fill a
 * three-column grid through MyImageAdapter. Tapping an image puts the whole path list and the
 * tapped index in static ParamConstant fields, then opens PhotosListShowActivity, which reads
 * them.
 */
package com.example.registrytool.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;

import java.util.Arrays;
import java.util.List;

public class RegistrationDetailsCompletedActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_undone_post)
    TextView tvUndonePost;
    @BindView(R.id.tv_undone_post_create_name)
    TextView tvUndonePostCreateName;
    @BindView(R.id.tv_undone_name)
    MenuCentreTextView tvUndoneName;
    @BindView(R.id.tv_undone_plate_number)
    MenuCentreTextView tvUndonePlateNumber;
    @BindView(R.id.tv_undone_phone)
    MenuCentreTextView tvUndonePhone;
    @BindView(R.id.tv_undone_location)
    MenuCentreTextView tvUndoneLocation;
    @BindView(R.id.tv_undone_reasons)
    MenuCentreTextView tvUndoneReasons;
    @BindView(R.id.tv_undone_type)
    MenuCentreTextView tvUndoneType;
    @BindView(R.id.tv_undone_historical_visit)
    MenuCentreTextView tvUndoneHistoricalVisit;
    @BindView(R.id.tv_undone_post_release_name)
    MenuStyleTextView tvUndonePostReleaseName;
    @BindView(R.id.tv_undone_post_release_time)
    MenuStyleTextView tvUndonePostReleaseTime;
    @BindView(R.id.tv_visitor_marker_b)
    TextView tvVisitorMarkerB;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rv_images)
    RecyclerView recyclerView;
    @BindView(R.id.rl_images)
    RelativeLayout rlImages;

    /**
     * Holds the record from the intent extra. getSerializable returns null when the key is
     * missing.
     */
    private Registry registry;
    private String id;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_details_completed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through RegistrationDetailsCompletedActivity_ViewBinding with the window's decor
        // view, so every annotated id must already be in the inflated layout, or this call throws.
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected String getAppBarTitle() {
        return "详情";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        registry = (Registry) getIntent().getExtras().getSerializable("registry");
        if (registry == null) {
            // A missing record leaves every view as the layout defines it.
            return;
        }
        id = registry.getId();

        // Only visibility depends on the user type. The texts of both rows are still set further
        // down.
        if (registry.getUserType() == 1) {
            tvUndonePlateNumber.setVisibility(View.VISIBLE);
            tvUndonePlateNumber.setRightText(registry.getVehicleName());
        } else {
            tvUndoneName.setVisibility(View.VISIBLE);
            tvUndoneName.setRightText(registry.getName());
        }

        // Codes 1, 2 and 3 each get their own label. Any other value, such as 0 or 4, falls
        // through to the last one.
        if (registry.getCreateType() == 1) {
            tvUndonePost.setText("访客登记");
        } else if (registry.getCreateType() == 2) {
            tvUndonePost.setText("管家登记");
        } else if (registry.getCreateType() == 3) {
            tvUndonePost.setText("门卫登记");
        } else {
            tvUndonePost.setText("业主登记");
        }

        tvUndoneName.setRightText(registry.getName());
        tvUndonePlateNumber.setRightText(registry.getVehicleName());
        tvUndonePhone.setRightText(registry.getMobile());
        tvUndoneLocation.setRightText(registry.getAddress());
        tvUndoneReasons.setRightText(registry.getReason());
        tvUndoneType.setRightText(registry.getType());
        // Wraps the count in a prefix and suffix. A count of 3 gives "第3次".
        tvUndoneHistoricalVisit.setRightText("第" + registry.getRegHistoryNum() + "次");
        // TextUtils.isEmpty is true for both null and "", and either case shows tvRight in place
        // of the tag row.
        if (TextUtils.isEmpty(registry.getTag())) {
            llRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvVisitorMarkerB.setText(registry.getTag());
            tvRight.setVisibility(View.GONE);
            llRight.setVisibility(View.VISIBLE);
        }

        // With a create name of "abc" the text becomes "(abc)". When the name is empty, the
        // layout's own text stays.
        if (!TextUtils.isEmpty(registry.getCreateName())) {
            tvUndonePostCreateName.setText("(" + registry.getCreateName() + ")");
        }
        tvUndonePostReleaseName.setRightText(registry.getReleaseName());
        tvUndonePostReleaseTime.setRightText(registry.getReleaseTime());

        if (TextUtils.isEmpty(registry.getImages())) {
            rlImages.setVisibility(View.GONE);
        } else {
            rlImages.setVisibility(View.VISIBLE);
            // String.split drops trailing empty strings, so "a.jpg,b.jpg," gives two paths.
            // "a.jpg,,b.jpg" keeps an empty middle entry. Arrays.asList returns a fixed-size list
            // backed by that array.
            final List<String> imagePaths = Arrays.asList(registry.getImages().split(","));
            MyImageAdapter publishPostAdapter = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
            // Three columns, so four images fill one full row and one image on a second row.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.setAdapter(publishPostAdapter);
            publishPostAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // The photo viewer reads its start index and list from these static fields, so
                    // they must be set before it opens. It starts at the tapped image.
                    ParamConstant.pictureSubscript = i;
                    ParamConstant.arrayListAll = imagePaths;
                    enterActivity(PhotosListShowActivity.class);
                }
            });
        }
    }

    /**
     * Binds one image path per grid cell. It hides the item's flag icon, then has Glide load the
     * path into the cell's image view.
     */
    public class MyImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyImageAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String path) {
            ImageView view = helper.getView(R.id.imageItem);
            ImageView imageView = helper.getView(R.id.iv_item_nine_photo_flag);
            imageView.setVisibility(View.GONE);

            Glide.with(mContext)
                    .load(path)
                    .into(view);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
