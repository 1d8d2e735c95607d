package com.bravotra.viwooaudioformat.Utils;

import static com.bravotra.viwooaudioformat.Support.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravotra.standin.StandInServer;
import com.bravotra.viwooaudioformat.APPInfo;
import com.bravotra.viwooaudioformat.Support;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class VocalModelFileUtilTest {
    private static final String MODEL_MARK = "APP人声分离模型_2026.04.30";
    private static final byte[] MODEL = "a small model".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private File folder;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        folder = tmp.newFolder("res");
        // Lays out folder/mark/file, the shape put uses for every resource the server serves.
        put(MODEL_MARK, "demucs.pt", MODEL);
        server = Support.startServer(folder);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Creates the mark folder if needed and overwrites any file already there.
     */
    private void put(String mark, String name, byte[] bytes) throws Exception {
        File dir = new File(folder, mark);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), bytes);
    }

    /**
     * waitFor keeps pumping the main looper while the worker runs, so work the callee posts to the
     * main thread still executes; get() rethrows a failure wrapped in ExecutionException.
     */
    private static <T> T onWorker(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        waitFor(task::isDone);
        return task.get();
    }

    /** Runs prepareVocalModelFile to its end: the file, or the failure message; progress goes into the list. */
    private Object prepare(List<Integer> progress) throws Exception {
        // Holds either a File or a String message; whichever callback sets it first ends the wait.
        Object[] end = {null};
        VocalModelFileUtil.prepareVocalModelFile(context, new VocalModelFileUtil.PrepareCallback() {
            @Override
            public void onStart(ModelDownloadUtil.ModelInfo modelInfo) {
            }

            @Override
            public void onProgress(int p, long downloadedBytes, long totalBytes) {
                progress.add(p);
            }

            @Override
            public void onSuccess(File file) {
                end[0] = file;
            }

            @Override
            public void onFail(String errorMsg) {
                end[0] = errorMsg;
            }
        });
        waitFor(() -> end[0] != null);
        return end[0];
    }

    @Test
    public void fetchesTheModelWithProgressThenUsesItWithoutARequest() throws Exception {
        List<Integer> progress = new ArrayList<>();
        File file = (File) prepare(progress);
        // The downloaded bytes must equal what setUp placed on the server.
        assertArrayEquals(MODEL, Files.readAllBytes(file.toPath()));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(file.getPath(), context.getSharedPreferences("vocal_model_file", 0).getString("file_path", null));

        // With the server stopped any request would fail, so getting the same file back shows the
        // stored path was reused.
        server.stop();
        progress.clear();
        assertEquals(file, prepare(progress));
        // No progress callbacks either, since nothing was downloaded.
        assertTrue(progress.isEmpty());
    }

    @Test
    public void aWrongMd5EndsInFailureWithNoFileKept() throws Exception {
        // Loopback on port 0 takes a free port; a backlog of 0 uses the system default.
        HttpServer wrong = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://localhost:" + wrong.getAddress().getPort();
        // The list gives the right size but an MD5 the test expects not to match, so only the
        // checksum step can fail.
        String list = "{\"code\":200,\"msg\":\"ok\",\"result\":[{\"mark\":\"" + MODEL_MARK + "\",\"url\":\"" + base
                + "/m\",\"file_size\":" + MODEL.length + ",\"file_md5\":\"0123456789abcdef0123456789abcdef\",\"file_name\":\"demucs.pt\"}]}";
        wrong.createContext("/", ex -> {
            // Paths ending in getResource get the list; every other path, the listed /m download
            // included, gets the real model bytes.
            byte[] body = ex.getRequestURI().getPath().endsWith("getResource") ? list.getBytes(StandardCharsets.UTF_8) : MODEL;
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        wrong.start();
        // Only wssBase is moved to this server, which is where the resource list is requested.
        APPInfo.AppID.wssBase = base;
        try {
            Object end = prepare(new ArrayList<>());
            assertTrue(String.valueOf(end), end instanceof String && ((String) end).contains("MD5"));
        } finally {
            // stop(0) closes at once, without waiting for open exchanges.
            wrong.stop(0);
        }
        String[] left = new File(context.getFilesDir(), "models").list();
        // A null list means the models folder was never created, which counts as empty too.
        assertEquals(0, left == null ? 0 : left.length);
        assertNull(context.getSharedPreferences("vocal_model_file", 0).getString("file_path", null));
    }

    @Test
    public void kgmMaskIsFetchedUnderItsOwnMarkAndAFailureThrows() throws Exception {
        assertFalse(KgmMaskFileUtil.isV2Exit(context));
        ExecutionException e = assertThrows(ExecutionException.class,
                () -> onWorker(() -> KgmMaskFileUtil.ensureKgmMaskFilePath(context)));
        assertTrue(String.valueOf(e.getCause()), e.getCause().getMessage().contains("APP酷狗KGM掩码文件_V2"));

        byte[] mask = "mask".getBytes(StandardCharsets.UTF_8);
        // The server picks up the new folder without a restart, which the second call depends on.
        put("APP酷狗KGM掩码文件_V2", "kgm_mask_v2.bin", mask);
        String path = onWorker(() -> KgmMaskFileUtil.ensureKgmMaskFilePath(context));
        assertArrayEquals(mask, Files.readAllBytes(new File(path).toPath()));
        // After a successful fetch the check turns true.
        assertTrue(KgmMaskFileUtil.isV2Exit(context));
    }
}
