package com.mellabex.baby;

import com.alibaba.fastjson.JSONArray;
import com.zalvonix.honey.cache.CacheCenter;

import java.io.File;

/**
 * "Public" files live under the cache root (CacheCenter.getCacheRoot()), named by a relative path
 * such as "gift/gift.json", next to the downloaded gift images.
 */
public class FileUtil
{
    /**
     * The text of the public file, null when it is missing.
     */
    public static String readPublic(String relativePath)
    {
        return com.zalvonix.honey.util.FileUtil.readFile(publicPath(relativePath));
    }

    /**
     * Replaces the public file with the array's JSON text.
     */
    public static boolean writeJsonArrayPublic(String relativePath, JSONArray jsonArray)
    {
        return com.zalvonix.honey.util.FileUtil.writeFile(publicPath(relativePath), jsonArray.toJSONString(), false);
    }

    /**
     * Makes the directories above the file, so the file can be opened for writing.
     */
    public static void createDirectoryByFilePath(String filePath)
    {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists())
        {
            parent.mkdirs();
        }
    }

    private static String publicPath(String relativePath)
    {
        return CacheCenter.getCacheRoot() + File.separator + relativePath;
    }
}
