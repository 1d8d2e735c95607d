/*
 * Turns pasted share text into a video id, a file-safe title and a play URL by reading public
 * pages over HTTP. parse makes two blocking OkHttp calls in sequence. The first follows the short
 * link's redirects to learn the final URL and the id at its end. The second loads a share page for
 * that id and reads the JSON assigned to window._ROUTER_DATA in its HTML. Both requests use the
 * shared client and the fixed mobile User-Agent, and every failure surfaces as an exception.
 */
package com.bravotra.viwooaudioformat.parse;

import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DouyinParser {

    public static class VideoInfo {
        public final String videoId;
        public final String title;
        public final String videoUrl;

        public VideoInfo(String videoId, String title, String videoUrl) {
            this.videoId = videoId;
            this.title = title;
            this.videoUrl = videoUrl;
        }
    }


    /**
     * One static client serves all calls, so its connection pool is shared across parse
     * invocations.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final String USER_AGENT =
            "Mozilla/5.0 (iPhone; CPU iPhone OS 17_2 like Mac OS X) " +
                    "AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15E148";


    public interface CallBack {
        void updateProgressDialog(int progress);
    }

    public static VideoInfo parse(String shareText) throws Exception {

        // 1. 提取 URL
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("http[s]?://[^\\s]+").matcher(shareText);
        if (!matcher.find()) throw new Exception("未找到分享链接");
        // Only the first URL is used, and it runs up to the next whitespace, so text glued
        // directly after the link becomes part of it.
        String shareUrl = matcher.group();

        // 2. 跳转得到最终 URL
        Request req = new Request.Builder()
                .url(shareUrl)
                .header("User-Agent", USER_AGENT)
                .build();

        Response resp = client.newCall(req).execute();
        // After OkHttp follows redirects, the response's request carries the final URL, so only
        // that URL is read and the body is discarded.
        String finalUrl = resp.request().url().toString();
        resp.close();

        // 去掉 ? 及 /
        int q = finalUrl.indexOf("?");
        // The query and any trailing slash are stripped so the id is the last path segment. For
        // example, .../video/7123456/?a=b becomes .../video/7123456, which yields 7123456.
        if (q >= 0) finalUrl = finalUrl.substring(0, q);
        if (finalUrl.endsWith("/")) finalUrl = finalUrl.substring(0, finalUrl.length() - 1);

        // 3. 获取 videoId
        int slash = finalUrl.lastIndexOf("/");
        String videoId = finalUrl.substring(slash + 1);


        // 4. 请求 iesdouyin 解析页
        String getPageUrl = "https://www.iesdouyin.com/share/video/" + videoId;
        Request getPage = new Request.Builder()
                .url(getPageUrl)
                .header("User-Agent", USER_AGENT)
                .build();

        Response pageResp = client.newCall(getPage).execute();
        // The body is read fully into a string before the response is closed.
        String html = pageResp.body() != null ? pageResp.body().string() : null;
        pageResp.close();
        if (html == null) throw new Exception("获取页面失败");

        // 5. 解析 ROUTER_DATA JSON


        java.util.regex.Matcher jsonMatcher =
                java.util.regex.Pattern.compile("window\\._ROUTER_DATA\\s*=\\s*(.*?)</script>",
                        java.util.regex.Pattern.DOTALL).matcher(html);

        // The lazy group captures from the assignment up to the first </script>, and DOTALL lets
        // it cross line breaks.
        if (!jsonMatcher.find()) throw new Exception("解析 JSON 失败");

        String jsonStr = jsonMatcher.group(1);
        JSONObject root = new JSONObject(jsonStr);
        JSONObject loaderData = root.getJSONObject("loaderData");


        // Video page keys take priority. The keys are scanned once for one containing both video_
        // and /page, then again for note_ and /page, and the first match in each scan wins.
        String videoKey = null, noteKey = null;
        Iterator<String> it = loaderData.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (key.contains("video_") && key.contains("/page")) {
                videoKey = key;
                break;
            }
        }
        it = loaderData.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (key.contains("note_") && key.contains("/page")) {
                noteKey = key;
                break;
            }
        }


        JSONObject videoData;
        if (videoKey != null) {
            videoData = loaderData
                    .getJSONObject(videoKey)
                    .getJSONObject("videoInfoRes");
        } else if (noteKey != null) {
            videoData = loaderData
                    .getJSONObject(noteKey)
                    .getJSONObject("videoInfoRes");
        } else {
            throw new Exception("找不到视频数据");
        }

        // 6. 提取播放地址
        JSONObject item = videoData.getJSONArray("item_list").getJSONObject(0);
        // Only the first item is used, and getJSONArray or getJSONObject throws JSONException when
        // any level is absent, ending the parse.
        JSONArray playList = item
                .getJSONObject("video")
                .getJSONObject("play_addr")
                .getJSONArray("url_list");

        // The first URL in url_list is used, with every occurrence of playwm replaced by play.
        String videoPlayUrl = playList.getString(0).replace("playwm", "play");

        // A missing desc falls back to douyin_ plus the id. Each of \ / : * ? " < > | is then
        // replaced with an underscore, so a/b?c turns into a_b_c.
        String desc = item.optString("desc", "douyin_" + videoId);
        desc = desc.replaceAll("[\\\\/:*?\"<>|]", "_");


        return new VideoInfo(videoId, desc, videoPlayUrl);
    }
}
