/*
 * Exercises LoadJson.getStudentData. With the app's real assets it parses data.json into a
 * JsonBean; when data.json is absent it falls back to dataError.json. The fallback case builds a
 * zip holding only assets/dataError.json and loads it into a new AssetManager through reflection.
 * It hands that manager out through a ContextWrapper, so the rest of the application context stays
 * real.
 */
package com.bravotra.viwooaudioformat.ServiceJson;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LoadJsonTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsDataJson() {
        JsonBean bean = new LoadJson().getStudentData(RuntimeEnvironment.getApplication());
        assertEquals(200, bean.getCode());
        assertEquals("张三", bean.getData().get(0).getName());
        assertEquals(19, bean.getData().get(1).getAge());
    }

    @Test
    public void fallsBackToDataErrorJsonWhenDataJsonIsMissing() throws Exception {
        // Assets that hold only dataError.json.
        File apk = tmp.newFile("only-error.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/dataError.json"));
            // Code -1 and an empty data array mark that the error file, not data.json, was read.
            zip.write("{\"code\":-1,\"msg\":\"err\",\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        }
        // The AssetManager constructor and addAssetPath are hidden platform API, hence the
        // reflection; addAssetPath accepts a zip laid out like an APK, with files under assets/.
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        JsonBean bean = new LoadJson().getStudentData(context);
        assertEquals(-1, bean.getCode());
        assertEquals(0, bean.getData().size());
    }
}
