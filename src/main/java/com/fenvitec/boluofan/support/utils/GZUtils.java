package com.fenvitec.boluofan.support.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newbean.other.Chapter;
import com.fenvitec.boluofan.support.QiNiuUtils;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.joycommon.JoyConfig;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;
import com.fenvitec.joycommon.utils.DisplayImageOptionsBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * The app's everyday helpers: collections, numbers and text, image urls and loading, view sizes,
 * and copying of beans.
 */
public class GZUtils {

    private static final Random RANDOM = new Random();
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NUMBER_PATTERN = Pattern.compile("^[0-9]+$");

    /**
     * What an image shows while loading and when it fails or has no url. NULL shows nothing.
     */
    public enum ImageLoadState {
        novelCover, comicCover, head, homeRecommendSmall, homeRecommendBig, circle, poster, radioPlay, NULL
    }

    /**
     * Orders chapters by chapterIndex, ascending or descending.
     */
    public static class SortByChapter implements Comparator<Chapter> {
        private final boolean ascending;

        public SortByChapter(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int compare(Chapter lhs, Chapter rhs) {
            int result = lhs.chapterIndex < rhs.chapterIndex ? -1 : (lhs.chapterIndex == rhs.chapterIndex ? 0 : 1);
            return ascending ? result : -result;
        }
    }

    // ---------- collections and beans ----------

    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * All arrays joined in order; null arrays are skipped. null when every array is null.
     */
    @SafeVarargs
    public static <T> T[] concatArray(T[]... arrays) {
        T[] first = null;
        int length = 0;
        for (T[] array : arrays) {
            if (array != null) {
                if (first == null) {
                    first = array;
                }
                length += array.length;
            }
        }
        if (first == null) {
            return null;
        }
        T[] result = Arrays.copyOf(first, length);
        int offset = 0;
        for (T[] array : arrays) {
            if (array != null) {
                System.arraycopy(array, 0, result, offset, array.length);
                offset += array.length;
            }
        }
        return result;
    }

