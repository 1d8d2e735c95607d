/*
 * Runs a keyword search over stored video entries and lists the matches on one screen. onCreate
 * inflates the binding, sizes the status-bar spacer and wires the buttons, the text watcher and
 * the keyboard's search action. Every search goes through prepareEasySearch, which queries the
 * DAO, stores the rows in easySearchData and hands them to updateEasySearchView. That method
 * switches between the empty-result group and the list group, and builds the list adapter on the
 * first search that finds rows and refreshes it after that.
 */
package com.bravotra.viwooaudioformat.Function;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravotra.viwooaudioformat.Bean.Voice;
import com.bravotra.viwooaudioformat.Dao.VideoDao;
import com.bravotra.viwooaudioformat.Database.AudioDatabase;
import com.bravotra.viwooaudioformat.Utils.UtilsSystem;
import com.bravotra.viwooaudioformat.Utils.UtilsToast;
import com.bravotra.viwooaudioformat.adapter.VoiceAdapter;
import com.bravotra.viwooaudioformat.databinding.ActivityVideoSearchBinding;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchActivity extends AppCompatActivity {

    private ActivityVideoSearchBinding searchBinding;
    private static final String TAG = "VideoSearchActivity";
    /**
     * Static and public, so a listener assigned from elsewhere is shared by every instance of this
     * screen; it reaches the adapter only when refreshEasyAdapter first builds it.
     */
    public static IAcCallEvent videoSearchCall;
    public VoiceAdapter easySearchAdapter;
    /**
     * Starts empty and is replaced by a new list from the DAO on each non-empty search, so the
     * adapter must be handed the new list explicitly.
     */
    private List<Voice> easySearchData = new ArrayList<>();
    private VideoDao videoDao;

    /**
     * Sets the top spacer's height to the status bar height so the content below clears the
     * translucent status bar; it reads searchBinding, so it must run after the binding is
     * inflated.
     */
    private void setRootView() {
        // 设置状态栏透明
        UtilsSystem.setTranslucentStatus(this);
        // 设置透明状态栏高度
        ViewGroup.LayoutParams layoutParams = searchBinding.easySearchTopView.getLayoutParams();
        layoutParams.height = UtilsSystem.getStatusHeight(this);
        searchBinding.easySearchTopView.setLayoutParams(layoutParams);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchBinding = ActivityVideoSearchBinding.inflate(getLayoutInflater());
        setContentView(searchBinding.getRoot());
        // 设置状态栏透明
        setRootView();

        // Fetched once and reused by every search on this screen.
        videoDao = AudioDatabase.getInstance(this).getVideoDao();

        // 点击关闭按钮
        searchBinding.btnAboutBack.setOnClickListener(view -> {
            finish();
        });

        // 点击搜索
        searchBinding.startEasySearchBtn.setOnClickListener(view -> {
            // Sends whatever text is in the field, even an empty string; prepareEasySearch turns
            // that case into a toast instead of a query.
            prepareEasySearch(searchBinding.etEasySearch.getText().toString());
        });
        // 清除输入的内容
        searchBinding.easySearchClose.setOnClickListener(view -> {
            searchBinding.etEasySearch.setText("");
        });

        // 监听EditText
        searchBinding.etEasySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入框没有文字 隐藏关闭按钮 显示提示
                if (TextUtils.isEmpty(s)) {
                    searchBinding.tvSearchStatus.setText("输入关键词查找文件");
                    searchBinding.startEasySearchBtn.setVisibility(View.GONE);
                    searchBinding.easySearchClose.setVisibility(View.GONE);
                } else {
                    // 显示关闭按钮
                    searchBinding.startEasySearchBtn.setVisibility(View.VISIBLE);
                    searchBinding.easySearchClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 点击输入法的搜索按钮搜索
        searchBinding.etEasySearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            // The keyboard's search key comes without a key event. Only Enter reports the event
            // as handled; other keys fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                prepareEasySearch(v.getText().toString());
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    handled = true;
                }
            }
            return handled;
        });
        // 点击完成按钮关闭页面
        searchBinding.tvEasySearchFinish.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Runs the search on the calling thread: empty text only shows a toast and leaves the current
     * results unchanged, otherwise the DAO result replaces easySearchData, the view is updated and
     * the keyboard is closed.
     */
    private void prepareEasySearch(String easySearchText) {
        searchBinding.startEasySearchBtn.setVisibility(View.GONE);
        if (TextUtils.isEmpty(easySearchText)) {
            new UtilsToast(this, "输入内容不能为空").show(Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            // The text is wrapped in %, the SQL LIKE wildcard for any run of characters, so typing
            // abc passes %abc% to the DAO.
            easySearchData = videoDao.findVideo("%" + easySearchText + "%");
            updateEasySearchView(easySearchText);
            closeKeyBoard();
        }
        // Runs on both branches, so the search button ends up visible even after an empty search.
        searchBinding.startEasySearchBtn.setVisibility(View.VISIBLE);
    }

    private void updateEasySearchView(String searchName) {
        // With no rows the list group is hidden and the status text quotes the searched term back
        // to the user.
        if (easySearchData.size() == 0) {
            searchBinding.groupEasySearchHaveData.setVisibility(View.GONE);
            searchBinding.groupEasySearchAll.setVisibility(View.VISIBLE);
            searchBinding.tvSearchStatus.setText("没有找到“" + searchName + "”相关文件");
        } else {
            searchBinding.groupEasySearchAll.setVisibility(View.GONE);
            searchBinding.groupEasySearchHaveData.setVisibility(View.VISIBLE);
            refreshEasyAdapter();
        }
    }

    private void refreshEasyAdapter() {
        // The adapter and layout manager are created once, on the first search that returns rows;
        // searches that find nothing never reach this point.
        if (easySearchAdapter == null) {
            easySearchAdapter = new VoiceAdapter(easySearchData, VideoSearchActivity.this, true, videoSearchCall);
            easySearchAdapter.setSearchView(searchBinding.tvSearchSelectAll, searchBinding.tvEasySearchFinish);
            easySearchAdapter.judgeData();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchBinding.searchContent.setLayoutManager(layoutManager);
            searchBinding.searchContent.setAdapter(easySearchAdapter);
        } else {
            // Later searches reuse the adapter: it gets the new list, re-runs judgeData, and then
            // the whole list is redrawn.
            easySearchAdapter.updateData(easySearchData);
            easySearchAdapter.judgeData();
            easySearchAdapter.notifyDataSetChanged();
        }
    }

    private void closeKeyBoard() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window's decor view has not been created yet, and in
        // that case there is no window token and the hide is skipped.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
