package com.bravotra.viwooaudioformat.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the device's native vocal separation runtime (the native-lib / jxmAudioAnalysis-ndk
 * libraries that NativeLibraryLoader loads, which run the demucs.pt model). This host has neither
 * the libraries nor a model runtime, so this plain replacement only keeps the call SeparateService
 * makes: it refuses when the model file is missing, and splits a 16-bit stereo PCM WAV by its own
 * samples: vocals are what the two channels share (mid = (L+R)/2 on both channels), the
 * accompaniment is what differs (side = (L-R)/2), in the same phase on both channels, so that a
 * mono output keeps it.
 */
public final class VocalSeparator {

    private VocalSeparator() {
    }

    public static void separate(String modelPath, String inputWav, String vocalsWav, String accompanimentWav)
            throws IOException {
        File model = modelPath == null ? null : new File(modelPath);
        if (model == null || !model.isFile() || model.length() == 0) {
            throw new FileNotFoundException("model file missing: " + modelPath);
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(inputWav)));
             OutputStream vocals = new BufferedOutputStream(new FileOutputStream(vocalsWav));
             OutputStream accompaniment = new BufferedOutputStream(new FileOutputStream(accompanimentWav))) {
            byte[] id = new byte[4];
            in.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                throw new IOException("not a WAV file: " + inputWav);
            }
            in.skipBytes(8);
            byte[] fmt = null;
            long dataSize;
            while (true) {
                in.readFully(id);
                long size = Integer.toUnsignedLong(readLe(in, 4));
                String chunk = new String(id, "US-ASCII");
                if ("data".equals(chunk)) {
                    dataSize = size;
                    break;
                }
                if ("fmt ".equals(chunk)) {
                    fmt = new byte[(int) size];
                    in.readFully(fmt);
                } else {
                    in.skipBytes((int) (size + (size & 1)));
                }
            }
            if (fmt == null || le(fmt, 0, 2) != 1 || le(fmt, 2, 2) != 2 || le(fmt, 14, 2) != 16) {
                throw new IOException("need 16-bit stereo PCM: " + inputWav);
            }
            long frames = Math.min(dataSize, new File(inputWav).length()) / 4;
            writeHeader(vocals, le(fmt, 4, 4), frames * 4);
            writeHeader(accompaniment, le(fmt, 4, 4), frames * 4);
            byte[] frame = new byte[4];
            for (long i = 0; i < frames; i++) {
                in.readFully(frame);
                int l = (short) le(frame, 0, 2);
                int r = (short) le(frame, 2, 2);
                int mid = (l + r) / 2;
                writeLe(vocals, mid, 2);
                writeLe(vocals, mid, 2);
                int side = (l - r) / 2;
                writeLe(accompaniment, side, 2);
                writeLe(accompaniment, side, 2);
            }
        }
    }

    private static void writeHeader(OutputStream out, int sampleRate, long dataSize) throws IOException {
        out.write("RIFF".getBytes("US-ASCII"));
        writeLe(out, (int) (36 + dataSize), 4);
        out.write("WAVEfmt ".getBytes("US-ASCII"));
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 2, 2);
        writeLe(out, sampleRate, 4);
        writeLe(out, sampleRate * 4, 4);
        writeLe(out, 4, 2);
        writeLe(out, 16, 2);
        out.write("data".getBytes("US-ASCII"));
        writeLe(out, (int) dataSize, 4);
    }

    private static int le(byte[] b, int off, int n) {
        int v = 0;
        for (int i = n - 1; i >= 0; i--) {
            v = (v << 8) | (b[off + i] & 0xFF);
        }
        return v;
    }

    private static int readLe(DataInputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        return le(b, 0, n);
    }

    private static void writeLe(OutputStream out, int v, int n) throws IOException {
        for (int i = 0; i < n; i++) {
            out.write(v >> (8 * i));
        }
    }
}
