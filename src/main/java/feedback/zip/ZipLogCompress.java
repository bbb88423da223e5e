/*
 * Packs log files into zip archives and unpacks them with the java.util.zip streams. The
 * LogCompress callbacks compress and decompress work out a target path beside the given file.
 * compress then goes through compressToPath and compressFile, which walk files and directories
 * recursively via addToZip. decompress goes through decompressToDir and decompressFile, which
 * unpack with extractEntries. compressFiles is a separate flat path: it builds one timestamped zip
 * from a list of files and the plain files directly inside listed directories, and reports the
 * outcome as a numeric code paired with the archive path. The only state the class holds is the
 * shared instance handed out by getInstance.
 */
package feedback.zip;

import android.util.Log;

import androidx.core.util.Pair;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import tv.athena.feedback.hide.logupload.logcompress.LogCompress;

import app.log2.Log2;

import static com.dorvarex.velsanor.framework.util.IoUtils.closeQuietly;

public class ZipLogCompress implements LogCompress {

    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    public static ZipLogCompress instance = null;

    /**
     * Synchronized so that concurrent first calls through this method create only one instance.
     */
    public static synchronized ZipLogCompress getInstance() {
        if (instance == null) {
            instance = new ZipLogCompress();
        }
        return instance;
    }

    @Override
    public void compress(File file) throws Exception {
        String fileName = file.getName();
        // The zip name keeps the text before the first dot, so main.log gives main.zip and a.b.log
        // gives a.zip, placed in the same directory as the source.
        String targetFileName = file.getParent() + File.separator
                + fileName.substring(0, fileName.indexOf(".")) + ".zip";
        compressToPath(file, targetFileName);
    }

    @Override
    public void decompress(File file) throws Exception {
        // The archive is unpacked into the directory that contains it.
        String fileName = file.getParent() + File.separator;
        decompressToDir(file, fileName);
    }

    /**
     * Copies one file into a single entry in 1024-byte chunks; the finally block closes the input
     * and the current entry even when copying throws.
     */
    public final void addFileToZip(File file, ZipOutputStream zos, String fileRelativePath) throws Exception {
        BufferedInputStream bis = null;
        try {
            // The prefix is either empty or ends in a slash, so "logs/" plus a.txt gives the entry
            // logs/a.txt.
            zos.putNextEntry(new ZipEntry(fileRelativePath + file.getName()));
            bis = new BufferedInputStream(new FileInputStream(file));
            int readLength;
            byte[] buffer = new byte[1024];
            while ((readLength = bis.read(buffer, 0, 1024)) != -1) {
                zos.write(buffer, 0, readLength);
            }
        } finally {
            if (bis != null) {
                bis.close();
            }
            zos.closeEntry();
        }

    }

    /**
     * A failed delete is only logged, so callers carry on with the file possibly still present.
     */
    public final void deleteFile(File file) {
        if (file.exists()) {
            boolean deleteResult = file.delete();
            if (!deleteResult) {
                Log2.error("feedback_LogZipCompress", "file delete failed");
            }
        }
    }

