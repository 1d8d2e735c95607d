/*
 * Shows and edits twelve stored directory paths, each kept in the private "userdata"
 * SharedPreferences under its own key. onCreate inflates the binding, sizes the status-bar spacer,
 * loads each path into its text view and then wires the click handlers. Each path falls back to an
 * AppAudioPath default when its key is unset. Each "set" row starts a directory request with its
 * own request code from 9 to 20. onActivityResult persists the granted URI permission and writes
 * the converted path back to the key and view that match that code. A confirmation dialog resets
 * every key to its default.
 */
package com.bravotra.viwooaudioformat.Other;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.viwooaudioformat.Bean.AppAudioPath;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Utils.UtilThreeStyleDialog;
import com.bravotra.viwooaudioformat.Utils.UtilsSystem;
import com.bravotra.viwooaudioformat.Utils.UtilsToast;
import com.bravotra.viwooaudioformat.Utils.fileUriUtils;
import com.bravotra.viwooaudioformat.databinding.ActivitySetPathBinding;

public class SetPathActivity extends AppCompatActivity {

    private static final String TAG = "SetPathActivity";
    /**
     * View binding created in onCreate; every other method reaches the views through it, so none
     * of them may run before inflation.
     */
    private ActivitySetPathBinding setPathBinding;
    /**
     * Assigned in initData and reused by onActivityResult and the reset dialog to write paths, so
     * those paths depend on initData having run first.
     */
    private SharedPreferences sp;
    /**
     * Built lazily on the first reset click and set back to null after either button, so each
     * later reset click builds a new dialog.
     */
    private UtilThreeStyleDialog backEnquireDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setStateBar and initData, because both touch views through
        // it.
        setPathBinding=ActivitySetPathBinding.inflate(getLayoutInflater());
        setContentView(setPathBinding.getRoot());
        setStateBar();
        initData();
        initClick();
    }

    //初始化数据
    void initData(){
        sp = getSharedPreferences("userdata", MODE_PRIVATE);
        // Each read falls back to the matching AppAudioPath constant, the same value resetAllPath
        // writes, so an unset key and a reset key show the same text.
        String qqPath = sp.getString("QQ_MUSIC_PATH",AppAudioPath.QQMusicPath);
        String wangyiPath = sp.getString("WY_MUSIC_PATH",AppAudioPath.NeteaseCloudPath);
        String kugouPath = sp.getString("KG_MUSIC_PATH", AppAudioPath.KGMusicPath);
        String kuwoPath = sp.getString("KW_MUSIC_PATH", AppAudioPath.KuWoMusicPath);
        String wexinPath=sp.getString("WX_RECEIVE_MUSIC_PATH", AppAudioPath.WxPath);
        String qqReceivePath=sp.getString("QQ_RECEIVE_MUSIC_PATH", AppAudioPath.QQPath);
        String iMusicPath=sp.getString("I_MUSIC_PATH", AppAudioPath.iMusicPath);

        String kuaiMusicPath=sp.getString("KUAI_MUSIC_PATH", AppAudioPath.kuaiMusicPath);
        String viperMusicPath=sp.getString("VIPER_MUSIC_PATH", AppAudioPath.viperMusicPath);
        String ximaMusicPath=sp.getString("XIMA_MUSIC_PATH", AppAudioPath.ximaMusicPath);
        String bodianMusicPath=sp.getString("BODIAN_MUSIC_PATH", AppAudioPath.bodianMusicPath);

        String kgGainianMusicPath=sp.getString("KG_GN_MUSIC_PATH", AppAudioPath.kgGnMusicPath);

        //设置文本
        setPathBinding.tvQMusicPath.setText(UtilsSystem.changeText(qqPath));
        setPathBinding.tvWyMusicPath.setText(UtilsSystem.changeText(wangyiPath));
        setPathBinding.tvKgMusicPath.setText(UtilsSystem.changeText(kugouPath));
        setPathBinding.tvKwMusicPath.setText(UtilsSystem.changeText(kuwoPath));
        setPathBinding.tvWxMusicPath.setText(UtilsSystem.changeText(wexinPath));
        setPathBinding.tvQqMusicPath.setText(UtilsSystem.changeText(qqReceivePath));
        setPathBinding.tvIMusicPath.setText(UtilsSystem.changeText(iMusicPath));

        setPathBinding.tvKuaiMusicPath.setText(UtilsSystem.changeText(kuaiMusicPath));
        setPathBinding.tvViperMusicPath.setText(UtilsSystem.changeText(viperMusicPath));
        setPathBinding.tvXimaMusicPath.setText(UtilsSystem.changeText(ximaMusicPath));
        setPathBinding.tvBodianMusicPath.setText(UtilsSystem.changeText(bodianMusicPath));

        setPathBinding.tvGainianMusicPath.setText(UtilsSystem.changeText(kgGainianMusicPath));

    }

    //按钮点击事件
    void initClick(){
        //返回按钮
        setPathBinding.btnSetPathBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //重置所有路径
        setPathBinding.tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is rebuilt here whenever a previous use cleared the field.
                if (backEnquireDialog==null){
                    initBackDialog();
                }
                backEnquireDialog.show();

            }
        });

        //设置QQ音乐路径
        setPathBinding.tvSetQMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The starting path comes from the text on screen, so it reflects the last pick or
                // reset shown. Request code 13 must match the case in onActivityResult that writes
                // QQ_MUSIC_PATH.
                String path= UtilsSystem.getRealText(setPathBinding.tvQMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,13,path);
            }
        });

        //设置网易音乐路径
        setPathBinding.tvSetWyMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvWyMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,11,path);
            }
        });
        //设置酷狗音乐路径
        setPathBinding.tvSetKgMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvKgMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,9,path);
            }
        });
        //设置酷我音乐路径
        setPathBinding.tvSetKwMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvKwMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,12,path);
            }
        });
        //设置微信音乐路径
        setPathBinding.tvSetWxMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvWxMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,16,path);
            }
        });
        //设置QQ接收音乐路径
        setPathBinding.tvSetQqMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvQqMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,17,path);

            }
        });
        //iMusic
        setPathBinding.tvSetIMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvIMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,14,path);
            }
        });


        // Codes 18, 19, 20 and 15 in this handler and the next three pair with the KUAI, VIPER,
        // XIMA and BODIAN keys in onActivityResult; a code changed here needs the same change
        // there.
        setPathBinding.tvSetKuaiMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvKuaiMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,18,path);
            }
        });

        setPathBinding.tvSetViperMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvViperMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,19,path);
            }
        });

        setPathBinding.tvSetXimaMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvXimaMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,20,path);
            }
        });

        setPathBinding.tvSetBodianMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvBodianMusicPath.getText().toString());
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,15,path);
            }
        });

        //设置酷狗概念版音乐路径
        setPathBinding.tvSetGainianMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path= UtilsSystem.getRealText(setPathBinding.tvGainianMusicPath.getText().toString());
                // Code 10 pairs with KG_GN_MUSIC_PATH in onActivityResult.
                fileUriUtils.startForDirectoryPermission(SetPathActivity.this,10,path);
            }
        });
    }

    //设置状态栏样式
    private void setStateBar(){
        UtilsSystem.setTranslucentStatus(this);
        // llSetPathView is given exactly the status bar height, acting as a spacer under the
        // translucent bar set just above.
        ViewGroup.LayoutParams layoutParams =  setPathBinding.llSetPathView.getLayoutParams();
        layoutParams.height= UtilsSystem.getStatusHeight(this);
        setPathBinding.llSetPathView.setLayoutParams(layoutParams);
    }


    //目录选择授权的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled request or a result without a URI returns here and leaves the stored path
        // and view unchanged; resultCode is not checked, so only the presence of data decides.
        if (data==null||data.getData() == null){
            return;
        }
        Uri uri = data.getData();
        // Only the read and write grant bits are kept, since takePersistableUriPermission accepts
        // no other flags; if the result granted neither, flags is 0.
        int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Persisting the grant lets the chosen tree stay accessible after the app restarts.
        getContentResolver().takePersistableUriPermission(uri, flags);
        // The tree URI's path is converted by contentChangePath, and that converted string is what
        // gets stored and displayed.
        String treeUriPath = fileUriUtils.contentChangePath(SetPathActivity.this, uri.getPath());


        SharedPreferences.Editor editor = sp.edit();
        // Request codes 9 to 20 each select one key and its view. A code outside that range stores
        // nothing, but the permission above has already been taken.
        switch (requestCode){
            case 9:
                editor.putString("KG_MUSIC_PATH", treeUriPath);
                setPathBinding.tvKgMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
            case 10:
                editor.putString("KG_GN_MUSIC_PATH", treeUriPath);
                setPathBinding.tvGainianMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
            case 11:
                editor.putString("WY_MUSIC_PATH", treeUriPath);
                setPathBinding.tvWyMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
            case 12:
                editor.putString("KW_MUSIC_PATH", treeUriPath);
                setPathBinding.tvKwMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
            case 13:
                editor.putString("QQ_MUSIC_PATH", treeUriPath);
                setPathBinding.tvQMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
            case 14:
                editor.putString("I_MUSIC_PATH", treeUriPath);
                setPathBinding.tvIMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
            case 15:
                editor.putString("BODIAN_MUSIC_PATH", treeUriPath);
                setPathBinding.tvBodianMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
            case 16:
                editor.putString("WX_RECEIVE_MUSIC_PATH", treeUriPath);
                setPathBinding.tvWxMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
            case 17:
                editor.putString("QQ_RECEIVE_MUSIC_PATH", treeUriPath);
                setPathBinding.tvQqMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;

            case 18:
                editor.putString("KUAI_MUSIC_PATH", treeUriPath);
                setPathBinding.tvKuaiMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
            case 19:
                editor.putString("VIPER_MUSIC_PATH", treeUriPath);
                setPathBinding.tvViperMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
            case 20:
                editor.putString("XIMA_MUSIC_PATH", treeUriPath);
                setPathBinding.tvXimaMusicPath.setText(UtilsSystem.changeText(treeUriPath));
                break;
        }
        // apply writes asynchronously; the view was already updated, so the screen does not wait
        // on storage.
        editor.apply();

    }

    //初始化重置询问弹窗
    private void initBackDialog() {

        backEnquireDialog = new UtilThreeStyleDialog(SetPathActivity.this);
        backEnquireDialog.create(getResources().getString(R.string.dialog_tip), "是否重置所有路径", "确定", "取消");
        // Both buttons close the dialog and null the field; only leftBtn resets the paths and
        // shows the toast.
        backEnquireDialog.setBtnOnclickListen(new UtilThreeStyleDialog.BtnOnclickListen() {
            @Override
            public void leftBtn() {
                SharedPreferences.Editor editor = sp.edit();
                resetAllPath(editor);
                new UtilsToast(SetPathActivity.this, "重置成功").show(Toast.LENGTH_LONG, Gravity.CENTER);

                backEnquireDialog.finish();
                backEnquireDialog = null;

            }
            @Override
            public void rightBtn() {
                backEnquireDialog.finish();
                backEnquireDialog = null;
            }
        });
        // An outside touch does not dismiss the dialog.
        backEnquireDialog.setCanceledOnTouchOutside(false);
    }

    //保存全部所有默认路径
    private  void resetAllPath(SharedPreferences.Editor editor){

        // Every key gets the same AppAudioPath default that initData falls back to, and each view
        // is updated in step, so the screen needs no reload.
        editor.putString("QQ_MUSIC_PATH",AppAudioPath.QQMusicPath);
        setPathBinding.tvQMusicPath.setText(UtilsSystem.changeText(AppAudioPath.QQMusicPath));

        editor.putString("WY_MUSIC_PATH",AppAudioPath.NeteaseCloudPath);
        setPathBinding.tvWyMusicPath.setText(UtilsSystem.changeText(AppAudioPath.NeteaseCloudPath));

        editor.putString("KG_MUSIC_PATH",AppAudioPath.KGMusicPath);
        setPathBinding.tvKgMusicPath.setText(UtilsSystem.changeText(AppAudioPath.KGMusicPath));

        editor.putString("KW_MUSIC_PATH",AppAudioPath.KuWoMusicPath);
        setPathBinding.tvKwMusicPath.setText(UtilsSystem.changeText(AppAudioPath.KuWoMusicPath));

        editor.putString("WX_RECEIVE_MUSIC_PATH",AppAudioPath.WxPath);
        setPathBinding.tvWxMusicPath.setText(UtilsSystem.changeText(AppAudioPath.WxPath));

        editor.putString("QQ_RECEIVE_MUSIC_PATH",AppAudioPath.QQPath);
        setPathBinding.tvQqMusicPath.setText(UtilsSystem.changeText(AppAudioPath.QQPath));

        editor.putString("I_MUSIC_PATH",AppAudioPath.iMusicPath);
        setPathBinding.tvIMusicPath.setText(UtilsSystem.changeText(AppAudioPath.iMusicPath));

        editor.putString("KUAI_MUSIC_PATH",AppAudioPath.kuaiMusicPath);
        setPathBinding.tvKuaiMusicPath.setText(UtilsSystem.changeText(AppAudioPath.kuaiMusicPath));

        editor.putString("VIPER_MUSIC_PATH",AppAudioPath.viperMusicPath);
        setPathBinding.tvViperMusicPath.setText(UtilsSystem.changeText(AppAudioPath.viperMusicPath));

        editor.putString("XIMA_MUSIC_PATH",AppAudioPath.ximaMusicPath);
        setPathBinding.tvXimaMusicPath.setText(UtilsSystem.changeText(AppAudioPath.ximaMusicPath));

        editor.putString("BODIAN_MUSIC_PATH",AppAudioPath.bodianMusicPath);
        setPathBinding.tvBodianMusicPath.setText(UtilsSystem.changeText(AppAudioPath.bodianMusicPath));

        editor.putString("KG_GN_MUSIC_PATH",AppAudioPath.kgGnMusicPath);
        setPathBinding.tvGainianMusicPath.setText(UtilsSystem.changeText(AppAudioPath.kgGnMusicPath));

        // A single apply commits all twelve writes together.
        editor.apply();

    }
}
