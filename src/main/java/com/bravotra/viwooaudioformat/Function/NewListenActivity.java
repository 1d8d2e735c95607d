/*
 * Shows the results of the last batch with one row per file and plays them one at a time through
 * the NewMediaPlayer singleton. Player callbacks (startTimer, completionOneSong, errorSong) update
 * playing, paused and errorSongs. Every change then rebinds rows so the icon, seek bar and times
 * match the player. While a song plays, a 500 ms main-thread timer rebinds the playing row so its
 * progress follows player.getCurrentPosition().
 */
package com.bravotra.viwooaudioformat.Function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.Bean.AppAudioPath;
import com.bravotra.viwooaudioformat.databinding.ActivityNewListenBinding;
import com.bravotra.viwooaudioformat.databinding.ItemMultipleListenBinding;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 试听页：列出处理结果（APPSelectData 的 formatSongList），逐个用 NewMediaPlayer 播放，并显示保存目录。
 * extra：function_name（功能），audio_format（输出格式）。
 */
public class NewListenActivity extends AppCompatActivity implements NewMediaPlayer.MediaPlayerCallback {

    private ActivityNewListenBinding binding;
    /**
     * This is the list the services fill, read at the moment the activity is created.
     */
    private final List<FormatBean> songs = APPSelectData.getInstance().getFormatSongList();
    private final NewMediaPlayer player = NewMediaPlayer.getInstance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * errorSongs holds adapter positions the player reported as failing. Entries are never
     * removed, so the error label stays visible for the life of the page.
     */
    private final Set<Integer> errorSongs = new HashSet<>();
    //正在播放的位置，-1 为没有
    private int playing = -1;
    private boolean paused;

    /**
     * Only the playing row is rebound, and the timer reposts itself every 500 ms until it is
     * removed with removeCallbacks.
     */
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            adapter.notifyItemChanged(playing);
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewListenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Opening from a finish notification sets that service's flag. VideoSelectActivity's
        // onResume then sees it and does not open another listen page.
        if (getIntent().getBooleanExtra(FormatChangeService.EXTRA_FROM_NOTIFICATION, false)) {
            FormatChangeService.setFinishNotificationOpened();
        }
        if (getIntent().getBooleanExtra(SeparateService.EXTRA_FROM_NOTIFICATION, false)) {
            SeparateService.setFinishNotificationOpened();
        }
        binding.tvTitle.setText(title(getIntent().getStringExtra("function_name")));
        binding.rlPolicyLoading.setVisibility(View.GONE);
        // The save folder is taken from the first result's parent directory, and falls back to
        // AppAudioPath.AllFile when there are no results.
        String folder = songs.isEmpty() ? AppAudioPath.AllFile : new File(songs.get(0).getPath()).getParent();
        binding.tvSaveAddress.setText("文件已保存至：" + folder);
        binding.btnAboutBack.setOnClickListener(v -> finish());
        binding.nlSaveBtn.setOnClickListener(v -> finish());

        // The player is given the same list the adapter shows, so adapter positions and player
        // indices match.
        player.setDataList(songs);
        player.setMediaPlayerCallback(this);
        binding.nlRvList.setLayoutManager(new LinearLayoutManager(this));
        binding.nlRvList.setAdapter(adapter);
    }

    private static String title(String functionName) {
        if (functionName == null) {
            return "试听";
        }
        // An unknown name is shown as-is. For example, VideoSelectActivity's status 3 passes
        // "视频提取音频", which falls to the default branch.
        switch (functionName) {
            case "format_change":
                return "格式转换";
            case "extract_vocal":
                return "提取人声";
            case "extract_acc":
                return "提取背景音乐";
            case "share_video":
                return "链接提取";
            default:
                return functionName;
        }
    }

    private static String formatTime(int ms) {
        // The minutes are not capped at 59. For example, 125000 ms gives s = 125, which formats as
        // "02:05".
        int s = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
    }

    private void onPlayClick(int position) {
        // Tapping the row that is playing and not paused pauses it and stops the timer. Any other
        // tap starts or resumes playback.
        if (position == playing && !paused) {
            player.stopVoice();
            paused = true;
            handler.removeCallbacks(timer);
        } else {
            paused = false;
            // For a different row, playing is not changed here. It is updated when the player
            // calls startTimer.
            player.playMusic(position);
            //暂停后继续播放不会再回调 startTimer
            if (position == playing) {
                handler.removeCallbacks(timer);
                handler.post(timer);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void startTimer(int currentPlaying) {
        // The player reports which index actually started, and this becomes the row whose progress
        // the timer refreshes.
        playing = currentPlaying;
        paused = false;
        handler.removeCallbacks(timer);
        handler.post(timer);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void completionOneSong(int currentPlaying) {
        // Playback has stopped, so the timer is removed. Rebinding then shows the finished row's
        // progress as it stands.
        playing = currentPlaying;
        handler.removeCallbacks(timer);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void errorSong(int currentPlaying) {
        // The position is kept so the row's error label survives later rebinds.
        errorSongs.add(currentPlaying);
        adapter.notifyItemChanged(currentPlaying);
    }

    private final RecyclerView.Adapter<Holder> adapter = new RecyclerView.Adapter<Holder>() {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemMultipleListenBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            FormatBean song = songs.get(position);
            ItemMultipleListenBinding item = holder.item;
            boolean current = position == playing;
            int duration = song.getTime();
            // Only the current row shows live progress, and every other row is drawn at 0.
            int progress = current ? player.getCurrentPosition() : 0;
            item.mdAudioName.setText(song.getName());
            // The seek bar range is the file's duration in milliseconds, so the seek position is
            // passed straight to the player in milliseconds.
            item.mdAudioSb.setMax(duration);
            item.mdAudioSb.setProgress(progress);
            item.mdAudioStartTime.setText(formatTime(progress));
            item.mdAudioEndTime.setText(formatTime(duration));
            item.mdMusicPic.setImageResource(current && !paused ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            item.tvSongError.setVisibility(errorSongs.contains(position) ? View.VISIBLE : View.GONE);
            // The position is read when the click happens, not when the row is bound, so a row
            // that has since moved still acts on the right item.
            item.mdMusicPic.setOnClickListener(v -> onPlayClick(holder.getAdapterPosition()));
            item.mdAudioSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int p = holder.getAdapterPosition();
                    // Dragging on the row that is playing seeks within it. Dragging on any other
                    // row, or on a paused one, starts that row from the chosen offset.
                    if (p == playing && !paused) {
                        player.seekTo(seekBar.getProgress());
                    } else {
                        player.playMusic(p, seekBar.getProgress());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }
    };

    static class Holder extends RecyclerView.ViewHolder {
        final ItemMultipleListenBinding item;

        Holder(ItemMultipleListenBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is removed so it cannot rebind rows after the page is gone. The shared player
        // is then destroyed.
        handler.removeCallbacks(timer);
        player.destroyMediaPlayer();
        super.onDestroy();
    }
}
