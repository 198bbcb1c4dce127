/*
 * Builds Qiniu image-processing URLs by appending an imageMogr2 query that auto-orients and
 * resizes to a target width, or returns the path unchanged when it does not start with the
 * configured image host prefix. The global high-quality setting decides whether a fixed quality
 * level is added. The thumbnail URL also feeds the local storage path and existence helpers at the
 * end of the file. FORMAT, DEFAULT_QUALITY and IMAGE_RATIO are public mutable statics, so any
 * caller can change the output of every method here.
 */
package com.fenvitec.boluofan.support;

import android.text.TextUtils;

import com.fenvitec.boluofan.newbean.feed.ImageInfo;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.joycommon.utils.FileUtil;

import java.util.HashMap;
import java.util.Map;

public final class QiNiuUtils {
  //长宽比例大于4就是长图
  public static int IMAGE_RATIO = 4;
  public static int DEFAULT_QUALITY = 75;
  public static String FORMAT = "jpg";
  /**
   * 获取七牛缩略图url
   *
   * @param path
   * @param width
   * @return
   */
  public static String getQiniuThumbnaiImageUrl(String path, int width) {
    // A maxWidth of -1 turns off the upper clamp, because the three-argument version only clamps
    // when maxWidth is positive.
    return getQiniuThumbnaiImageUrl(path, width, -1);
  }

  /**
   * 获取七牛缩略图url
   *
   * @param path
   * @param width
   * @return
   */
  public static String getQiniuThumbnaiImageUrl(String path, int width, int maxWidth) {
    String src = path;
    // A width of 0 or less returns the path untouched, even when it is empty; only a positive
    // width turns an empty path into null.
    if (width > 0) {
      if (TextUtils.isEmpty(path)) {
        src = null;
      } else if (QiNiuUtils.isQiniuUrl(path)) {
        // 若该值大于设置的最大值，则用最大值
        if (maxWidth > 0 && width > maxWidth) {
          // Example: width 1200 with maxWidth 1080 becomes 1080, and in high quality the result is
          // path?imageMogr2/auto-orient/format/jpg/thumbnail/1080x.
          width = maxWidth;
        }

        // FORMAT is a public static that callers can blank, so it is restored to jpg before use;
        // the other builders do not do this.
        if (TextUtils.isEmpty(FORMAT)) {
          FORMAT = "jpg";
        }
        if (ConstantValue.Setting.isHighQuality) {
          //高质量
          src = path + "?imageMogr2/auto-orient/format/" + FORMAT + "/thumbnail/" + width + "x";
        } else {
          //低质量
          src = path + "?imageMogr2/auto-orient/quality/"+DEFAULT_QUALITY+"/format/" + FORMAT+"/thumbnail/" + width + "x";
        }
      }
    }

    return src;
  }

  private static Map<Integer, Integer> mMapOptimization = null;
  /**
   * Builds a new map on each call, keyed by the same bucket widths that getImgSizeRangeWidth
   * produces.
   */
  private static Map<Integer, Integer> getOptimizationMap() {
    Map<Integer, Integer> imgMap = new HashMap<Integer, Integer>();
    imgMap.put(400, 45);
    imgMap.put(600, 60);
    imgMap.put(700, 80);
    imgMap.put(800, 80);
    imgMap.put(900, 100);
    imgMap.put(1080, 110);

    return imgMap;
  }

  /**
   * Snaps a width down to a bucket, for example 650 becomes 600 and 1200 becomes 1080; widths of
   * 1440 or more, and null, are returned as they are.
   */
  private static Integer getImgSizeRangeWidth(Integer imgSizeWidth) {
    if (imgSizeWidth != null) {
      if (imgSizeWidth < 600) {
        imgSizeWidth = 400;
      }else if (imgSizeWidth > 600 && imgSizeWidth < 700) {
        imgSizeWidth = 600;
      }else if (imgSizeWidth > 700 && imgSizeWidth < 800) {
        imgSizeWidth = 700;
      }else if (imgSizeWidth > 800 && imgSizeWidth < 900) {
        imgSizeWidth = 800;
      }else if (imgSizeWidth > 900 && imgSizeWidth < 1080) {
        imgSizeWidth = 900;
      }else if (imgSizeWidth > 1080 && imgSizeWidth < 1440) {
        imgSizeWidth = 1080;
      }
    }

    return imgSizeWidth;
  }

