/*
 * Blurs a bitmap in software with two box passes. blur copies the pixels into an int array, and
 * boxBlur averages along rows into a temporary array and then along columns back into that array.
 * The result is written into the bitmap.
 */
package cn.belletor.cig.uair2.util;

import android.graphics.Bitmap;

/**
 * 不用RenderScript的模糊: 在水平和垂直方向各做一次半径为radius的均值模糊.
 */
public class BitmapBlur {

	/**
	 * @param canReuseInBitmap true时直接改写传入的位图, 否则在副本上模糊
	 */
	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		boxBlur(pix, tmp, w, h, radius, 1, w);
		// The second pass swaps len and lines and uses step w, so each line is a column: with w=3,
		// column 1 reads indices 1, 4 and 7.
		boxBlur(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** 沿一个方向的均值模糊: len个像素一行, 共lines行; step是行内相邻像素的间距, lineStep是行间距. */
	private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the ends and n counts the pixels actually summed: with
				// r=2 at i=0, only k=0..2 are read and n=3.
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
