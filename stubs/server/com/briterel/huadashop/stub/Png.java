/*
 * Part of the stand-in backend (see Backend): draws the PNGs it serves, a plain placeholder for
 * an image with no file behind it, and captcha pictures that show their digits.
 */
package com.briterel.huadashop.stub;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Png {

    /** Digits 0-9 in a 3x5 grid, one row of 3 bits per entry. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** A solid square whose colour depends on the path, so different pictures look different. */
    static byte[] placeholder(String path) {
        int rgb = 0x808080 | (path.hashCode() & 0x7f7f7f);
        int[] pixels = new int[64 * 64];
        java.util.Arrays.fill(pixels, rgb);
        return encode(64, 64, pixels);
    }

    /** The text (digits) in dark grey on a light background, 8 px per grid cell. */
    public static byte[] captcha(String text) {
        int cell = 8, w = (text.length() * 4 + 1) * cell, h = 7 * cell;
        int[] pixels = new int[w * h];
        java.util.Arrays.fill(pixels, 0xF0F0F0);
        for (int i = 0; i < text.length(); i++) {
            int[] rows = DIGITS[text.charAt(i) - '0'];
            for (int r = 0; r < 5; r++) {
                for (int c = 0; c < 3; c++) {
                    if ((rows[r] >> (2 - c) & 1) == 1) {
                        for (int y = 0; y < cell; y++) {
                            for (int x = 0; x < cell; x++) {
                                pixels[((r + 1) * cell + y) * w + (i * 4 + 1 + c) * cell + x] = 0x333333;
                            }
                        }
                    }
                }
            }
        }
        return encode(w, h, pixels);
    }

    private static byte[] encode(int w, int h, int[] rgb) {
        byte[] raw = new byte[h * (w * 3 + 1)];
        int k = 0;
        for (int y = 0; y < h; y++) {
            raw[k++] = 0;
            for (int x = 0; x < w; x++) {
                int p = rgb[y * w + x];
                raw[k++] = (byte) (p >> 16);
                raw[k++] = (byte) (p >> 8);
                raw[k++] = (byte) p;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes();
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