  /**
   * 获取七牛缩略图url
   *
   * @param path
   * @param width
   * @return
   */
  public static String getQiniuOptimizationImageUrl(String path, int width, int imgWidth, int imgHeight) {
    String src = path;
    if (width > 0) {
      if (TextUtils.isEmpty(path)) {
        src = null;
      } else if (QiNiuUtils.isQiniuUrl(path)) {
        // 宽度不超过图片原始宽度
        if (imgWidth > 0) {
          // Keeps the requested width from going past the source image width, for example 800 with
          // imgWidth 640 becomes 640; an imgWidth of 0 or less skips the clamp.
          if (width > imgWidth) {
            width = imgWidth;
          }
        }

        if (ConstantValue.Setting.isHighQuality) {
          //高质量
          src = path + "?imageMogr2/auto-orient/format/" + FORMAT + "/thumbnail/" + width + "x";
        } else {
          //低质量
          src = path + "?imageMogr2/auto-orient/quality/"+DEFAULT_QUALITY+"/format/" + FORMAT+"/thumbnail/" + width + "x";
        }
      }
    }

    return src;
  }

  /**
   * 获得图片显示在控件上时的缩略图片路径
   *
   * @param originPath 原图片路径
   * @param width      指定的宽度
   * @param dwidth     指定的显示控件的实际宽度
   * @return
   */
  public static String getQiniuImageUrlForDisplayWidth(String originPath,int width, int dwidth) {
    String src = originPath;
    // Both widths must be at least 1, otherwise the original path is returned unchanged.
    if (width >= 1 && dwidth >= 1) {
      if (TextUtils.isEmpty(originPath)) {
        src = null;
      } else if (isQiniuUrl(originPath)) {
        int setWidth;
        // Uses the smaller of the two widths, for example width 720 with dwidth 500 gives
        // thumbnail/500x; unlike the other builders, no format segment is added.
        if (dwidth > width) { //dwidth > width
          setWidth = width;
        } else {

          setWidth = dwidth; //dwidth <= width
        }
        if (ConstantValue.Setting.isHighQuality) {
          //高质量
          src = originPath + "?imageMogr2/auto-orient/thumbnail/" + setWidth + "x";
        } else {
          //低质量
          src = originPath + "?imageMogr2/auto-orient/quality/"+DEFAULT_QUALITY+"/thumbnail/" + setWidth + "x";
        }
      }
    }
    return src;
  }

  /**
   * 判断是否为七牛url
   *
   * @param src
   * @return
   */
  private static boolean isQiniuUrl(String src) {
    // Callers check for an empty path first, and a null src would throw here.
    return src.startsWith(ConstantValue.ConfigInfo.IMAGEURL);
  }
  /**
   * 是否为清单列表中的长图
   * @param imageInfo
   */
  public static boolean isLongPic(ImageInfo imageInfo) {
    // Multiplying by 1.0 forces floating-point division, for example 600x3000 gives 5.0, which is
    // above 4 and so counts as long; a width of 0 with a positive height gives Infinity and also
    // counts.
    if (imageInfo != null && imageInfo.h * 1.0 / imageInfo.w > IMAGE_RATIO) {
      return true;
    }
    return false;
  }

  public static String getQiniuThumbnailImagePath(String path, int width, int maxWidth) {
    // Resolves the same thumbnail URL as getQiniuThumbnaiImageUrl, so the stored file is keyed by
    // the processed URL rather than the bare path.
    String url = getQiniuThumbnaiImageUrl(path, width, maxWidth);
    return FileUtil.getImageStoragePath(url);
  }


  public static boolean isQiniuImageStoragePathExits(String path, int width, int maxWidth) {
    String url = getQiniuThumbnaiImageUrl(path, width, maxWidth);
    return FileUtil.isBrowserPicFilePathExit(url);
  }

  public static String getOrignPath(String path) {
    return FileUtil.getImageStoragePath(path);
  }

  public static boolean isOrignPathExits(String path) {
    return FileUtil.isBrowserPicFilePathExit(path);
  }

}
