/*
 * Reads and writes whole text files, and zips and unzips files. Text I/O goes through one shared
 * instance from getInstance that caches the contents of files whose path contains a name from a
 * fixed list. LoadFile serves from that cache or reads the disk and caches the result, SaveFile
 * writes and updates only entries already cached, and ReFreshCacheFile re-reads a cached file by
 * its short name. The static zip methods do not touch the cache. The two-argument fileToZip packs
 * the top-level files of one directory, the three-argument one packs whole trees via
 * traverseFiles, and deCompress extracts entries that stay inside the target.
 */
package com.syvitix.tdxUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.http.util.EncodingUtils;

public class tdxFileOp 
{
	/**
	 * Created lazily by getInstance. The constructor is public too, and each instance keeps its
	 * own cache.
	 */
	private static tdxFileOp singleInstance = null;
	/**
	 * Full file path to its text, holding only paths that matched a name in mListCacheFile.
	 */
	private HashMap<String, String> mFileMap = new HashMap<String, String>();

	/**
	 * Cache-list name to the full path cached under it, so ReloadCacheFile can find an entry by
	 * short name.
	 */
	private HashMap<String, String> mFileNameMap = new HashMap<String, String>();

	private ArrayList<String> mListCacheFile; 
	
	public static tdxFileOp getInstance()
	{
		if (singleInstance == null)
		{
			singleInstance = new tdxFileOp();
		}
		return singleInstance;
	}

	public static final String CACHEFILE_BINDINFO = "bindinfo.xml";
	// 文件缓存初始化
	public tdxFileOp()
	{
		initCacheFileList();
	}
	private void initCacheFileList() 
	{
		mListCacheFile = new ArrayList<String>();
		mListCacheFile.add(CACHEFILE_BINDINFO);
	}
	//文件缓存
	private void CacheFile(String strFilePath,String strData)
	{
		// The first load of a path wins here; later changes reach the cache only through
		// RefreshCacheFile or ReloadCacheFile.
		if ( mFileMap.containsKey(strFilePath)) //已经存在
		{
			return;
		}

		int ix=0;
		int iCnt=mListCacheFile.size();
		for(ix=0; ix<iCnt; ++ix)
		{
			String strName=mListCacheFile.get(ix);
			// Substring match, so "/data/bindinfo.xml" and "/x/bindinfo.xml.bak" both qualify; the
			// first matching name stops the loop.
			if ( strFilePath.contains(strName) )
			{
				mFileNameMap.put(strName, strFilePath);
				mFileMap.put(strFilePath,strData);
				break;
			}
		}
	}
	//获取缓存
	private String GetCacheFile(String strFilePath )
	{
		return mFileMap.get(strFilePath);
	}
	//更新缓存
	private void RefreshCacheFile(String strFilePath,String strNewData)
	{
		
		// Only replaces existing entries, so a file saved before it was ever loaded stays
		// uncached.
		if ( !mFileMap.containsKey(strFilePath)) //不存在
		{
			return;
		}
		int ix=0;
		int iCnt=mListCacheFile.size();
		for(ix=0; ix<iCnt; ++ix)
		{
			String strName=mListCacheFile.get(ix);
			if ( strFilePath.contains(strName) )
			{
				mFileMap.put(strFilePath,strNewData);
				break;
			}
		}
	}

