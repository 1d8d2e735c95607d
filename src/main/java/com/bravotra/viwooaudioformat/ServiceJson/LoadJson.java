/*
 * Reads a JSON file bundled in the app's assets into a string and parses it with Gson into a
 * JsonBean, falling back to a second asset when the first cannot be read.
 */
package com.bravotra.viwooaudioformat.ServiceJson;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class LoadJson {
    /**
     * Returns the whole asset decoded as UTF-8, or null when opening or reading throws an
     * IOException, which is what lets getStudentData switch files.
     */
    private String loadJSONFromAsset(Context context, String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * 获取学生数据
     */
    public JsonBean getStudentData(Context context) {
        Gson gson = new Gson();
        //解析本地json文件
        String data = loadJSONFromAsset(context,"data.json");
        //相当于判断一下data这个json是否是空，如果是空，那就去读取dataError.json文件
        if(null == data){
            data = loadJSONFromAsset(context,"dataError.json");
        }
        // If both assets fail to load, data is null and Gson returns null rather than a bean.
        return gson.fromJson(data, JsonBean.class);
    }
}
