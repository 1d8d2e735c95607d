/*
 * Home screen of the audio tools: each tile click builds an Intent for a selection or feature
 * screen, often with a "status" extra, and passes it through a storage-permission gate before
 * starting it. Vocal and accompaniment tiles first run a model-preparation step with a progress
 * dialog, and only call apply() once the model file is ready. apply() checks all-files access on
 * API level R and above, or the write-storage runtime permission below it. Denial flags in the
 * "userdata" preferences decide between asking again and showing a hint dialog. lastSelectIntent
 * carries the pending target from apply() to the launcher callbacks, which hand it to
 * handlePermission.
 */
package com.bravotra.viwooaudioformat.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bravotra.viwooaudioformat.AppPay.ActivityNewPay;
import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.Function.VideoSelectActivity;
import com.bravotra.viwooaudioformat.Function.audioselect.ui.activity.NewAudioSelectActivity;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Other.FloatDialogActivity;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Utils.ModelDownloadUtil;
import com.bravotra.viwooaudioformat.Utils.PermissionFloatDialog;
import com.bravotra.viwooaudioformat.Utils.UtilMultipleProgressDialog;
import com.bravotra.viwooaudioformat.Utils.UtilOneStyleDialog;
import com.bravotra.viwooaudioformat.Utils.UtilTwoStyleDialog;
import com.bravotra.viwooaudioformat.Utils.UtilsPermission;
import com.bravotra.viwooaudioformat.Utils.ViewScaler;
import com.bravotra.viwooaudioformat.Utils.VocalModelFileUtil;
import com.bravotra.viwooaudioformat.parse.ParseVideoActivity;

import java.io.File;

public class FragmentMain extends Fragment implements View.OnClickListener {

    private static final String TAG = "FragmentMain";
    private View rootView;
    /**
     * Context given to the constructor; apply() and handlePermission use it for the "userdata"
     * preferences and the permission check instead of getContext().
     */
    private final Context context;

    /**
     * Explanation dialog shown during the first write-permission request; closed by the
     * writeLauncher callback, replaced by loadFloatDialog and closed in onDestroy.
     */
    private PermissionFloatDialog writeDialog;
    private UtilMultipleProgressDialog modelDownloadDialog; // 模型下载进度弹窗。
    private boolean cancelModelPrepare = false; // 用户取消模型准备后的回调拦截标记。