    /**
     * ZipInputStream.read returns -1 at the end of the current entry, not of the archive, so only
     * that entry's bytes are written; an existing file at the target is overwritten.
     */
    public final void writeStreamToFile(File file, ZipInputStream zin) throws Exception {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            int readLength;
            byte[] bytes = new byte[1024];
            while ((readLength = zin.read(bytes, 0, 1024)) != -1) {
                bufferedOutputStream.write(bytes, 0, readLength);
            }
        } finally {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        }
    }

    /**
     * Each child is added with this directory's name appended to the prefix, so prefix "" and
     * directory logs put the children under logs/, and nested directories recurse through
     * addToZip.
     */
    public final void addDirectoryToZip(File file, ZipOutputStream zos, String fileRelativePath) throws Exception {
        File[] files = file.listFiles();
        // An empty directory yields no file entries, so an entry whose name ends in a slash is
        // written to keep it in the archive.
        if (files.length < 1) {
            zos.putNextEntry(new ZipEntry(fileRelativePath + file.getName() + "/"));
            zos.closeEntry();
        }
        for (File file1 : files) {
            addToZip(file1, zos, fileRelativePath + file.getName() + "/");
        }
    }

    /**
     * Chooses between recursing into a directory and writing a single file entry.
     */
    public final void addToZip(File file, ZipOutputStream zos, String fileRelativePath) throws Exception {
        if (file.isDirectory()) {
            addDirectoryToZip(file, zos, fileRelativePath);
        } else {
            addFileToZip(file, zos, fileRelativePath);
        }
    }

    /**
     * Unpacks every entry under dest and skips any entry whose resolved path lands outside dest.
     */
    public final void extractEntries(File dest, ZipInputStream zin) throws Exception {
        ZipEntry ze;
        String destDirCanonicalPath = dest.getCanonicalPath();
        // Adding the separator makes the prefix check exact: with dest /data/out, the target
        // /data/outside/x does not start with /data/out/ and is rejected.
        String destDirPrefix = destDirCanonicalPath.endsWith(File.separator)
                ? destDirCanonicalPath : destDirCanonicalPath + File.separator;
        while ((ze = zin.getNextEntry()) != null) {
            // An entry named ../x resolves by canonical path to the parent of dest, fails the
            // check below, and is logged and skipped without writing anything.
            String entryName = dest.getPath() + File.separator + ze.getName();
            File destFile = new File(entryName);
            String destFileCanonicalPath = destFile.getCanonicalPath();
            if (!destFileCanonicalPath.equals(destDirCanonicalPath)
                    && !destFileCanonicalPath.startsWith(destDirPrefix)) {
                Log2.error("feedback_LogZipCompress", "decompress SecurityException destFile=" + destFileCanonicalPath + " destDir=" + dest.getPath());
                zin.closeEntry();
                continue;
            }
            // Parent directories are created before writing, because a file entry can arrive
            // without a separate entry for its directory.
            ensureParentDirs(destFile);
            if (ze.isDirectory()) {
                destFile.mkdirs();
            } else {
                Log2.info("feedback_LogZipCompress", "decompress destFile=" + destFileCanonicalPath + " destDir=" + dest.getPath());
                writeStreamToFile(destFile, zin);
            }
            // Each entry is closed before getNextEntry moves on to the next one.
            zin.closeEntry();
        }
    }

    /**
     * Creates missing ancestors from the top down: the recursion first reaches the highest missing
     * directory, then each level calls mkdir while returning, since mkdir creates only one level.
     */
    public final void ensureParentDirs(File childFile) {
        File sourceParentFile = childFile.getParentFile();
        if (!sourceParentFile.exists()) {
            ensureParentDirs(sourceParentFile);
            sourceParentFile.mkdir();
        }
    }

    /**
     * decompress file  to dest
     *
     * @param destFile target dir
     * @param srcFile  source file
     */
    public void decompressFile(File srcFile, File destFile) throws Exception {
        // The checksum wrapper sits under the zip stream, and closing zis in the finally block
        // also closes the file stream beneath it.
        CheckedInputStream cis = new CheckedInputStream(new FileInputStream(srcFile), new CRC32());
        ZipInputStream zis = new ZipInputStream(cis);
        try {
            extractEntries(destFile, zis);
        } finally {
            zis.close();
        }
    }

    /**
     * compress files to target file.
     *
     * @param srcFile  source file
     * @param destFile target zip file
     */
    public void compressFile(File srcFile, File destFile) throws Exception {

        // Entries start from an empty prefix, so a source file a.log becomes the entry a.log and a
        // source directory logs becomes entries under logs/. Closing zos finishes the archive and
        // closes the file stream.
        CheckedOutputStream cos = new CheckedOutputStream(new FileOutputStream(destFile), new CRC32());
        ZipOutputStream zos = new ZipOutputStream(cos);

        try {
            addToZip(srcFile, zos, "");

            zos.flush();
        } finally {
            zos.close();
        }
    }

    /**
     * createNewFile returns false when the file already exists, which is only logged; an
     * IOException is passed on to the caller.
     */
    public final void createZipFile(File zipFile) throws IOException {
        boolean crateResult = zipFile.createNewFile(); // 创建zip文件
        if (!crateResult) {
            Log2.error("feedback_LogZipCompress", "create new file failed");
        }
    }

    /**
     * @param files         文件列表
     * @param uid           手机用户ID
     * @param outFolderPath 压缩文件的存放路径
     * @return Pair<Integer, String> 压缩结果和压缩文件路径
     */
    public Pair<Integer, String> compressFiles(List<File> files, long uid, String outFolderPath) {
        // An empty list returns -1012 with an empty path; every failure result pairs a negative
        // code with "", and success pairs 0 with the archive's absolute path.
        if (files.isEmpty()) {
            return new Pair<>(-1012, "");
        }
        String zipFilePath;
        File zipFile;

        // A uid of 0 is written as unknown. For example, uid 42 gives outFolderPath/Android_42_
        // followed by the current time to the second and .zip, formatted in the device's default
        // time zone.
        if (uid == 0L) {
            zipFilePath = outFolderPath + File.separator + "Android_unknown_userId_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis()) + ".zip";
        } else {
            zipFilePath = outFolderPath + File.separator + "Android_" + uid + "_" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(System.currentTimeMillis()) + ".zip";
        }
        zipFile = new File(zipFilePath);

        // zip文件的输出流
        FileOutputStream fos;
        // zip文件对象的输出流
        ZipOutputStream zos;
        // 待压缩文件的输入流
        FileInputStream in;

        int len;
        // One buffer is reused for every file, since each copy finishes before the next file
        // starts.
        byte[] buffer = new byte[1024];
        // 在压缩之前先删除文件
        deleteFile(zipFile);
        // 1. 创建zip文件
        try {
            // Any archive with the same name is deleted first so the file starts fresh; only an
            // IOException stops the method here, with -101.
            createZipFile(zipFile);
        } catch (IOException e) {
            Log.e("feedback_LogZipCompress", "printStackTrace", e);
            Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles zipFile.createNewFile()", e);
            return new Pair<>(-101, "");
        }
        // 2. 根据zip文件实例化zip文件的输出流
        try {
            // Opening the stream creates or truncates the file; if it cannot be opened the method
            // returns -102.
            fos = new FileOutputStream(zipFilePath);
        } catch (FileNotFoundException e) {
            Log.e("feedback_LogZipCompress", "fos = new FileOutputStream(zipPath)", e);
            Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles fos = new FileOutputStream(zipPath)", e);
            return new Pair<>(-102, "");
        }
        // 3. 创建zip文件对象的输出流
        zos = new ZipOutputStream(fos);

        // Names added so far across all inputs. Entries carry only the bare file name and
        // ZipOutputStream rejects a repeated entry name, so a later file whose name was already
        // added is logged and skipped.
        List<String> duplicateFileNames = new ArrayList<>();

        // 循环遍历待压缩文件列表
        for (File file : files) {

            // Null or missing items in the list are skipped silently, with no error code.
            if (null != file && file.exists()) {
                //是文件夹
                if (file.isDirectory()) {
                    // Only the plain files directly inside a listed directory are added, flattened
                    // to their bare names; its subdirectories are neither added nor searched.
                    File[] directoryFiles = file.listFiles();
                    for (File directoryFile : directoryFiles) {
                        if (!directoryFile.isDirectory()) {
                            if (duplicateFileNames.contains(directoryFile.getName())) {
                                Log2.error("feedback_LogZipCompress", "compressFiles duplicate entry!");
                                continue;
                            }
                            duplicateFileNames.add(directoryFile.getName());

                            // 4. 为当前循环的文件创建zip文件入口
                            ZipEntry ze = new ZipEntry(directoryFile.getName());
                            try {
                                zos.putNextEntry(ze);
                            } catch (IOException e) {
                                Log.e("feedback_LogZipCompress", "printStackTrace", e);
                                Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles zos.putNextEntry(ze)", e);
                                // Each failure closes the zip stream, deletes the partial archive
                                // and returns a code for the step that failed: -103 to -106 for
                                // files found in a directory, -107 to -1010 for files listed
                                // directly.
                                closeQuietly(zos);
                                deleteFile(zipFile);
                                return new Pair<>(-103, "");
                            }
                            // 5. 为当前循环对应的文件实例化输入流
                            try {
                                in = new FileInputStream(directoryFile);
                            } catch (FileNotFoundException e) {
                                Log.e("feedback_LogZipCompress", "printStackTrace", e);
                                Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles in = new FileInputStream(f)", e);
                                closeQuietly(zos);
                                deleteFile(zipFile);
                                return new Pair<>(-104, "");
                            }
                            // 6. 将当前文件的内容使用zip文件对象的输出流输出，即完成当前文件的压缩了。
                            try {
                                // read returns -1 at end of file, so the test for a positive count
                                // ends the copy.
                                while ((len = in.read(buffer)) > 0) {
                                    zos.write(buffer, 0, len);
                                }
                            } catch (IOException e) {
                                Log.e("feedback_LogZipCompress", "printStackTrace", e);
                                Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles zos.write(buffer, 0, len)", e);
                                closeQuietly(in);
                                closeQuietly(zos);
                                deleteFile(zipFile);
                                return new Pair<>(-105, "");
                            }
                            // 7. 关闭当前文件的输入流，进而进行下一次循环
                            try {
                                in.close();
                            } catch (IOException e) {
                                Log.e("feedback_LogZipCompress", "printStackTrace", e);
                                Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles in.close()", e);
                                closeQuietly(zos);
                                deleteFile(zipFile);
                                return new Pair<>(-106, "");
                            }
                        }
                    }
                } else {
                    if (duplicateFileNames.contains(file.getName())) {
                        Log2.error("feedback_LogZipCompress", "compressFiles duplicate entry!");
                        continue;
                    }
                    duplicateFileNames.add(file.getName());

                    // 4. 为当前循环的文件创建zip文件入口
                    ZipEntry ze = new ZipEntry(file.getName());
                    try {
                        zos.putNextEntry(ze);
                    } catch (IOException e) {
                        Log.e("feedback_LogZipCompress", "printStackTrace", e);
                        Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles zos.putNextEntry(ze)", e);
                        closeQuietly(zos);
                        deleteFile(zipFile);
                        return new Pair<>(-107, "");
                    }
                    // 5. 为当前循环对应的文件实例化输入流
                    try {
                        in = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        Log.e("feedback_LogZipCompress", "printStackTrace", e);
                        Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles in = new FileInputStream(file)", e);
                        closeQuietly(zos);
                        deleteFile(zipFile);
                        return new Pair<>(-108, "");
                    }
                    // 6. 将当前文件的内容使用zip文件对象的输出流输出，即完成当前文件的压缩了。
                    try {
                        while ((len = in.read(buffer)) > 0) {
                            zos.write(buffer, 0, len);
                        }
                    } catch (IOException e) {
                        Log.e("feedback_LogZipCompress", "printStackTrace", e);
                        Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles zos.write(buffer, 0, len)", e);
                        closeQuietly(in);
                        closeQuietly(zos);
                        deleteFile(zipFile);
                        return new Pair<>(-109, "");
                    }
                    // 7. 关闭当前文件的输入流，进而进行下一次循环
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e("feedback_LogZipCompress", "printStackTrace", e);
                        Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles in.close()", e);
                        closeQuietly(zos);
                        deleteFile(zipFile);
                        return new Pair<>(-1010, "");
                    }
                }
            }
        }
        // 9. 关闭zip文件对象的输出流，至此，源文件列表中的文件均已压缩添加到zip文件对象的输出流中，此代码执行完之后，就会在您设定的路径下产生zip压缩文件了。
        try {
            // closeEntry ends the last open entry before close writes out the archive; a failure
            // here returns -1011 and, unlike the earlier failures, leaves the zip file on disk.
            zos.closeEntry();
            zos.close();
        } catch (IOException e) {
            Log.e("feedback_LogZipCompress", "printStackTrace", e);
            Log2.errorWithThrowable("feedback_LogZipCompress", "compressFiles zos.closeEntry()", e);
            closeQuietly(zos);
            return new Pair<>(-1011, "");
        }
        return new Pair<>(0, zipFile.getAbsolutePath());
    }

    /**
     * Wraps the directory path in a File and unpacks into it.
     */
    public void decompressToDir(File srcFile, String destDir) throws Exception {
        File destFile = new File(destDir);
        decompressFile(srcFile, destFile);
    }

    /**
     * Wraps the target path in a File and writes the archive there.
     */
    public void compressToPath(File srcFile, String destPath) throws Exception {
        File destFile = new File(destPath);
        compressFile(srcFile, destFile);
    }
}
