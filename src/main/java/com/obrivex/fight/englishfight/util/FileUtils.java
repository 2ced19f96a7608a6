/*
 * Static helpers for files on disk and in the app's assets: measuring, copying, deleting, saving
 * bytes and reading text. Copies stream through a 1024-byte buffer. copyDirectory walks a folder
 * tree and calls copyFile for each plain file, and deleteFile hands the path to deleteRecursively,
 * which removes children before their parent. Apart from copyFile, which throws, failures are
 * printed or logged rather than thrown, so callers see them only as a -1, null or empty return, or
 * not at all. The text readers join lines with no separators.
 */
package com.obrivex.fight.englishfight.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * Sums file lengths under a directory, descending into subdirectories. For a plain file or a
	 * directory that cannot be listed, listFiles gives null, so the result is 0 rather than the
	 * file's own length.
	 */
	public static long getSize(File file) {
		long size = 0;
		File flist[] = file.listFiles();
		if (flist != null) {
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		}
		return size;
	}

	/**
	 * 复制文件
	 * 
	 * @param src
	 *            源文件
	 * @param des
	 *            新文件目标地址
	 * @throws IOException
	 */
	public static void copyFile(File src, String des) throws IOException {

		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			// FileOutputStream creates des, or truncates an existing file at that path.
			out = new FileOutputStream(des);
			byte[] data = new byte[1024];
			int len = 0;

			// read returns the count it actually filled, which can be under 1024 on the last
			// chunk, so only that many bytes are written.
			while ((len = in.read(data)) != -1) {
				out.write(data, 0, len);
			}

		} finally {
			// Errors while closing are logged, not thrown. An exception from the copy itself still
			// propagates after this block runs.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException ex) {
				Log.e("FileUtil", "", ex);
			}
		}
	}

	/**
	 * 复制文件夹
	 * 
	 * @param oldPath
	 *            原文件夹
	 * @param newPath
	 *            新文件夹
	 * @return 成功返回0 失败返回-1
	 */
	public static int copyDirectory(String oldPath, String newPath) {

		// newPath must end with a separator, since names are appended directly: "/b/" + "x.txt"
		// gives "/b/x.txt". Returns -1 when oldPath is missing or cannot be listed, or when a
		// file copy fails; failed file copies are also printed.
		File file = new File(oldPath);

		if (!file.exists())
			return -1;
		File[] files = file.listFiles();
		if (files == null)
			return -1;
		int result = 0;
		File dir2 = new File(newPath);

		if (!dir2.exists()) {
			dir2.mkdirs();
		}

		// A failing entry sets result to -1 but the loop goes on, so every remaining entry is
		// still tried. Example: copying "/a/" to "/b/" with a subfolder c recurses with "/a/c/"
		// and "/b/c/".
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				if (copyDirectory(files[i].getPath() + "/", newPath
						+ files[i].getName() + "/") != 0) {
					result = -1;
				}
			} else {
				try {
					copyFile(new File(files[i].getPath()), newPath
							+ files[i].getName());
				} catch (IOException e) {
					e.printStackTrace();
					result = -1;
				}
			}
		}
		return result;
	}

	/**
	 * Removes a file or a whole tree. A missing path does nothing after the first log line. Any
	 * exception is caught and reported through CommonUtil.logUserInfo instead of reaching the
	 * caller.
	 */
	public static void deleteFile(String srcFileName) {
		try {
			LogUtils.logInfo("解压的文件路径--删除：", srcFileName);
			File file = new File(srcFileName);
			if (file.exists()) {
				deleteRecursively(file);
				LogUtils.logInfo("FileUtil", "<" + srcFileName + ">文件删除成功");
			}
		} catch (Exception ex) {
			CommonUtil.logUserInfo("删除的 <" + srcFileName + "> 异常: " + ex.getMessage());
		}
	}

	public static boolean isFileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * Returns the text after the last '/', so "dir/sub/a.zip" gives "a.zip". With no '/', lpos is
	 * -1 and the whole string is returned.
	 */
	public static String getFileName(String msUrl){
		int lpos = msUrl.lastIndexOf("/");
		String fileName = msUrl.substring(lpos + 1);
		return fileName;
	}

	/**
	 * Example: "dir/lesson.zip" has lpos 3 and rpos 10, giving "lesson". If ".zip" is absent, rpos
	 * is -1 and substring throws StringIndexOutOfBoundsException.
	 */
	public static String getFileNameWithoutZip(String msUrl){
		int lpos = msUrl.lastIndexOf("/");
		int rpos = msUrl.lastIndexOf(".zip");
		String fileName = msUrl.substring(lpos + 1, rpos);
		return fileName;
	}

	public static void copyAssets(Context context, String filePath,String savePath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			// list returns the names of entries below filePath. A non-empty result is treated as a
			// directory; an empty one is taken as a single file to open.
			String fileNames[] = context.getAssets().list(filePath);//获取assets目录下的所有文件及目录名
			if (fileNames.length > 0) {//如果是目录
				File file = new File(savePath);
				if( !file.exists() ){
					file.mkdirs();
				}

				for (String fileName : fileNames) {
					// At the assets root filePath is "", so the child path is the bare name rather
					// than one starting with a separator.
					if (!filePath.equals("")) {//如果filePath不等于""，即子目录
						copyAssets(context,filePath + File.separator + fileName,savePath + File.separator + fileName);
					} else {//如果是一级目录
						copyAssets(context, fileName, savePath + File.separator + fileName);
					}
				}
			} else {//如果是文件
				LogUtils.logInfo("FileUtil", "ExternalStorageDirectory : " + savePath );
				File file = new File(savePath);
				in = context.getAssets().open(filePath);
				out = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int byteCount=0;
				while((byteCount=in.read(buffer))!=-1) {
					//循环从输入流读取 buffer字节
					//将读取的输入流写入到输出流
					out.write(buffer, 0, byteCount);
				}
			}
		} catch (IOException e) {
			// IOExceptions, including a failure to open the asset, are printed and not rethrown,
			// and the caller gets no signal.
			e.printStackTrace();
		}finally{
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {

			}
		}
	}

	/**
	 * Deletes children before the directory itself, because File.delete fails on a non-empty
	 * directory. If a directory cannot be listed, the method returns early and leaves it in place.
	 */
	public static void deleteRecursively(File path) {
		if (!path.exists()) {
			return;
		}
		if (path.isFile())
			path.delete();
		else if (path.isDirectory()) {
			File[] files = path.listFiles();
			if (files == null) {
				return;
			}

			for (int i = 0; i < files.length; i++) {
				deleteRecursively(files[i]);
			}
		}
		path.delete();
	}

	/**
	 * 保存到指定目录
	 *
	 * @param buffers
	 */
	public static File saveBytes(String fileUrl, byte[] buffers) {
		// Returns null for an empty path, null data or a failed write.
		if (TextUtils.isEmpty(fileUrl) || buffers == null) {
			return null;
		}
		File localSelectFile = new File(fileUrl);

		// 新建一个此文件的对象，如果此文件不存在，则根据path创建此目录
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;

		try {
			// Parent directories are created first so that createNewFile has a place to put the
			// file. An existing file is kept, and the stream below overwrites its contents.
			if (!localSelectFile.exists()) {
				File dir = localSelectFile.getParentFile();
				dir.mkdirs();
				localSelectFile.createNewFile();
			}
			fos = new FileOutputStream(localSelectFile);
			bos = new BufferedOutputStream(fos);
			bos.write(buffers);
			bos.flush();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closing the BufferedOutputStream also closes the FileOutputStream it wraps.
			try {
				if (bos != null) {
					bos.flush();
					bos.close();
				}

			} catch (Exception e) {
			}
		}
		return localSelectFile;
	}

	/**
	 * Lines are appended without separators, so a file holding "a\nb" reads as "ab". A missing
	 * file yields "", and on an IOException the text read so far is returned.
	 */
	public static String readFile(String filePath) {
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bufferedReader = null;
		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		try {
			File file = new File(filePath);
			if(!file.exists()){
				return "";
			}

			inputStream = new FileInputStream(file);
			// No charset is given, so the platform default is used to decode the bytes.
			inputStreamReader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(inputStreamReader);
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try {
				if(bufferedReader != null){
					bufferedReader.close();
				}
				if(inputStream != null){
					inputStream.close();
				}
				if(inputStreamReader != null){
					inputStreamReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Joins lines the same way as readFile. An asset that cannot be opened is printed and yields
	 * "".
	 */
	public static String readAssetFile(Context context, String assetPath) {
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bufferedReader = null;
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(context.getAssets().open(assetPath));
			bufferedReader = new BufferedReader(inputStreamReader);
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try {
				if(bufferedReader != null){
					bufferedReader.close();
				}
				if(inputStreamReader != null){
					inputStreamReader.close();
				}
			} catch (Exception e) {
			}
		}
		return stringBuilder.toString();
	}
}
