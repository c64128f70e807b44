/*
 * Builds and shows pick-one or pick-several dialogs for the registry screens and reports the
 * user's choice as an AnyEventType posted on the default EventBus, tagged with a string, instead
 * of returning it. Each public bottom-dialog method inflates a layout, fills a RecyclerView
 * through one of the inner BaseItemDraggableAdapter subclasses, wires item and cancel clicks, and
 * then calls onBottomDialog to size the window to full width, anchor it to the bottom and show it.
 * The field bottomDialog holds the most recently built dialog, and the click handlers dismiss
 * through it. gateId, post and arrayListSelected are written by one method and read by that
 * method's adapter while rows bind. onPermissionDialog is separate: it builds its own
 * top-anchored, screen-sized dialog and returns it.
 */
package com.example.registrytool.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.LabelBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.MaxHeightRecyclerView;
import com.example.registrytool.custom.view.SpaceItemDecoration;
import com.example.registrytool.home.EstablishRegisterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 底部弹窗
 */

public class BottomDialogBottom {
    /**
     * Reassigned by every bottom-dialog method. The handlers read this field when clicked, not
     * when built, so they act on whichever dialog was assigned last by this instance.
     */
    public Dialog bottomDialog;
    /**
     * Copied from onGateSentryDialog so MyAdapter.convert can mark the gate the user is already
     * at.
     */
    int gateId;