    //监听第一次的 存储读取权限
    private final ActivityResultLauncher<String> writeLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean granted) {
            // Close the explanation first, then record the result under "write_refuse" (isAll is
            // false) and start or drop the pending intent.
            if (writeDialog != null) {
                writeDialog.finish();
                writeDialog=null;
            }
            handlePermission(false,granted);
        }
    });

    /**
     * Opens the all-files-access settings screen; the returned result code is ignored and access
     * is re-read with isExternalStorageManager, because the user grants it on that screen rather
     * than through a result.
     */
    private final ActivityResultLauncher<Intent> startActivityLauncher =registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                handlePermission(true,Environment.isExternalStorageManager());
            }
        }
    });

    /**
     * Target screen waiting for a permission decision; set by apply() when access is missing and
     * cleared by every handlePermission call.
     */
    private Intent lastSelectIntent=null;
    private ConstraintLayout ll_audio_get_voice, ll_audio_get_acc;
    private ConstraintLayout ll_video_get_voice, ll_video_get_acc;
    private ConstraintLayout ll_get_audio,share_get_video;
    private ImageView tryOutLayout,banner;

    public FragmentMain(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so lastSelectIntent, the dialogs and the download
        // flag survive a rotation while a request is pending.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_main_new, container, false);
        bindView();
        // Runs after bindView so the scaler sees the inflated tree with its listeners already
        // attached.
        ViewScaler.scaleView(rootView,getContext());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // VIP state is read again on every resume so the try-out button matches the current value,
        // for example after returning from the pay screen.
        setforeverVipLayout();
        Log.d(TAG, "onResume: 当前回复了");
    }

    /**
     * Looks up all eight clickable views and routes each to onClick; must run after rootView is
     * inflated, since setforeverVipLayout uses tryOutLayout.
     */
    private void bindView() {

        ll_audio_get_voice = rootView.findViewById(R.id.ll_audio_get_voice);
        ll_audio_get_acc = rootView.findViewById(R.id.ll_audio_get_acc);
        ll_video_get_voice = rootView.findViewById(R.id.ll_video_get_voice);
        ll_video_get_acc = rootView.findViewById(R.id.ll_video_get_acc);
        ll_get_audio = rootView.findViewById(R.id.ll_get_audio);
        tryOutLayout = rootView.findViewById(R.id.main_try_button_layout);
        share_get_video = rootView.findViewById(R.id.ll_share_video);
        banner = rootView.findViewById(R.id.banner);

        tryOutLayout.setOnClickListener(this);
        ll_audio_get_voice.setOnClickListener(this);
        ll_audio_get_acc.setOnClickListener(this);
        ll_video_get_voice.setOnClickListener(this);
        ll_video_get_acc.setOnClickListener(this);
        ll_get_audio.setOnClickListener(this);
        share_get_video.setOnClickListener(this);
        banner.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setforeverVipLayout();

        // 如果再次展示该fragment,则清除选取的数据:
        if (!hidden){
            // Clearing the shared selection data each time the tab becomes visible again means a
            // new visit never starts with files picked on an earlier one.
            APPSelectData.getInstance().clearCountMap();
            APPSelectData.getInstance().clearSongByPath();
        }
    }

    private void setforeverVipLayout() {

        // Only forever-VIP users lose the try-out button; any other state shows it.
        if (BeanUserInfo.isForeverVip()) {
            tryOutLayout.setVisibility(View.GONE);
        } else {
            tryOutLayout.setVisibility(View.VISIBLE);
        }
    }

    // 预先处理一下权限。
    public void apply(@Nullable Intent intent){

        // 直接结束 不走这个逻辑流程。
        if (intent==null){
            return;
        }

        // With access already held, the matching refuse flag is reset to false and the intent
        // starts at once. Otherwise the intent is parked in lastSelectIntent and the stored flag
        // picks the path. Example below R: first tap, write_refuse is false, so the explanation
        // dialog and the system prompt appear; a denial makes handlePermission store true, so the
        // next tap goes straight to loadSettingDialog.
        SharedPreferences sp =context.getSharedPreferences("userdata",Context.MODE_PRIVATE);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            // 先判断有无权限
            if (Environment.isExternalStorageManager()){
                sp.edit().putBoolean("all_refuse",false).apply();
                startActivity(intent);
            }else {
                // 没有权限
                // 1. 一直拒绝了   2.首次请求
                lastSelectIntent =intent;
                // A true "all_refuse" means an earlier trip to the settings screen ended without
                // access, so a hint dialog is shown instead of opening settings directly.
                boolean isRefuse =sp.getBoolean("all_refuse",false);
                if (isRefuse){
                    loadAllHintDialog();
                }else {
                    Intent intentSetting = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intentSetting.setData(Uri.parse("package:"+getActivity().getApplication().getPackageName()));
                    // Launched through startActivityLauncher so that returning from settings
                    // triggers the re-check in its callback.
                    startActivityLauncher.launch(intentSetting);

                    // After 500 ms FloatDialogActivity is started, so it appears above the
                    // settings screen that was just opened.
                    new Handler().postDelayed(()->{
                        getActivity().runOnUiThread(()->{
                            getActivity().startActivity(new Intent(getActivity(), FloatDialogActivity.class));
                        });
                    },500);
                }
            }

        }else {
            // 11以下
            if (UtilsPermission.hasPermissions(context,"WRITE_PERMISSION")){
                sp.edit().putBoolean("write_refuse",false).apply();
                startActivity(intent);
            }else {
                // 没有权限
                // 1. 一直拒绝了   2.首次请求
                lastSelectIntent = intent;

                boolean isRefuse =sp.getBoolean("write_refuse",false);
                if (isRefuse){
                    loadSettingDialog();
                }else {
                    loadFloatDialog();
                    // The explanation dialog is shown before the system prompt is launched and
                    // stays up until the writeLauncher callback closes it.
                    writeLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }

    }

    /**
     * isAll picks which flag is written, and the flag stores the opposite of success. Example:
     * isAll true and success false stores all_refuse=true, shows no dialog and drops the pending
     * intent, so the next apply() shows loadAllHintDialog. On success the pending intent starts if
     * one was parked.
     */
    private void handlePermission(boolean isAll,boolean success){
        SharedPreferences sp =context.getSharedPreferences("userdata",Context.MODE_PRIVATE);
        if (isAll){
            // 用户授权的权限标记
            sp.edit().putBoolean("all_refuse",!success).apply();
        }else {
            sp.edit().putBoolean("write_refuse",!success).apply();
        }

        if (success){
            // 用户同意了权限
            if (lastSelectIntent!=null){
                startActivity(lastSelectIntent);
            }
        }else {
            // 用户拒绝了存储权限时提示去设置。
            if (!isAll){
                loadSettingDialog();
            }
        }
        // Cleared in every case so a later grant never reopens a stale target.
        lastSelectIntent =null;
    }

    // 用于用户二次拒绝之后的弹窗
    private void loadSettingDialog(){
        if (getActivity()==null){
            return;
        }

        UtilTwoStyleDialog utilTwoStyleDialog =new UtilTwoStyleDialog(getActivity());
        utilTwoStyleDialog.create("读写存储权限被关闭，您可以在\n“系统设置”中开启","拒绝","去设置");
        // Neither back nor an outside tap closes it; the user must pick one of the two buttons.
        utilTwoStyleDialog.setCancelable(false);
        utilTwoStyleDialog.setCanceledOnTouchOutside(false);
        utilTwoStyleDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                utilTwoStyleDialog.finish();
            }

            @Override
            public void rightBtn() {
                utilTwoStyleDialog.finish();
                // Opens the app's details page; no result is tracked, so a permission granted
                // there is only noticed by the next apply() call, which then resets the flag.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:"+context.getApplicationContext().getPackageName()));
                startActivity(intent);
            }
        });
        utilTwoStyleDialog.show();

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each tile sets its own "status" value for the target screen; only the pay button skips
        // apply(), and the video-extract tile sends no status extra.
        switch (v.getId()){
          case R.id.main_try_button_layout:
                startActivity(new Intent(getActivity(), ActivityNewPay.class));
                break;

            case R.id.ll_video_get_voice:
                // 提取视频人声
                intent = new Intent(getActivity(), VideoSelectActivity.class);
                intent.putExtra("status",8);
                // The three separation tiles below also go through prepareVocalModelThenApply, so
                // the model is ready before the permission gate runs; the banner, video-extract
                // and video-parse tiles call apply() directly.
                prepareVocalModelThenApply(intent);
                break;

            case R.id.ll_video_get_acc:
                // 提取视频背景音乐
                intent = new Intent(getActivity(), VideoSelectActivity.class);
                intent.putExtra("status",9);
                prepareVocalModelThenApply(intent);
                break;

            case R.id.ll_audio_get_voice:
                // 提取人声
                intent = new Intent(getActivity(), NewAudioSelectActivity.class);
                intent.putExtra("status",6);
                prepareVocalModelThenApply(intent);
                break;

            case R.id.banner:
                // 音乐格式转换
                intent = new Intent(getActivity(), NewAudioSelectActivity.class);
                intent.putExtra("status",3);
                apply(intent);
                break;

            case R.id.ll_audio_get_acc:
                // 提取背景音乐
                intent = new Intent(getActivity(), NewAudioSelectActivity.class);
                intent.putExtra("status",7);
                prepareVocalModelThenApply(intent);
                break;

            case R.id.ll_get_audio:
                // 视频提取音频
                intent = new Intent(getActivity(), VideoSelectActivity.class);
                apply(intent);
                break;

            case R.id.ll_share_video:
                // 视频解析
                intent = new Intent(getActivity(), ParseVideoActivity.class);
                apply(intent);
                break;
        }
    }

    // 进入功能页前准备分离模型，展示校验与下载进度，准备完成后再跳转。
    private void prepareVocalModelThenApply(Intent intent){
        // A fresh dialog is created and the cancel flag reset on each call before the preparation
        // starts, so the callbacks always find the current dialog. Cancelling sets the flag and
        // drops the dialog reference, and every callback checks the flag before touching the UI.
        // UI work from the callbacks is posted with runOnUiThread.
        if (getActivity() == null || intent == null){
            return;
        }
        cancelModelPrepare = false; // 每次进入人声分离前重置用户取消标记。

        modelDownloadDialog = new UtilMultipleProgressDialog(getActivity(),getLayoutInflater()); // 创建模型准备进度弹窗。
        modelDownloadDialog.setCancelCallback(view -> {
            cancelModelPrepare = true; // 用户取消后忽略后续下载回调。
            if (modelDownloadDialog != null){ // 弹窗存在时销毁弹窗。
                modelDownloadDialog.finish(); // 关闭进度弹窗。
                modelDownloadDialog = null; // 释放弹窗引用。
            }
        });
        modelDownloadDialog.loadMultipleDialog();
        modelDownloadDialog.setTitle("模型准备中..."); // 设置弹窗标题。
        // One item in total, shown at 0% while the existing file is checked.
        modelDownloadDialog.initTotal(1);
        modelDownloadDialog.loopInitPosition("正在校验模型文件",0);
        modelDownloadDialog.updateProgress(0);
        VocalModelFileUtil.prepareVocalModelFile(getActivity().getApplicationContext(), new VocalModelFileUtil.PrepareCallback() {  // 准备模型文件并根据回调更新下载进度。
                @Override
                public void onStart(@Nullable ModelDownloadUtil.ModelInfo modelInfo) {  // 开始下载时显示当前模型文件名。
                    if (cancelModelPrepare || getActivity() == null || modelDownloadDialog == null){  // 用户取消后或页面不可更新时不再更新UI。
                        return;
                    }
                    // A null modelInfo shows the fixed name "demucs.pt" instead of a reported file
                    // name.
                    String name = modelInfo == null ? "demucs.pt" : modelInfo.fileName;  // 从模型信息中取得显示文件名。
                    getActivity().runOnUiThread(() -> modelDownloadDialog.loopInitPosition("正在下载模型："+name,0));  // 更新当前下载项名称。
                }

                @Override
                public void onProgress(int progress, long downloaded, long total) {  // 下载过程中更新总进度。
                    if (cancelModelPrepare || getActivity() == null || modelDownloadDialog == null){  // 用户取消后或页面不可更新时不再更新UI。
                        return;
                    }
                    getActivity().runOnUiThread(() -> modelDownloadDialog.updateProgress(progress));  // 更新模型下载进度百分比。
                }

                @Override
                public void onSuccess(File modelFile) {  // 模型准备成功后才销毁准备弹窗并跳转功能页面。
                    // Unlike the other callbacks, success does not require the dialog to exist; a
                    // missing dialog is skipped inside the posted block and the intent is still
                    // applied.
                    if (cancelModelPrepare || getActivity() == null){  // 用户取消后不再执行成功跳转。
                        return;
                    }
                    getActivity().runOnUiThread(() -> {  // 切回主线程销毁准备弹窗并开始功能跳转。
                        if (modelDownloadDialog != null){  // 弹窗存在时销毁弹窗。
                            modelDownloadDialog.updateProgress(100); // 设置进度达到完成状态。
                            modelDownloadDialog.finish(); // 关闭模型准备进度弹窗。
                            modelDownloadDialog = null; // 释放弹窗引用。
                        }
                        // Permission gating happens only now, so a storage request never
                        // interrupts a download that is still running.
                        apply(intent); // 模型准备完成后启动原有功能页面跳转流程。
                    });
                }

                @Override
                public void onFail(String errorMsg) {  // 下载失败时更新弹窗提示并保留弹窗。
                    if (cancelModelPrepare || getActivity() == null || modelDownloadDialog == null){  // 用户取消后或页面不可更新时不再更新UI。
                        return;
                    }
                    // The dialog stays open with the error text; closing it goes through the
                    // cancel callback, which sets the flag so later callbacks are ignored.
                    getActivity().runOnUiThread(() -> modelDownloadDialog.showErrorHint(false, "模型下载失败，请检查网络后重试")); // 显示下载失败提示。
                }
            });
    }

    /**
     * Both buttons do the same thing: close the dialog and send a status-3 NewAudioSelectActivity
     * intent through apply().
     */
    private void showFormatChangeChoiceDialog(){
        UtilTwoStyleDialog choiceDialog =new UtilTwoStyleDialog(getActivity());
        choiceDialog.create("请选择格式转换版本","Java版","Kotlin版");

        choiceDialog.setBtnOnclickListen(new UtilTwoStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                choiceDialog.finish();

                Intent intent=new Intent(getActivity(), NewAudioSelectActivity.class);
                intent.putExtra("status",3);
                apply(intent);
            }

            @Override
            public void rightBtn() {
                choiceDialog.finish();

                Intent intent=new Intent(getActivity(), NewAudioSelectActivity.class);
                intent.putExtra("status",3);
                apply(intent);
            }
        });
        choiceDialog.show();
    }

    @Override
    public void onDestroy() {
        if (writeDialog != null){
            writeDialog.finish();
        }
        // The flag is set before the dialog is closed so any download callback arriving afterwards
        // returns at its first check.
        cancelModelPrepare = true; // 页面销毁后忽略模型下载回调。
        if (modelDownloadDialog != null){ // 弹窗存在时销毁弹窗。
            modelDownloadDialog.finish(); // 退出主页前关闭模型下载进度弹窗。
            modelDownloadDialog = null; // 释放模型下载进度弹窗引用。
        }
        super.onDestroy();
    }

    /**
     * Shown on API level R and above after all-files access was refused. Its button relaunches the
     * settings screen through startActivityLauncher, so returning re-checks access and updates
     * "all_refuse". Dismissing it by back or an outside tap leaves lastSelectIntent set until the
     * next apply() or handlePermission call.
     */
    private void loadAllHintDialog(){
        if (getActivity() == null){
            return;
        }
        UtilOneStyleDialog utilOneStyleDialog =new UtilOneStyleDialog(getActivity());
        utilOneStyleDialog.create("权限请求", "需要授权所有文件访问权限，以便我们能扫描全盘文件提供更好的服务。\n请您点击“去设置”进行开启", "去设置", new UtilOneStyleDialog.CenterOneClickListen() {
            @Override
            public void centerBtn() {
                utilOneStyleDialog.finish();
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:"+getActivity().getApplication().getPackageName()));
                startActivityLauncher.launch(intent);
            }
        });
        utilOneStyleDialog.setCancelable(true);
        utilOneStyleDialog.setCanceledOnTouchOutside(true);
        utilOneStyleDialog.show();
    }

    // 首次请求前的权限说明弹窗
    private void loadFloatDialog(){
        if (getActivity() == null){
            return;
        }
        // Any earlier explanation dialog is closed before a new one is built, so the field only
        // references the one on screen.
        if (writeDialog!=null){
            writeDialog.finish();
        }
        writeDialog =new PermissionFloatDialog(getActivity());
        writeDialog.create(R.drawable.write_logo,"用于读取音频文件及保存处理后的音频文件。","存储权限");
        writeDialog.setCancelable(true);
        writeDialog.setCanceledOnTouchOutside(true);
        writeDialog.show();
    }
}
