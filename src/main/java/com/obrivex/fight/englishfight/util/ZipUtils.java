/*
 * Extracts a zip archive entry by entry into a directory and refuses any entry whose canonical
 * path falls outside it. It then deletes the archive. Unless asked only to delete, it first copies
 * the folder named after the archive up into the output directory and removes that folder. Returns
 * 0 on success and -1 when there is no first entry or an I/O step fails.
 */
package com.obrivex.fight.englishfight.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
	
	/**
	 * Names are joined to the directory by plain concatenation, so the directory should end with a
	 * separator; an entry such as "../x" resolves outside the base and is rejected.
	 */
	private static File entryFile(String outputDirectory, String name) throws IOException {
		File file = new File(outputDirectory + name);
		String base = new File(outputDirectory).getCanonicalPath();
		String path = file.getCanonicalPath();
		if (!path.equals(base) && !path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
			throw new IOException("Zip entry outside target directory: " + name);
		}
		return file;
	}

	public static int unzipFile(String zipFileName, String outputDirectory, int deleteOrCopy) {

		LogUtils.logInfo("ZIP", "解压的文件路径：" + zipFileName);
		LogUtils.logInfo("ZIP", "解压的文件路径目的地：" + outputDirectory);

		FileInputStream zipF = null;
		FileOutputStream out = null;
		ZipInputStream in = null;
		try {

			zipF = new FileInputStream(zipFileName);

			in = new ZipInputStream(zipF);
			ZipEntry z = in.getNextEntry();

			if (z == null) {
				LogUtils.logInfo("ZIP", "解压失败，检查路径是否正确：" + zipFileName);
				return -1;
			}

			while (z != null) {

				String name = z.getName();
				if (!z.isDirectory()) {
					LogUtils.logVerbose("ZIP", outputDirectory + name);
					File file = entryFile(outputDirectory, name);

					if (!file.exists()) {
						LogUtils.logVerbose("ZIP", "Create the file:" + outputDirectory + name);
						file.getParentFile().mkdirs();
						file.createNewFile();
					}

					// The stream is reassigned for each entry and closed after copying. read
					// returns -1 at the end of the current entry, not of the archive.
					out = new FileOutputStream(file);

					byte[] buffer = new byte[1024];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
					out.flush();
					out.close();
				} else {
					// Directory entry names end with a slash, which is dropped before resolving.
					String fileMk = name.substring(0, name.length() - 1);
					File folder = entryFile(outputDirectory, fileMk);
					folder.mkdirs();
				}
				z = in.getNextEntry();
			}
			// 2: only remove the archive; otherwise flatten the extracted folder into the output directory
			if (deleteOrCopy == 2) {
				FileUtils.deleteFile(zipFileName);
				LogUtils.logInfo("ZIP", "删除完成");
			} else {
				LogUtils.logInfo("ZIP", "解压完成");

				String fileNameWithoutZip = FileUtils.getFileNameWithoutZip(zipFileName);

				LogUtils.logInfo("ZIP", "解压后文件夹名： " + fileNameWithoutZip);
				if (fileNameWithoutZip != null) {
					FileUtils.copyDirectory(outputDirectory + fileNameWithoutZip + "/" , outputDirectory);
					LogUtils.logInfo("ZIP", "拷贝完成");
				}
				String fileDir = outputDirectory + fileNameWithoutZip + "/";
				FileUtils.deleteFile(fileDir);
				FileUtils.deleteFile(zipFileName);

				LogUtils.logInfo("ZIP", "删除完成");
			}
		} catch (IOException ex) {
			CommonUtil.logUserInfo("解压" + zipFileName + "失败:" + ex.getMessage());
			return -1;
		} finally {
			// Each close has its own guard, so one failure does not skip the rest.
			try {
				if (in != null){
					in.close();
				}
			} catch (Exception ex) {
			}

			try {
				if (zipF != null){
					zipF.close();
				}
			} catch (Exception ex) {
			}

			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (Exception ex) {
			}
		}

		return 0;
	}
}
