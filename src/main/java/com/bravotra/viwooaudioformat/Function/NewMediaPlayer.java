/*
 * Plays entries of a FormatBean list through one shared android MediaPlayer, tracking the selected
 * entry's index in currentPlaying. The playMusic variants reset the player, load a source and
 * prepare it asynchronously; their prepared listeners start playback and report startTimer through
 * MediaPlayerCallback. The completion listener moves to the next index and re-enters
 * initAudioAndPlay, or after the last entry resets the index to -1 and reports completionOneSong.
 * destroyMediaPlayer and releaseMediaPlayer null both the player and the singleton, so the next
 * getInstance builds a new player.
 */
package com.bravotra.viwooaudioformat.Function;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.Utils.FileUtils;
import com.bravotra.viwooaudioformat.Utils.UtilLog;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class NewMediaPlayer {

    private static final String TAG = "NewMediaPlayer";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static NewMediaPlayer instance;

    /**
     * Index into dataList, or -1 when nothing is selected or the list has finished.
     */
    private int currentPlaying = -1;
    private MediaPlayerCallback mediaPlayerCallback;

    /**
     * Read once when the singleton is built; setDataList replaces the reference later.
     */
    private List<FormatBean> dataList = APPSelectData.getInstance().getFormatSongList();

    /**
     * Becomes null after destroyMediaPlayer or releaseMediaPlayer, which is why the public methods
     * check for null first.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private boolean isDenoise;

    private NewMediaPlayer() {
        // All field initializers run before the constructor body, so completionListener, declared
        // further down, is already set here.
        mediaPlayer.setOnCompletionListener(completionListener);
    }

    public static NewMediaPlayer getInstance() {
        if (instance == null) {
            synchronized (NewMediaPlayer.class) {
                if (instance == null) {
                    instance = new NewMediaPlayer();
                }
            }
        }

        return instance;
    }

    public void setIsDenoise(boolean denoise) {
        isDenoise = denoise;
    }

    /**
     * A null path means "play dataList[currentPlaying]", which is how the completion listener and
     * the restart case in playMusic reuse this method.
     */
    private void initAudioAndPlay(String path) {

        if (path == null) {
            path = dataList.get(currentPlaying).getPath();
        }

        // A missing or zero-length file is reported through errorSong without touching the player,
        // so whatever was loaded before stays loaded.
        if (!FileUtils.checkFileExist(path) || new File(path).length() <= 0) {
            if (mediaPlayerCallback != null) {
                mediaPlayerCallback.errorSong(currentPlaying);
            }
            return;
        }

        if (mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        // Stopping and resetting returns the player to its idle state, where setDataSource is
        // allowed.
        mediaPlayer.stop();
        mediaPlayer.reset();

        try {

            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once, and playback starts only later in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


            /*
             *    定义监听播放的监听函数
             */
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "initAudioAndPlay - onPrepared: ");
                    playVoice();
                    if (mediaPlayerCallback != null) {
                        mediaPlayerCallback.startTimer(currentPlaying);
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, "initAudioAndPlay - onError: currentPlaying = " + currentPlaying);
                    if (currentPlaying != -1 && mediaPlayerCallback != null) {
                        mediaPlayerCallback.errorSong(currentPlaying);
                    }
                    // Returning false makes MediaPlayer also call the OnCompletionListener, so a
                    // failed track goes through the same advance logic as a finished one.
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            if (mediaPlayerCallback != null) {
                mediaPlayerCallback.errorSong(currentPlaying);
            }
        }
    }

    public void setMediaPlayerCallback(MediaPlayerCallback mediaPlayerCallback) {
        this.mediaPlayerCallback = mediaPlayerCallback;
    }

    public void playVoice() {
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.start();
    }

    public void stopVoice() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

            // In denoise mode, a completion after any progress is only reported, as index 0, and
            // never advances through the list.
            if (isDenoise && mp.getCurrentPosition() > 0) {
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.completionOneSong(0);
                }
                return;
            }

            // For a list of 3, index 0 or 1 moves on to the next entry; index 2 takes the else
            // branch and ends playback.
            if (currentPlaying < (dataList.size() - 1)) { // 如果不是最后一首就继续播放下一首
                // Both branches advance unless the index is -1 and the position equals the
                // duration. With index -1 and a position short of the duration, the index becomes
                // 0 and the first entry plays.
                if (mp.getCurrentPosition() != mp.getDuration()) {
                    currentPlaying++;
                    initAudioAndPlay(null);
                } else {
                    if (currentPlaying == -1) {
                        if (mediaPlayerCallback != null) {
                            mediaPlayerCallback.completionOneSong(currentPlaying);
                        }
                    } else {
                        currentPlaying++;
                        initAudioAndPlay(null);
                    }
                }
            } else { // 如果是最后一首就停止播放
                // Set before the callback, so listeners receive -1 as the end-of-list signal.
                currentPlaying = -1;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                if (mediaPlayerCallback != null) {
                    mediaPlayerCallback.completionOneSong(currentPlaying);
                }
            }
        }
    };

    public void playMusic(int position) {

        if (mediaPlayer == null) {
            return;
        }

        // For the same index, a paused player resumes from its position, while a playing one
        // restarts that entry from the beginning.
        if (position == currentPlaying) {
            if (!mediaPlayer.isPlaying()) {
                playVoice();
            } else {
                initAudioAndPlay(null);
            }
        } else {
            currentPlaying = position;
            initAudioAndPlay(dataList.get(position).getPath());
        }
    }

    /**
     * Unlike the single-argument version, this skips the file-existence check and sets no error
     * listener, so any error listener from an earlier call stays in place.
     */
    public void playMusic(final int position, final int progress) {

        if (mediaPlayer == null) {
            return;
        }

        currentPlaying = position;

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        mediaPlayer.stop();
        mediaPlayer.reset();

        try {

            mediaPlayer.setDataSource(dataList.get(position).getPath());
            mediaPlayer.prepareAsync();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "playMusic - onPrepared: ");
                    playVoice();
                    // The seek happens after start, so playback may briefly begin at 0 before
                    // jumping to progress, measured in milliseconds.
                    mediaPlayer.seekTo(progress);
                    if (mediaPlayerCallback != null) {
                        mediaPlayerCallback.startTimer(currentPlaying);
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            if (mediaPlayerCallback != null) {
                mediaPlayerCallback.errorSong(currentPlaying);
            }
        }
    }

    public List<FormatBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<FormatBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Returns 0 once the player has been destroyed or released.
     */
    public int getCurrentPosition() {
        if (mediaPlayer == null) {
            return 0;
        }

        return mediaPlayer.getCurrentPosition();
    }

    public void seekTo(int position) {
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.seekTo(position);
    }

    /**
     * Also clears the singleton. A caller still holding the old object sees a null player, and
     * each of its calls then returns without doing anything.
     */
    public void destroyMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        instance = null;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        instance = null;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener mSeekCompleteListener) {

        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
    }

    /**
     * A stopped player must be reset and prepared again before start, which the playMusic paths
     * do.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * Plays an arbitrary path without changing currentPlaying, so startTimer and errorSong receive
     * whichever index was selected before.
     */
    public void playMusic(final String path, final int progress) {
        if (mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        mediaPlayer.stop();
        mediaPlayer.reset();

        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            /*
             *    定义监听播放的监听函数
             */
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Here the seek comes before start, the reverse of the order used by the
                    // index-based overload.
                    mediaPlayer.seekTo(progress);
                    playVoice();
                    if (mediaPlayerCallback != null) {
                        mediaPlayerCallback.startTimer(currentPlaying);
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, "initAudioAndPlay - onError: currentPlaying = " + currentPlaying);
                    if (currentPlaying != -1 && mediaPlayerCallback != null) {
                        mediaPlayerCallback.errorSong(currentPlaying);
                    }
                    return false;
                }
            });
        } catch (IOException e) {
            // Unlike the other loaders, a failed setDataSource is only printed and not reported to
            // the callback.
            e.printStackTrace();
        }
    }

    /**
     * Each method receives the list index involved, or -1 after the last entry has finished.
     */
    public interface MediaPlayerCallback {
        void completionOneSong(int currentPlaying);

        void startTimer(int currentPlaying);

        void errorSong(int currentPlaying);
    }

    /**
     * Prepares synchronously, so it blocks the calling thread until the source is ready, and it
     * does not start playback.
     */
    public void setData(String path) {
        if (mediaPlayer == null) {
            return;
        }

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            UtilLog.error(TAG, e.toString());
        }
    }
}
