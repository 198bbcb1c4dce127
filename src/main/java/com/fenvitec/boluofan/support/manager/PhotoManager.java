/*
 * Builds the photo album list from the device's external MediaStore images. One pass over the
 * image cursor groups rows by bucket id into albums and counts rows per bucket. Each row whose
 * file still exists is added as a PhotoItem both to its bucket and to a combined list. The result
 * starts with an all-images album, followed by each bucket album that kept at least one photo.
 */
package com.fenvitec.boluofan.support.manager;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fenvitec.boluofan.newbean.other.PhotoAibum;
import com.fenvitec.boluofan.newbean.other.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 获取相册图片地址提供类
 *
 */
public class PhotoManager {
    private final Context mContext;
    private final static String[] STORE_IMAGES = {
            MediaStore.Images.Media.DISPLAY_NAME,//图片的显示名称
            MediaStore.Images.Media.LATITUDE,//纬度
            MediaStore.Images.Media.LONGITUDE,//经度
            MediaStore.Images.Media._ID,//id
            MediaStore.Images.Media.BUCKET_ID,//bucket_id文件夹id
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME//bucket_dis 文件夹名称
    };

    public PhotoManager(Context context) {
        mContext = context;
    }

    /**
     * 从sdk中获得相册数据
     *
     * @return List<PhotoAibum>
     */
    public List<PhotoAibum> getPhotoAlbum() {
        List<PhotoAibum> aibumList = new ArrayList<>();

        // A null projection returns every column, which is why DATA and DATE_MODIFIED can be read
        // below.
        Cursor cursor = MediaStore.Images.Media.query(mContext.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        Map<String, PhotoAibum> countMap = new HashMap<>();

        ArrayList<PhotoItem> allPhotos = new ArrayList<>();
        String firstItemInfo = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String dir_id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                PhotoAibum pa;
                // A bucket's album is made on its first row; count is bumped for every row, even
                // ones skipped below for missing files, so count can exceed the number of kept
                // photos.
                if (!countMap.containsKey(dir_id)) {
                    pa = new PhotoAibum();
                    // 获取文件夹名称
                    pa.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    pa.imageFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    pa.count = 1;
                    // The first row's path becomes the cover of the all-images album; it stays
                    // null when the cursor is null or has no rows.
                    if (TextUtils.isEmpty(firstItemInfo)) {
                        firstItemInfo = pa.imageFilePath;
                    }
                    countMap.put(dir_id, pa);

                } else {
                    pa = countMap.get(dir_id);
                    pa.count++;
                }

                PhotoItem info = new PhotoItem(false, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)),
                        cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)));
                File file = new File(info.imageFilePath);
                if (!file.exists()) {
                    continue;
                }
                if (!file.isFile()) {
                    continue;
                }
                pa.bitList.add(info);
                allPhotos.add(info);
            }
            cursor.close();
        }

        // The all-images album always comes first, even when it holds no photos.
        aibumList.add(new PhotoAibum("所有图片", -1, firstItemInfo, allPhotos));

        // HashMap key order is unspecified, so the bucket albums after the first entry come in no
        // fixed order.
        Set<String> it = countMap.keySet();
        for (String key : it) {
            PhotoAibum photoAibum = countMap.get(key);
            if (photoAibum != null && photoAibum.bitList != null && !photoAibum.bitList.isEmpty()) {
                aibumList.add(photoAibum);
            }
        }
        return aibumList;
    }
}
