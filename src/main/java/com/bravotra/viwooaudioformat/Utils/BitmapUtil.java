package com.bravotra.viwooaudioformat.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class BitmapUtil {
	/**
	 * 图片转换为byte[]
	 * @param bitmap
	 * @return
	 */
	public static byte[] getByteFromBitmap(Bitmap bitmap) {
		// Starts as a PNG at full quality; each retry is a JPEG (PNG ignores the quality) whose quality
		// is lowered by 10 after the retry.
		int quality=100;
		ByteArrayOutputStream baos = null;
		byte[] bytes = null;		
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
			//判断压缩后的位图大小
			while (baos.toByteArray().length/1024 > 350) {
				baos.reset();//清空baos
				    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩options%，把压缩后的数据存放到baos中
				    quality -= 10;
				}
			baos.flush();
			// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
			// the data.
			baos.close();
			//封装 bytes
			bytes = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// This is null only if an IOException was thrown.
		return bytes;
	}
	

	/**
	 * byte[]转换为Bitmap
	 * @param bytes
	 * @return
	 */
	public static Bitmap getBitmapFromByte(byte[] bytes) {
		Bitmap result= null;
        try {
        	BitmapFactory.Options options=new BitmapFactory.Options();
            options.inSampleSize=1;
            InputStream inputStream=new ByteArrayInputStream(bytes);
            // An inSampleSize of 1 decodes at full size. decodeStream returns null for data it
            // cannot decode, and then the result is null.
            SoftReference<Bitmap> softRef=new SoftReference<Bitmap>(BitmapFactory.decodeStream(inputStream, null, options));
            result=softRef.get();
            inputStream.close();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        return result;
	}
}