	private void ReloadCacheFile(String strName)
	{
		String strFilePath = mFileNameMap.get(strName);
		if ( strFilePath==null )
		{
			return ;
		}

		if ( !mFileMap.containsKey(strFilePath)) //不存在
		{
			return;
		}

		File urlFile = new File(strFilePath);
		try {
			FileInputStream inStream = new FileInputStream(urlFile);
			// The buffer is sized from available() and read in one call, then decoded as UTF-8.
			int length = inStream.available();
			byte bytes[] = new byte[length];
			inStream.read(bytes);
			String strData = EncodingUtils.getString(bytes, "UTF-8");
			inStream.close();
			// On a read failure the old cached text is kept.
			mFileMap.put(strFilePath, strData);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String LoadFile(String strFilePath)
	{
		String strFileData = GetCacheFile(strFilePath);
		// A cached empty string counts as a miss, and the file is read again.
		if ( strFileData !=null && !strFileData.isEmpty())
		{
			return strFileData;
		}

		File urlFile = new File(strFilePath);
		try {
			FileInputStream inStream = new FileInputStream(urlFile);
			int length = inStream.available();
			byte bytes[] = new byte[length];
			inStream.read(bytes);
			strFileData = EncodingUtils.getString(bytes, "UTF-8");
			inStream.close();
			// Stored only if the path matches a cache-list name.
			CacheFile(strFilePath, strFileData);
			return strFileData;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Returns "" rather than null on any failure, so a missing file looks the same as an empty
		// one.
		return "";
	}

	public int SaveFile(String strFilePath,String strData ) 
	{
		File urlFile = new File(strFilePath);
		try {
			FileOutputStream outStream = new FileOutputStream(urlFile);
			outStream.write(strData.getBytes());
			outStream.close();
			RefreshCacheFile(strFilePath, strData);
			// Returns 1 on success and 0 on failure; on failure the cache is left unchanged.
			return 1;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void ReFreshCacheFile(String strName)
	{
		// Re-reads a cached file from disk after it was changed without SaveFile; names that were
		// never cached are ignored.
		ReloadCacheFile(strName); 
	}

    /**
     * 文件转化为Zip
     * @param path 要压缩的文件路径（可以是单个文件的路径，也可以是文件夹路径）
     * @param upZipPath 压缩的Zip文件（值参数：格式为.zip）
     * @return 返回写入压缩流的原始字节总数,压缩错误返回-1
     */
    public long fileToZip(String path, String upZipPath) {
        //获取压缩文件夹下的所有子文件名（压缩时只压缩带压缩文件夹下的面的所有文件，该文件夹这一层不进行压缩）
        File f=new File(path);
        // Returns -1 for a missing path or an empty directory.
        if(!f.exists())
            return -1;
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        int byteSum = 0;//计算：输入流写入缓冲区的总字节数（压缩前）。
        File[] fList;
        //获取该文件目录文件数
        if(!f.isDirectory()){
            fList=new File[]{f};
        }else{
            fList=f.listFiles();
            if(null == fList||fList.length==0){
                return -1;
            }
            //删除目录下已有的zip文件
            for (File file2 : fList) {
                // Removes existing .zip files from the source directory before packing.
                if(file2.getName().endsWith(".zip"))
                    file2.delete();
            }
        }
        try {
            //创建压缩输出流
            File zipFile = new File(upZipPath);
            fos = new FileOutputStream(zipFile);
            zos = new ZipOutputStream(new BufferedOutputStream(fos));
            byte[] bs = new byte[1024];
            //创建压缩数据缓冲输入流
            BufferedInputStream bis;
            //循环压缩文件夹下的所有文件
            for (int i = 0; i < fList.length; i++) {
                // Subdirectories are skipped, so only top-level files are packed.
                if(fList[i].isDirectory())
                    continue;
                //写入一个entry到zip文件中，即：将该文件加入到zip文件中（参数为：文件名，解压还原后的文件名一致）
                zos.putNextEntry(new ZipEntry(fList[i].getName()));
                bis =  new BufferedInputStream(new FileInputStream(fList[i]), bs.length);
                while( true ) {
                    int bytesRead = bis.read(bs);
                    if(bytesRead == -1)
                        break;
                    zos.write(bs, 0, bytesRead);
                    // Counts uncompressed bytes; the archive size is not returned.
                    byteSum += bytesRead;
                }
                //最好在这里关闭输入流，这样可以节约打开文件的最大数量
                bis.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Any failure yields -1, even after some entries have been written.
            byteSum = -1;
        } catch (IOException e) {
            e.printStackTrace();
            byteSum = -1;
        }finally{
            try {
                // Closing zos finishes the archive and also closes the buffered stream and fos
                // beneath it.
                if(zos != null)
                    zos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byteSum;
    }

	/**
	 * 文件转化为Zip
	 * @param files 要压缩的文件数组（相对于baspath）
	 * @param baspath 文件所在的基础路径，zip内的条目名去掉该前缀
	 * @param upZipPath 压缩的Zip文件
	 * @return 写入压缩流的原始字节总数,压缩错误返回-1
	 */
	public static int fileToZip(String []files,String baspath,String upZipPath) {
		if(files==null)
			return -1;
		List<String> list = new ArrayList<String>();
		for(int i=0;i<files.length;i++)
		{
			// Plain concatenation with no separator added, e.g. "/sd/app/" + "cfg" gives
			// "/sd/app/cfg", whose files are then listed recursively.
			list.addAll(traverseFiles(baspath+files[i]));
		}
		ZipOutputStream zos = null;
		FileOutputStream fos = null;
		int byteSum = 0;//计算：输入流写入缓冲区的总字节数（压缩前）。
		try {
			fos = new FileOutputStream(upZipPath);
			zos = new ZipOutputStream(new BufferedOutputStream(fos));
			byte[] bs = new byte[1024];
			//创建压缩数据缓冲输入流
			BufferedInputStream bis;
			//循环压缩文件夹下的所有文件
			for (int i = 0; i < list.size(); i++) {
				File file = new File(list.get(i));
				if(!file.exists())
					continue;
				//写入一个entry到zip文件中，即：将该文件加入到zip文件中（参数为：文件名，解压还原后的文件名一致）
				zos.putNextEntry(new ZipEntry(list.get(i).replace(baspath,"")));
				bis =  new BufferedInputStream(new FileInputStream(file), bs.length);
				while( true ) {
					int bytesRead = bis.read(bs);
					if(bytesRead == -1)
						break;
					zos.write(bs, 0, bytesRead);
					byteSum += bytesRead;
				}
				//最好在这里关闭输入流，这样可以节约打开文件的最大数量
				bis.close();
			}
			// The finally block still runs after this return and closes the archive.
			return byteSum;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(zos != null)
					zos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	/**
	 * Returns -1 if the source can't be opened; otherwise returns the stream overload's result.
	 */
	public static int deCompress(String srcFile,String destPath) 
	{
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(srcFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
		return deCompress(fis, destPath);
	}

	public static int deCompress(InputStream is,String fileName) {
		ZipInputStream zis = null;
		try {
			//创建一个压缩文件数据输入流
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry entry = null;
			//读取压缩文件数据实体，即内容
			while((entry=zis.getNextEntry()) != null){
				String entryName = entry.getName();
				//创建还原文件   即：解压后的文件名尽量与压缩前的文件名一致
				File unFileName = new File(fileName + entryName);
				// Entries that resolve outside the destination, such as "../x", are skipped
				// without an error.
				if(!isWithinDestination(fileName, unFileName))
					continue;

				if(!entry.isDirectory()){// 如果不是文件夹（不是文件夹时，不需要逐个创建文件夹了，但需要加前缀的文件路径）
					File parentDir = unFileName.getParentFile();
					if(parentDir != null && !parentDir.exists())
						parentDir.mkdirs();
					//创建一个缓冲输出流，输出数据到实体文件中
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(unFileName));
					byte[] buf = new byte[1024];
					int len;
					//将压缩流中的数据写入指定文件
					while ((len=zis.read(buf)) != -1) {
						bos.write(buf, 0, len);
					}
					bos.close();
				}else{//如果是文件夹
					// Missing parent directories are created along with the last level.
					if(!unFileName.exists())
						unFileName.mkdirs();
				}

			}
			// Returns 0 on success and -1 on any IOException; files already extracted stay on
			// disk.
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if(zis != null)
					zis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	private static boolean isWithinDestination(String destPath, File target) throws IOException {
		// An empty destination means the current directory. A destination without a trailing
		// separator that is not an existing directory acts as a name prefix, so its parent is the
		// base, e.g. "/sd/out/pre_" gives "/sd/out".
		File base = new File(destPath.length() == 0 ? "." : destPath);
		if (!destPath.endsWith("/") && !destPath.endsWith(File.separator) && !base.isDirectory()) {
			base = base.getAbsoluteFile().getParentFile();
		}
		if (base == null)
			return false;
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		// Canonical paths resolve ".." and links first. The separator-terminated prefix keeps
		// "/sd/out2" from passing for base "/sd/out".
		return targetPath.equals(basePath) || targetPath.startsWith(basePrefix);
	}

	public static List<String> traverseFiles(String fileUrl) {
        List<String> list = new ArrayList<String>();
        File file = new File(fileUrl);
        // Only files are added, so empty directories never appear in the list. A path that doesn't
        // exist is returned as a single entry.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                list.addAll(traverseFiles(file1.getPath()));
            }
        } else {
            list.add(file.getPath());
        }
        return list;
    }
}