    /**
     * The first item whose field fieldName (declared in its class or a superclass) equals value,
     * or null.
     */
    public static <T> T findListItem(List<T> list, String fieldName, Object value) {
        if (list == null) {
            return null;
        }
        for (T item : list) {
            if (item != null) {
                Field field = findField(item.getClass(), fieldName);
                try {
                    if (field != null && value != null && value.equals(field.get(item))) {
                        return item;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * Copies every instance field of source (its class and superclasses) into target, which must
     * be of the same class or a subclass of it.
     */
    public static void setClassValue(Object target, Object source) {
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, field.get(source));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A full copy made through serialization; null when it cannot be copied.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deepClone(T original) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(original);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return (T) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The non-null values of bean's instance fields.
     */
    public static List<Object> getObjectNoNull(Object bean) {
        List<Object> result = new ArrayList<>();
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(bean);
                if (value != null) {
                    result.add(value);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * "ClassName{field=value, ...}" over the instance fields of bean's class and superclasses.
     */
    public static String class2String(Object bean) {
        StringBuilder builder = new StringBuilder(bean.getClass().getSimpleName()).append('{');
        boolean first = true;
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (!first) {
                        builder.append(", ");
                    }
                    builder.append(field.getName()).append('=').append(field.get(bean));
                    first = false;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.append('}').toString();
    }

    // ---------- numbers and text ----------

    /**
     * Prints to standard output in debug builds.
     */
    public static void outPrintln(String msg) {
        if (JoyConfig.DEBUG) {
            System.out.println(msg);
        }
    }

    /**
     * A random number from min to max, both included.
     */
    public static int getRandom(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int formatNullNumber(Integer value) {
        return value == null ? 0 : value;
    }

    public static int formatNullNumber(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static long formatNullNumber(Long value, long defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * Counts of 10000 and more in units of 万 with at most one decimal (12345 -> "1.2万").
     */
    public static String formatTenThousand(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return new DecimalFormat("#.#").format(count / 10000.0) + "万";
    }

    /**
     * A chapter number without needless decimals: 3.0 -> "3", 3.5 -> "3.5".
     */
    public static String formatDecimalPoint(float value) {
        return new DecimalFormat("#.##").format(value);
    }

    /**
     * value rounded half up to exactly digits decimals: (12.5, 2) -> "12.50".
     */
    public static String decimalPoint(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Seconds as "mm:ss" (minutes go past 59 for long tracks).
     */
    public static String sec2MS(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * At most the first length characters; null stays null.
     */
    public static String subStringSafety(String value, int length) {
        if (value == null || value.length() <= length) {
            return value;
        }
        return value.substring(0, length);
    }

    /**
     * The last length characters ("" for null).
     */
    public static String getStringEndWith(String value, int length) {
        if (value == null) {
            return "";
        }
        return value.length() <= length ? value : value.substring(value.length() - length);
    }

    /**
     * The phone number without '-' and blanks.
     */
    public static String getRealPhoneNumber(String phone) {
        return phone == null ? "" : phone.replaceAll("[-\\s]", "");
    }

    public static boolean isNumber(String value) {
        return value != null && NUMBER_PATTERN.matcher(value).matches();
    }

    public static boolean isEmail(String value) {
        return value != null && EMAIL_PATTERN.matcher(value).matches();
    }

    /**
     * true when the text looks wrongly decoded: more than 40% of its characters (blanks and
     * punctuation left out) are neither letters, digits nor Chinese.
     */
    public static boolean isMessyCode(String text) {
        String content = text.replaceAll("\\s", "").replaceAll("\\p{P}", "");
        if (content.length() == 0) {
            return false;
        }
        int count = 0;
        for (char c : content.toCharArray()) {
            if (!Character.isLetterOrDigit(c) && !isChinese(c)) {
                count++;
            }
        }
        return (float) count / content.length() > 0.4f;
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * text without leading and trailing blanks (spans are kept).
     */
    public static CharSequence trimCharSequence(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && text.charAt(start) <= ' ') {
            start++;
        }
        while (end > start && text.charAt(end - 1) <= ' ') {
            end--;
        }
        return text.subSequence(start, end);
    }

    /**
     * text without the character c at its start and end (spans are kept).
     */
    public static CharSequence trimCharSequence(CharSequence text, char c) {
        int start = 0;
        int end = text.length();
        while (start < end && text.charAt(start) == c) {
            start++;
        }
        while (end > start && text.charAt(end - 1) == c) {
            end--;
        }
        return text.subSequence(start, end);
    }

    public static void copyText2Clipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static boolean existsFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    // ---------- images ----------

    /**
     * Full url of a picture stored under key on the image host ("" for an empty key; a key that
     * is already a url is kept).
     */
    public static String getImageUrlForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (key.startsWith("http")) {
            return key;
        }
        return ConstantValue.ConfigInfo.IMAGEURL + key;
    }

    /**
     * Full url of an audio file stored under key (same host as the pictures).
     */
    public static String getRadioUrlForKey(String key) {
        return getImageUrlForKey(key);
    }

    public static DisplayImageOptionsBuilder.ImageLoadStateRes getImageLoadStateRes(ImageLoadState state) {
        if (state == null || state == ImageLoadState.NULL) {
            return new DisplayImageOptionsBuilder.ImageLoadStateRes();
        }
        return new DisplayImageOptionsBuilder.ImageLoadStateRes(R.drawable.shape_default_loading_bg,
                R.drawable.shape_default_error_bg, R.drawable.shape_default_empty_bg);
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadState state) {
        NetWorkHelper.getInstance().display(url, imageView,
                DisplayImageOptionsBuilder.getPlaceDisplayImageOptions(getImageLoadStateRes(state)));
    }

    /**
     * Loads the thumbnail of the given width (in px) from the image host.
     */
    public static void displayImage(String url, ImageView imageView, int width, ImageLoadState state) {
        displayImage(QiNiuUtils.getQiniuThumbnaiImageUrl(url, width), imageView, state);
    }

    /**
     * The bitmaps shown by the image view (one per layer of a layered drawable); never null.
     */
    public static Bitmap[] getImageViewBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return new Bitmap[]{((BitmapDrawable) drawable).getBitmap()};
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;
            List<Bitmap> bitmaps = new ArrayList<>();
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                if (layers.getDrawable(i) instanceof BitmapDrawable) {
                    bitmaps.add(((BitmapDrawable) layers.getDrawable(i)).getBitmap());
                }
            }
            return bitmaps.toArray(new Bitmap[bitmaps.size()]);
        }
        return new Bitmap[0];
    }

    /**
     * Frees the bitmaps that the image view shows.
     */
    public static void recycleImageViewBitmap(ImageView imageView) {
        for (Bitmap bitmap : getImageViewBitmap(imageView)) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    // ---------- sizes and views ----------

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sets the view's height to scale times its width, once the width is known.
     */
    public static void scaleViewHeight(final float scale, final View view) {
        if (view.getWidth() > 0) {
            scaleViewHeight(scale, view, view.getWidth());
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    scaleViewHeight(scale, view, view.getWidth());
                }
            }
        });
    }

    /**
     * Sets the view's height to scale times the given width.
     */
    public static void scaleViewHeight(float scale, View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (width * scale);
        view.setLayoutParams(params);
    }

    /**
     * scaleViewHeight for a view inside a list item.
     */
    public static void scaleListViewHeight(float scale, ViewGroup view) {
        scaleViewHeight(scale, view);
    }

    /**
     * true when the view's content is larger than the view, so it can scroll.
     */
    public static boolean canScroll(View view) {
        return view.canScrollVertically(1) || view.canScrollVertically(-1);
    }

    /**
     * true when the adapter position is on screen.
     */
    public static boolean isVisibleItemPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int first;
        int last;
        if (layoutManager instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] firsts = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            int[] lasts = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            first = Integer.MAX_VALUE;
            last = RecyclerView.NO_POSITION;
            for (int i = 0; i < firsts.length; i++) {
                if (firsts[i] != RecyclerView.NO_POSITION) {
                    first = Math.min(first, firsts[i]);
                }
                last = Math.max(last, lasts[i]);
            }
        } else {
            return layoutManager != null && layoutManager.findViewByPosition(position) != null;
        }
        return position != RecyclerView.NO_POSITION && position >= first && position <= last;
    }

    /**
     * Before Android 5 switching to and from full screen makes the content jump; this keeps the
     * content below the status bar while the window may lay out behind it.
     */
    public static void smoothSwitchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
            rootView.setPadding(0, statusBarHeight, 0, 0);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