    /**
     * 切换门岗
     *
     * @param mContext
     * @param gateListBeans
     * @param gateId
     */
    public void onGateSentryDialog(Context mContext, List<GateBean.DataBean.GateListBean> gateListBeans, int gateId) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview, null);
        // Must be set before the adapter binds any row, because MyAdapter.convert compares each
        // item's id with this field to pick the highlighted background.
        this.gateId = gateId;
        RecyclerView rvGateSentry;
        rvGateSentry = view.findViewById(R.id.rv_general);
        TextView tvGateSentryCancel;
        tvGateSentryCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvGateSentryCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // The adapter wraps the caller's list directly, and the item listener indexes into that
        // same list by position.
        MyAdapter adapter = new MyAdapter(R.layout.dialog_bottom_gate_sentry, gateListBeans);
        rvGateSentry.setLayoutManager(new LinearLayoutManager(mContext));
        rvGateSentry.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Picking the gate the user is already at only shows a toast, and the dialog stays
                // open. This uses the parameter, which holds the same value as the field set
                // above.
                if (gateListBeans.get(position).getId() == gateId) {
                    ToastUtil.showToast(mContext, "已在当前门岗");
                    return;
                }
                // The payload is the chosen gate id as a decimal string, so id 12 is sent as "12".
                // The event is posted before the dismiss.
                EventBus.getDefault().post(new AnyEventType("切换门岗", gateListBeans.get(position).getId() + ""));
                bottomDialog.dismiss();
            }
        });

        // The dialog is created after the listeners are wired, which is fine because they only
        // read bottomDialog when a click happens.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        // Sizes the window, anchors it to the bottom and shows it; see onBottomDialog.
        onBottomDialog(view);
    }

    /**
     * The state the user is currently in, either "上岗" or "离岗". MyUpAndOffDutyAdapter.convert reads
     * it to highlight that row, and the item listener reads it to refuse re-selecting it.
     */
    String post = "";

    /**
     * 上下岗
     *
     * @param mContext
     * @param gateState
     */
    public void onUpAndOffDutyDialog(Context mContext, int gateState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview, null);
        RecyclerView rvUpOffDuty;
        rvUpOffDuty = view.findViewById(R.id.rv_general);
        TextView tvGateSentryCancel;
        tvGateSentryCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvGateSentryCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        List<String> arrayList = new ArrayList<>();
        arrayList.add("上岗");
        arrayList.add("离岗");
        // Only gateState 0 means currently "离岗"; any other value, for example 1 or 2, means
        // currently "上岗".
        if (gateState == 0) {
            post = "离岗";
        } else {
            post = "上岗";
        }
        MyUpAndOffDutyAdapter adapter = new MyUpAndOffDutyAdapter(R.layout.dialog_bottom_up_off_duty, arrayList);
        rvUpOffDuty.setLayoutManager(new LinearLayoutManager(mContext));
        rvUpOffDuty.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Choosing the state the user is already in shows a toast and keeps the dialog
                // open.
                if (arrayList.get(position).equals(post)) {
                    ToastUtil.showToast(mContext, "当前已" + arrayList.get(position) + ",无需选择");
                    return;
                }
                bottomDialog.dismiss();
                // Maps the chosen label back to a code: "上岗" sends "1" and "离岗" sends "0", so for
                // example gateState 1 leads to choosing "离岗", which sends "0". Here the dismiss
                // happens before the post.
                EventBus.getDefault().post(new AnyEventType("切换上下岗", arrayList.get(position).equals("上岗") ? "1" : "0"));
            }
        });

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        onBottomDialog(view);
    }

    /**
     * 登记对象
     *
     * @param context
     */
    public void onRegisterTargetDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_general_recyclerview, null);
        // The dialog is created before the list here; the order is harmless because the listeners
        // look up bottomDialog only at click time.
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        RecyclerView rvRegisterTarget;
        rvRegisterTarget = view.findViewById(R.id.rv_general);
        // Fixed option list of three entries. The posted payload is the chosen text itself, so
        // receivers must match these exact strings.
        List<String> arrayList = new ArrayList<>();
        arrayList.add("仅限行人");
        arrayList.add("仅限车辆");
        arrayList.add("行人+车辆");
        MyRegisterTargetAdapter adapter = new MyRegisterTargetAdapter(R.layout.dialog_register_target, arrayList);
        rvRegisterTarget.setLayoutManager(new LinearLayoutManager(context));
        rvRegisterTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Tag "登记对象" with the option text as payload, for example "行人+车辆" at position 2.
                EventBus.getDefault().post(new AnyEventType("登记对象", arrayList.get(position)));
                bottomDialog.dismiss();
            }
        });
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * 登记条件
     *  @param type
     * @param context
     */
    public void onRegisterCallerConditionDialog(String type, Context context) {
        // Same flow as onRegisterTargetDialog, but it uses the white layout and a caller-chosen
        // event tag.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_general_recyclerview_white, null);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        RecyclerView rvRegisterTarget;
        rvRegisterTarget = view.findViewById(R.id.rv_general);
        List<String> arrayList = new ArrayList<>();
        arrayList.add("行人登记");
        arrayList.add("车辆登记");
        arrayList.add("全部登记");
        MyRegisterTargetAdapter adapter = new MyRegisterTargetAdapter(R.layout.dialog_register_vosotor, arrayList);
        rvRegisterTarget.setLayoutManager(new LinearLayoutManager(context));
        rvRegisterTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The tag is the caller's type string, so one dialog can feed several fields and
                // the receiver tells them apart by tag. The payload is the option text.
                EventBus.getDefault().post(new AnyEventType(type, arrayList.get(position)));
                bottomDialog.dismiss();
            }
        });
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * 登记频次
     *
     * @param type
     * @param context
     */
    public void onRegisterCallerFrequencyDialog(String type, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_general_recyclerview_white, null);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        RecyclerView rvRegisterTarget;
        rvRegisterTarget = view.findViewById(R.id.rv_general);
        // Three fixed frequency options; the chosen text is posted under the caller's tag.
        List<String> arrayList = new ArrayList<>();
        arrayList.add("无");
        arrayList.add("每月3次");
        arrayList.add("每月5次");
        MyRegisterTargetAdapter adapter = new MyRegisterTargetAdapter(R.layout.dialog_register_vosotor, arrayList);
        rvRegisterTarget.setLayoutManager(new LinearLayoutManager(context));
        rvRegisterTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                EventBus.getDefault().post(new AnyEventType(type, arrayList.get(position)));
                bottomDialog.dismiss();
            }
        });
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * 职务
     *
     * @param context
     */
    public void onEmployeePostDialog(Context context,String role) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_general_recyclerview, null);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        RecyclerView rvRegisterTarget;
        rvRegisterTarget = view.findViewById(R.id.rv_general);
        List<String> arrayList = new ArrayList<>();
        arrayList.add("管家");
        arrayList.add("门卫");
        // role must be non-null, since equals is called on it. The extra option is inserted third
        // only for that role, giving 管家, 门卫, 管理员, 主管; otherwise there are three options and 主管
        // moves to position 2.
        if (role.equals("管理员")) arrayList.add("管理员");
        arrayList.add("主管");
        MyRegisterTargetAdapter adapter = new MyRegisterTargetAdapter(R.layout.dialog_register_target, arrayList);
        rvRegisterTarget.setLayoutManager(new LinearLayoutManager(context));
        rvRegisterTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Tag "职务" with the chosen text. Because the list length depends on role,
                // receivers should use the text, not the position.
                EventBus.getDefault().post(new AnyEventType("职务", arrayList.get(position)));
                bottomDialog.dismiss();
            }
        });
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * 建立登记
     *
     * @param mContext
     */
    public void onEstablishRegisterDialog(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        RecyclerView rvRegisterTarget;
        rvRegisterTarget = view.findViewById(R.id.rv_general);
        // Two fixed actions, handled by position rather than by text in the listener below.
        List<String> arrayList = new ArrayList<>();
        arrayList.add("创建访客登记");
        arrayList.add("邀请住户登记");
        MyRegisterTargetAdapter adapter = new MyRegisterTargetAdapter(R.layout.dialog_register_target, arrayList);
        rvRegisterTarget.setLayoutManager(new LinearLayoutManager(mContext));
        rvRegisterTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                bottomDialog.dismiss();
                // Position 0 starts EstablishRegisterActivity directly from the given context.
                // Position 1 only posts a tag-only event, leaving the invite flow to whoever
                // subscribes.
                if (position == 0) {
                    Intent intent = new Intent(mContext, EstablishRegisterActivity.class);
                    mContext.startActivity(intent);
                } else {
                    EventBus.getDefault().post(new AnyEventType("邀请住户登记"));
                }
            }
        });
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * 访客事由
     *
     * @param mContext
     */
    public void onVisitorRegistrationDialog(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview_white, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        RecyclerView rvRegisterTarget;
        rvRegisterTarget = view.findViewById(R.id.rv_general);
        // Loads the saved login JSON from SPUtil under "loginBean" (default "") and parses it to
        // LoginBean.DataBean to read the district's configured visit reasons.
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        // When no login data parses, the method returns after the dialog was created and given its
        // view but before onBottomDialog, so nothing is shown.
        if (loginBean == null) return;
        String reasons = loginBean.getDistrictDetail().getReasons();
        List<String> arrayList = new ArrayList<>();
        // reasons is a JSON object keyed by reason text. Feature.OrderedField keeps the keys in
        // the order they appear in the string, so the list order follows the stored configuration.
        JSONObject json = JSONObject.parseObject(reasons, Feature.OrderedField);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            String key = entry.getKey();
            // Keeps only keys whose value is the integer 1. For example {"A":1,"B":0,"C":1} yields
            // [A, C]. A value that is not an Integer, such as a string or a decimal, throws a
            // ClassCastException here.
            if ((Integer) entry.getValue() == 1) {
                arrayList.add(key);
            }
        }
        MyVisitorRegistrationAdapter adapter = new MyVisitorRegistrationAdapter(R.layout.dialog_register_vosotor, arrayList);
        rvRegisterTarget.setLayoutManager(new LinearLayoutManager(mContext));
        rvRegisterTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                bottomDialog.dismiss();
                // Tag "来访事由" with the reason text as payload.
                EventBus.getDefault().post(new AnyEventType("来访事由", arrayList.get(position)));
            }
        });
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * 访客类型
     *
     * @param mContext
     */
    public void onVisitorTypeDialog(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview_white, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        RecyclerView rvRegisterTarget;
        rvRegisterTarget = view.findViewById(R.id.rv_general);
        // Five fixed visit types, posted by text under tag "来访类型".
        List<String> arrayList = new ArrayList<>();
        arrayList.add("本日单次");
        arrayList.add("本日全天");
        arrayList.add("明日单次");
        arrayList.add("明日全天");
        arrayList.add("连续三天");
        MyVisitorRegistrationAdapter adapter = new MyVisitorRegistrationAdapter(R.layout.dialog_register_vosotor, arrayList);
        rvRegisterTarget.setLayoutManager(new LinearLayoutManager(mContext));
        rvRegisterTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType("来访类型", arrayList.get(position)));
            }
        });
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * 角色类型
     *
     * @param mContext
     */
    public void onRoleDialog(Context mContext) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview_white, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        RecyclerView rvRegisterTarget;
        rvRegisterTarget = view.findViewById(R.id.rv_general);
        // Four fixed role labels, posted by text under tag "角色类型".
        List<String> arrayList = new ArrayList<>();
        arrayList.add("户主（业主）");
        arrayList.add("成员（业主）");
        arrayList.add("户主（租户）");
        arrayList.add("成员（租户）");
        MyVisitorRegistrationAdapter adapter = new MyVisitorRegistrationAdapter(R.layout.dialog_register_vosotor, arrayList);
        rvRegisterTarget.setLayoutManager(new LinearLayoutManager(mContext));
        rvRegisterTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType("角色类型", arrayList.get(position)));
            }
        });
        TextView tvDialogCancel = view.findViewById(R.id.tv_dialog_cancel);
        tvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * 发布标签
     *
     * @param context
     */
    public void onReleaseLabelDialog(Context context, String userId, String name) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_release_label, null);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        RecyclerView rvRelease;
        rvRelease = view.findViewById(R.id.rv_release);
        // Every label starts with code 0, meaning not yet chosen; MyReleaseLabelAdapter draws code
        // 1 in the highlighted style.
        List<LabelBean> arrayList = new ArrayList<>();
        arrayList.add(new LabelBean(0, "阻碍消防通道"));
        arrayList.add(new LabelBean(0, "虚假登记"));
        arrayList.add(new LabelBean(0, "占用他人车位"));
        arrayList.add(new LabelBean(0, "乱扔垃圾"));
        arrayList.add(new LabelBean(0, "违规超时停放"));
        arrayList.add(new LabelBean(0, "乱贴广告"));
        MyReleaseLabelAdapter adapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, arrayList);
        // Two columns, so the six labels form three rows.
        rvRelease.setLayoutManager(new GridLayoutManager(context, 2));
        rvRelease.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Only a label with code 0 reacts. It dismisses the dialog, posts the label under
                // the caller's name tag with the title and userId, and then marks the label 1. The
                // list is rebuilt on every call, so the mark lasts only for this dialog instance.
                if (arrayList.get(position).getCode() == 0) {
                    bottomDialog.dismiss();
                    EventBus.getDefault().post(new AnyEventType(name, arrayList.get(position).getTitle(), userId));
                    arrayList.get(position).setCode(1);
                    // Re-sets the same list on the adapter and refreshes it so the tapped label
                    // redraws with code 1.
                    baseAdapter.setNewData(arrayList);
                    baseAdapter.notifyDataSetChanged();
                }
            }
        });
        ImageView ivClose = view.findViewById(R.id.iv_release_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        onBottomDialog(view);
    }

    /**
     * 修改个人信息
     *
     * @param mContext
     * @param type
     * @param nickName
     */
    public void onModifyPersonageDialog(Context mContext, String type, String nickName) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_modify_personage, null);
        EditText etModifyNickname;
        etModifyNickname = view.findViewById(R.id.et_modify_nickname);
        etModifyNickname.setHint("请输入" + type);
        // Pre-fills the field with the current value; the hint asks for the given type.
        etModifyNickname.setText(nickName);
        TextView tvModifyDescribe;
        tvModifyDescribe = view.findViewById(R.id.tv_modify_describe);
        // type chooses the input rule: "小区名称" allows up to 10 characters, "访客须知" up to 80, and
        // "管家电话" gets a number keyboard. Any other type keeps the layout's own settings.
        if (type.equals("小区名称")) {
            etModifyNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            tvModifyDescribe.setText("支持中英文、数字(最多10个字符)");
        } else if (type.equals("访客须知")) {
            etModifyNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
            tvModifyDescribe.setText("支持中英文、数字(最多80个字符)");
        } else if (type.equals("管家电话")) {
            etModifyNickname.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Accepts only digits and both the ASCII and full-width comma. It is set after
            // setInputType, so this listener decides which characters are accepted.
            etModifyNickname.setKeyListener(DigitsKeyListener.getInstance("0123456789,，"));
        }
        TextView tvModifyPersonage;
        tvModifyPersonage = view.findViewById(R.id.tv_modify_personage);
        tvModifyPersonage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input shows a toast and keeps the dialog open. Whitespace-only text
                // passes, since isEmpty checks only for zero length.
                if (TextUtils.isEmpty(etModifyNickname.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入" + type);
                    return;
                }
                bottomDialog.dismiss();
                // Tag is the type string and the payload is the raw entered text.
                EventBus.getDefault().post(new AnyEventType(type, etModifyNickname.getText().toString()));
            }
        });


        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        onBottomDialog(view);
    }

    /**
     * Holds the current multi-selection for onBindingRelationDialog. It is shared by reference
     * with MyRelationSelectedAdapter, which displays it, and with MyBindingRelationAdapter, which
     * checks membership to draw the tick.
     */
    private List<BindingSelectionBean> arrayListSelected = new ArrayList<>();

    /**
     * 绑定关系
     *
     * @param mContext
     * @param state
     * @param arrayList
     */
    public void onBindingRelationDialog(Context mContext, String state, List<BindingSelectionBean> arrayList, String codes) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_binding_relation, null);
        TextView tvSelectFunction;
        tvSelectFunction = view.findViewById(R.id.tv_select_function);
        tvSelectFunction.setText(state);

        // Cleared on every call so one dialog's picks don't carry into the next, then rebuilt from
        // codes.
        arrayListSelected.clear();
        if (!TextUtils.isEmpty(codes)) {
            // codes is comma-separated. The selection follows the order of codes, and every bean
            // with a matching code is added. For example, codes "b,a" over beans a, b, c gives [b,
            // a]. A repeated code adds the bean twice, and this preload is not capped at three.
            List<String> code = Arrays.asList(codes.split(","));
            for (String id : code) {
                for (BindingSelectionBean bean : arrayList) {
                    if (bean.getCode().equals(id)) {
                        arrayListSelected.add(bean);
                    }
                }
            }
        }

        RecyclerView rvBindingRelationSelected;
        rvBindingRelationSelected = view.findViewById(R.id.rv_binding_relation_selected);
        // Backed by arrayListSelected itself, so changes made in the click listener appear after
        // notifyDataSetChanged.
        MyRelationSelectedAdapter adapterSelected = new MyRelationSelectedAdapter(R.layout.adapter_relation_selected, arrayListSelected);
        rvBindingRelationSelected.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvBindingRelationSelected.setAdapter(adapterSelected);
        // Adds spacing between avatar cells in the three-column grid of selected items.
        rvBindingRelationSelected.addItemDecoration(new SpaceItemDecoration(10, 10));


        MaxHeightRecyclerView rvBindingRelation;
        rvBindingRelation = view.findViewById(R.id.rv_binding_relation);
        MyBindingRelationAdapter adapter = new MyBindingRelationAdapter(R.layout.adapter_binding_relation, arrayList);
        rvBindingRelation.setLayoutManager(new LinearLayoutManager(mContext));
        rvBindingRelation.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Membership uses BindingSelectionBean.equals, so a tapped item is matched against
                // entries added from codes.
                if (arrayListSelected.contains(arrayList.get(position))) {
                    arrayListSelected.remove(arrayList.get(position));
                } else {
                    // The cap applies only to adding. With three already selected, tapping a
                    // fourth shows a toast, but tapping a selected one still removes it.
                    if (arrayListSelected.size() >= 3) {
                        ToastUtil.showToast(mContext, "最多选择三个管家");
                        return;
                    }
                    arrayListSelected.add(arrayList.get(position));
                }
                // Both lists are refreshed: the main list redraws its tick marks and the grid
                // redraws the selected avatars.
                baseAdapter.notifyDataSetChanged();
                adapterSelected.notifyDataSetChanged();
            }
        });

        ImageView ivClose;
        ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView tvBindingSelected;
        tvBindingSelected = view.findViewById(R.id.tv_binding_selected);
        tvBindingSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with nothing selected shows a toast built from state and keeps the
                // dialog open.
                if (arrayListSelected.size() == 0) {
                    ToastUtil.showToast(mContext, "请" + state);
                    return;
                }
                bottomDialog.dismiss();
                // Posts the shared arrayListSelected under the state tag. The next
                // onBindingRelationDialog call on this instance clears that same list.
                EventBus.getDefault().post(new AnyEventType(state, arrayListSelected));
            }
        });
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        onBottomDialog(view);
    }

    /**
     * 权限Dialog
     */
    public Dialog onPermissionDialog(Context mContext, String content) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_permission_dialog, null);
        // Uses a local dialog, not bottomDialog, and returns it so the caller controls dismissing
        // it.
        Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        dialog.setCancelable(true);
        TextView tvBottomDialogContent;
        tvBottomDialogContent = view.findViewById(R.id.tv_bottom_dialog_content);
        tvBottomDialogContent.setText(content);
        dialog.setContentView(view);
        // This must come after setContentView, because a view inflated with a null root has no
        // layout params until it is added to the window.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Stretches the content to the full screen width and height in pixels.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = mContext.getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.TOP);  //显示在顶部
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // mContext must be an Activity, otherwise the cast throws. When the activity is finishing,
        // the dialog is built and returned but not shown.
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 绑定关系
     */
    private class MyBindingRelationAdapter extends BaseItemDraggableAdapter<BindingSelectionBean, BaseViewHolder> {
        /**
         * Rows of the pickable list for onBindingRelationDialog. The tick reflects
         * arrayListSelected, so it updates only after notifyDataSetChanged.
         */
        public MyBindingRelationAdapter(int layoutResId, @Nullable List<BindingSelectionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BindingSelectionBean item) {
            ImageView hookRelation;
            hookRelation = helper.getView(R.id.hook_relation);
            CircleImageView tvRelationHeadPortrait;
            tvRelationHeadPortrait = helper.getView(R.id.tv_relation_head_portrait);
            TextView tvRelationName;
            tvRelationName = helper.getView(R.id.tv_relation_name);
            tvRelationName.setText(item.getName());
            // An empty or null head URL falls back to the default avatar drawable.
            if (TextUtils.isEmpty(item.getHeadUrl())) {
                Glide.with(mContext).load(R.drawable.icon_set_head_portrait).into(tvRelationHeadPortrait);
            } else {
                Glide.with(mContext).load(item.getHeadUrl()).into(tvRelationHeadPortrait);
            }
            // Draws the "on" tick when the item is in the shared selection, and the "not" tick
            // otherwise.
            if (arrayListSelected.contains(item)) {
                Glide.with(mContext).load(R.drawable.icon_selected_on).into(hookRelation);
            } else {
                Glide.with(mContext).load(R.drawable.icon_selected_not).into(hookRelation);
            }
        }
    }

    /**
     * Grid cells for the current selection. Only the avatar is bound, with the same empty-URL
     * fallback as the main list.
     */
    private class MyRelationSelectedAdapter extends BaseItemDraggableAdapter<BindingSelectionBean, BaseViewHolder> {
        public MyRelationSelectedAdapter(int layoutResId, @Nullable List<BindingSelectionBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BindingSelectionBean item) {
            CircleImageView tvRelationHeadPortrait;
            tvRelationHeadPortrait = helper.getView(R.id.tv_relation_head_portrait);
            if (TextUtils.isEmpty(item.getHeadUrl())) {
                Glide.with(mContext).load(R.drawable.icon_set_head_portrait).into(tvRelationHeadPortrait);
            } else {
                Glide.with(mContext).load(item.getHeadUrl()).into(tvRelationHeadPortrait);
            }
        }
    }


    /**
     * Renders each label as a framed chip whose style depends on its code.
     */
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {
        public MyReleaseLabelAdapter(int layoutResId, @Nullable List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            TextView tvName;
            tvName = helper.getView(R.id.tv_name);
            // Code 1, set after a pick, uses the green frame; any other code uses the gray button
            // style.
            if (item.getCode() == 1) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                tvName.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvName.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            tvName.setText(item.getTitle());
        }
    }

    /**
     * Rows of the on/off-duty dialog, with an icon chosen by the label text.
     */
    private class MyUpAndOffDutyAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
        public MyUpAndOffDutyAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            LinearLayout llDuty;
            llDuty = helper.getView(R.id.ll_duty);
            TextView tvDutyName;
            tvDutyName = helper.getView(R.id.tv_duty_name);
            tvDutyName.setText(item);
            ImageView ivDuty;
            ivDuty = helper.getView(R.id.iv_duty);
            if (item.equals("上岗")) {
                Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivDuty);
            } else {
                Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivDuty);
            }
            // Highlights the row matching post, the state the user is already in, which is also
            // the row the click listener refuses.
            if (item.equals(post)) {
                llDuty.setBackgroundResource(R.drawable.button_bddae9_five_button);
            } else {
                llDuty.setBackgroundResource(R.drawable.button_white_five_button);
            }
        }
    }

    /**
     * Text-only rows; it binds the same tv_name view as MyRegisterTargetAdapter.
     */
    private class MyVisitorRegistrationAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
        public MyVisitorRegistrationAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvName;
            tvName = helper.getView(R.id.tv_name);
            tvName.setText(item);
        }
    }

    private class MyRegisterTargetAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
        public MyRegisterTargetAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvName;
            tvName = helper.getView(R.id.tv_name);
            tvName.setText(item);
        }
    }

    /**
     * Rows of the gate list. The selected look comes from the gateId field, not from the item.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<GateBean.DataBean.GateListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<GateBean.DataBean.GateListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GateBean.DataBean.GateListBean item) {
            TextView tvGateSentryName;
            tvGateSentryName = helper.getView(R.id.tv_gate_sentry_name);
            tvGateSentryName.setText(item.getName());
            // The gate whose id equals gateId gets the highlighted background; all others get the
            // white one.
            if (item.getId() == gateId) {
                tvGateSentryName.setBackgroundResource(R.drawable.button_bddae9_five_button);
            } else {
                tvGateSentryName.setBackgroundResource(R.drawable.button_white_five_button);
            }
        }
    }

    /**
     * Shared final step of every bottom dialog. bottomDialog must already have its content view.
     * Zero decor padding lets the MATCH_PARENT width reach both screen edges, the height wraps the
     * content, and bottom gravity with the slide animation places the dialog before show.
     */
    private void onBottomDialog(View view) {
        //使dialog能够全屏显示
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }
}
