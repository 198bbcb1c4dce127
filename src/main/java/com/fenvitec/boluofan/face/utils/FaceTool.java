/*
 * Turns emoticon codes in text into inline images for display. A static initializer fills an
 * ordered list of slash-delimited image codes, a map from each code to a drawable resource, and a
 * list of plain-text emoticons. It then joins the image codes into one alternation regex and
 * builds a combined FaceBean list, with image entries first and text entries after. getFaceString
 * scans arbitrary text with that regex and attaches an image span over each match, while
 * getFaceStringOne handles a string that is exactly one code. All state is static and built once
 * when the class loads, so every caller shares the same lists.
 */
package com.fenvitec.boluofan.face.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.face.FaceBean;
import com.fenvitec.boluofan.face.MyImageSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceTool {
	public static final float FaceIconSmallWidth = 22f;
	public static final float FaceIconSmallHeight = 22f;

	public static final String SYMBOL_DELETE = "SYMBOL_DELETE";

	private static final String mRegexPrefix = "";
	private static final String mRegexSuffix = "";
	private static String mRegexFace = "";

	private static List<String> mListFaceIcon = new ArrayList<String>();

	private static List<String> mListFaceText = new ArrayList<String>();

	private static Map<String, Integer> mMapFaceIcon = new HashMap<String, Integer>();

	private static List<FaceBean> mListOriginalFace = new ArrayList<FaceBean>();

	private FaceTool() {
		System.out.println("FaceTool()");
	}

	/**
	 * Returns the shared static list itself, so any change a caller makes is seen by every other
	 * caller.
	 */
	public static List<FaceBean> getOriginalFaceList() {
		return mListOriginalFace;
	}

	static {

		// This block comes after the field initializers, so the collections already exist here; if
		// it came earlier, the initializers would run afterwards and replace what it fills.
		mListFaceIcon.clear();
		mMapFaceIcon.clear();
		mListOriginalFace.clear();

		mListFaceIcon.add("/开心到泛小花花/");
		mListFaceIcon.add("/花痴脸/");
		mListFaceIcon.add("/雪姨式微笑/");
		mListFaceIcon.add("/要弟弟扶才能起来/");
		mListFaceIcon.add("/你成功引起了我的注意/");
		mListFaceIcon.add("/holyhigh/");
		mListFaceIcon.add("/泪奔/");
		mListFaceIcon.add("/么么哒/");
		mListFaceIcon.add("/张嘴吃药/");
		mListFaceIcon.add("/午时已到/");
		mListFaceIcon.add("/撒花花/");
		mListFaceIcon.add("/刷卡上车/");
		mListFaceIcon.add("/灵魂出窍orz/");
		mListFaceIcon.add("/BINGO/");
		mListFaceIcon.add("/对面的XX半价/");
		mListFaceIcon.add("/睡觉时间到了w/");
		mListFaceIcon.add("/吃肉肉/");
		mListFaceIcon.add("/爱你/");

		// Each key must match an entry of mListFaceIcon exactly; a listed code with no entry here
		// gets resource id 0 in initOriginalFaceList and is never turned into an image by the span
		// methods.
		mMapFaceIcon.put("/开心到泛小花花/", R.drawable.expression);
		mMapFaceIcon.put("/花痴脸/", R.drawable.expression1);
		mMapFaceIcon.put("/雪姨式微笑/", R.drawable.expression2);
		mMapFaceIcon.put("/要弟弟扶才能起来/", R.drawable.expression5);
		mMapFaceIcon.put("/你成功引起了我的注意/", R.drawable.expression6);
		mMapFaceIcon.put("/holyhigh/", R.drawable.expression7);
		mMapFaceIcon.put("/泪奔/", R.drawable.expression8);
		mMapFaceIcon.put("/么么哒/", R.drawable.expression9);
		mMapFaceIcon.put("/张嘴吃药/", R.drawable.expression10);
		mMapFaceIcon.put("/午时已到/", R.drawable.expression11);
		mMapFaceIcon.put("/撒花花/", R.drawable.expression12);
		mMapFaceIcon.put("/刷卡上车/", R.drawable.expression13);
		mMapFaceIcon.put("/灵魂出窍orz/", R.drawable.expression14);
		mMapFaceIcon.put("/BINGO/", R.drawable.expression15);
		mMapFaceIcon.put("/对面的XX半价/", R.drawable.expression16);
		mMapFaceIcon.put("/睡觉时间到了w/", R.drawable.expression17);
		mMapFaceIcon.put("/吃肉肉/", R.drawable.expression18);
		mMapFaceIcon.put("/爱你/", R.drawable.expression19);

		// The codes are joined without escaping, so they must stay free of regex metacharacters to
		// be matched literally; the current ones use only letters and slashes.
		mRegexFace = generateRegex(mListFaceIcon);

		String faceTextString = "⊙x⊙\n" + "(っ °Д °;)っ\n" + "(>ω< )\n" + "╮(￣▽￣\")╭\n"
				+ "\\(￣︶￣)/\n" + "(o゜▽゜)o☆\n" + "(￣ε￣*)\n" + "(⊙﹏⊙)\n" + "╮( ╯ 3 ╰ )╭\n"
				+ "p(#￣▽￣#)o\n" + "（＾し＾）\n" + "ლ(゜д゜ლ)\n" + "(/≥▽≤/)\n"
				+ "⁄(⁄ ⁄•⁄ω⁄•⁄ ⁄)⁄.\n" + "\\(•ㅂ•)/♥\n" + "눈_눈\n" + "⊙▂⊙\n"
				+ "(=￣ω￣=)\n" + "⊙ω⊙\n" + "⊙﹏⊙\n" + "⊙△⊙\n" + "⊙▽⊙\n" + "(≧ω≦)\n"
				+ "(。・ω・)\n" + "(=・ω・=)\n" + "( ＞ω＜)\n" + "(′・ω・`)\n" + "(ΘωΘ)\n"
				+ "(ΦωΦ)\n" + "\\(\"▔□▔)/\n" + "(Θ∀Θ＃)\n" + "(ΘдΘ；)\n" + "(Θ皿Θメ)";

		// Each emoticon sits on its own line, and trim drops surrounding whitespace, so an
		// emoticon cannot begin or end with a space, though inner spaces as in "( ＞ω＜)" are kept.
		String[] faceTextArray = faceTextString.split("\\n");
		for (int i = 0; i < faceTextArray.length; i++) {
			String tempStr = faceTextArray[i].trim();
			mListFaceText.add(tempStr);
		}
		initOriginalFaceList();
	}

	private static void initOriginalFaceList() {

		// Icons are added before text faces, so in the returned list every image entry comes
		// before every text entry.
		int iconSize = mListFaceIcon.size();
		int textSize = mListFaceText.size();

		for (int i = 0; i < iconSize; i++) {

			FaceBean bean = new FaceBean();

			String faceSymbol = mListFaceIcon.get(i);
			Integer iconResIdInteger = mMapFaceIcon.get(faceSymbol);

			// type 1: image face
			bean.setType(1);
			bean.setFaceSymbol(faceSymbol);
			bean.setIconResId(iconResIdInteger == null ? 0 : iconResIdInteger
					.intValue());

			mListOriginalFace.add(bean);
		}

		for (int j = 0; j < textSize; j++) {

			FaceBean bean = new FaceBean();

			String faceSymbol = mListFaceText.get(j);

			// type 2: text face
			bean.setType(2);
			bean.setFaceSymbol(faceSymbol);

			mListOriginalFace.add(bean);
		}

	}

	public static CharSequence getFaceStringOne(CharSequence faceStrOne,
			Context context, Integer width, Integer height) {

		// Returns the input unchanged when it is empty, when context is null, or when the whole
		// string is not one known code; for example "/爱你/ hi" gets no span because the entire
		// string is the lookup key.
		if (!TextUtils.isEmpty(faceStrOne) && context != null) {
			Integer faceIconResId = mMapFaceIcon.get(faceStrOne.toString());

			if (faceIconResId != null) {
				SpannableString spannableStr = new SpannableString(faceStrOne);
				Drawable faceDrawable = context.getResources().getDrawable(
						faceIconResId.intValue());

				// If either dimension is missing, both come from the drawable, so the icon keeps
				// its intrinsic size and aspect.
				if (width == null || height == null) {
					width = faceDrawable.getIntrinsicWidth();
					height = faceDrawable.getIntrinsicHeight();
				}

				faceDrawable.setBounds(0, 0, width.intValue(),
						height.intValue());

				MyImageSpan imgSpan = new MyImageSpan(faceDrawable);

				spannableStr
						.setSpan(imgSpan, 0, faceStrOne.length(),
								Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				faceStrOne = spannableStr;
			}
		}

		return faceStrOne;
	}

	public static CharSequence getFaceStringOne(CharSequence faceStrOne,
			Context context) {
		return getFaceStringOne(faceStrOne, context, null, null);
	}

	public static CharSequence getFaceString(CharSequence faceStr,
			Context context) {
		return getFaceString(faceStr, context, null, null);
	}

	public static CharSequence getFaceString(CharSequence faceStr,
			Context context, Integer width, Integer height) {

		if (!TextUtils.isEmpty(faceStr) && context != null) {
			// This is decided once, before the loop, because width and height are overwritten at
			// the first match; testing them for null per match would size every later icon like
			// the first one.
			boolean useSourceSize = width == null || height == null;

			SpannableString string = new SpannableString(faceStr);

			faceStr = string;

			// The pattern is compiled on every call from the alternation built at class load.
			Pattern pattern = Pattern.compile(mRegexFace);

			Matcher matcher = pattern.matcher(faceStr);

			// Matching runs over the SpannableString, and setSpan only adds markup without
			// changing characters, so match offsets stay valid; in "hi/爱你/" the match covers 2 to
			// 6 and that range is drawn as the image.
			while (matcher.find()) {
				String faceGroup = matcher.group();

				Integer faceResId = mMapFaceIcon.get(faceGroup);

				// The regex is built from the same codes that key the map, so this lookup normally
				// succeeds; the check skips a code that is listed without a map entry.
				if (faceResId != null) {
					Drawable faceDrawable = context.getResources()
							.getDrawable(faceResId.intValue());

					if (useSourceSize) {
						width = faceDrawable.getIntrinsicWidth();
						height = faceDrawable.getIntrinsicHeight();
					}

					faceDrawable.setBounds(0, 0, width.intValue(),
							height.intValue());

					MyImageSpan imgSpan = new MyImageSpan(faceDrawable);

					string.setSpan(imgSpan, matcher.start(), matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return faceStr;
	}

	private static int dp2px(float dpValue, Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;

		return (int) (dpValue * scale + 0.5f);
	}

	private static String generateRegex(List<String> listFace) {

		String result = "";

		if (listFace != null && !listFace.isEmpty()) {

			int size = listFace.size();
			int endIndex = listFace.size() - 1;

			StringBuilder builder = new StringBuilder();

			for (int i = 0; i < size; i++) {
				String face = listFace.get(i);
				builder.append(face);

				if (i != endIndex) {
					builder.append("|");
				}

			}

			result = builder.toString();

		}

		return result;

	}

}
