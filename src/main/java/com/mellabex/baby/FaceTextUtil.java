/*
 * Replaces emoticon tokens of the form [a000] in text with inline images. Both toEmojiString
 * overloads scan with the shared regular expression and use each token, minus its brackets, as a
 * drawable resource name in the app package. They then attach a fixed-size ImageSpan over the
 * token's characters. The String version builds a new SpannableString, while the Spannable version
 * sets spans on the object it receives. getFaceTexts exposes the list of the 38 known tokens.
 */
package com.mellabex.baby;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.zalvonix.honey.HoneyApp;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 表情转换工具类
 */

public class FaceTextUtil {
	
   //正则表达式 
    public static final String emojiRegularExpression = "\\[a[0-9]{3}\\]";
	
    /**
     * Holds 38 tokens, [a000] through [a037], in order. getFaceTexts returns this same list
     * object, so a change made through it is seen by every caller.
     */
    private static List<String> faceTexts = new ArrayList<String>();
    static {
    	faceTexts.add("[a000]");
    	faceTexts.add("[a001]");
    	faceTexts.add("[a002]");
    	faceTexts.add("[a003]");
    	faceTexts.add("[a004]");
    	faceTexts.add("[a005]");
    	faceTexts.add("[a006]");
    	faceTexts.add("[a007]");
    	faceTexts.add("[a008]");
    	faceTexts.add("[a009]");
    	faceTexts.add("[a010]");
    	faceTexts.add("[a011]");
    	faceTexts.add("[a012]");
    	faceTexts.add("[a013]");
    	faceTexts.add("[a014]");
    	faceTexts.add("[a015]");
    	faceTexts.add("[a016]");
    	faceTexts.add("[a017]");
    	faceTexts.add("[a018]");
    	faceTexts.add("[a019]");
    	faceTexts.add("[a020]");
    	faceTexts.add("[a021]");
    	faceTexts.add("[a022]");
    	faceTexts.add("[a023]");
    	faceTexts.add("[a024]");
    	faceTexts.add("[a025]");
    	faceTexts.add("[a026]");
    	faceTexts.add("[a027]");
    	faceTexts.add("[a028]");
    	faceTexts.add("[a029]");
    	faceTexts.add("[a030]");
    	faceTexts.add("[a031]");
    	faceTexts.add("[a032]");
    	faceTexts.add("[a033]");
    	faceTexts.add("[a034]");
    	faceTexts.add("[a035]");
    	faceTexts.add("[a036]");
    	faceTexts.add("[a037]");
    }
    
    public static List<String> getFaceTexts() {
    	return faceTexts;
    }

	public static SpannableString toEmojiString(String inputString) {
		SpannableString spannableString;
		if (!TextUtils.isEmpty(inputString)) {
			spannableString = new SpannableString(inputString);
			int curIndex = 0;
			// CASE_INSENSITIVE lets "[A012]" match as well; the resource name is then taken with
			// the letter as typed.
			Pattern pattern = Pattern.compile(emojiRegularExpression,Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(inputString);
			while(matcher.find()) {
				String tmpStr = matcher.group();
				// Strips the brackets, so "[a012]" gives the resource name "a012".
				String drawableKey = tmpStr.substring(1, tmpStr.length() - 1);
				try {
					int draw_id = HoneyApp.getInstance().getResources().getIdentifier(drawableKey, "drawable", HoneyApp.getInstance().getPackageName());
					// getIdentifier returns 0 for an unknown name, so a token with no drawable of
					// that name stays as plain text.
					Drawable drawable = draw_id != 0 ? HoneyApp.getInstance().getResources().getDrawable(draw_id) : null;
					if (drawable != null) {
						// Every image gets the same square bounds, using the value of
						// DeviceHelper.dp2pixels(26f) for each side.
						drawable.setBounds(0, 0, (int)DeviceHelper.dp2pixels(26f), (int)DeviceHelper.dp2pixels(26f));
						//定义类似图片的对象
						ImageSpan span = new ImageSpan(drawable);
						//开始位置
						int startIndex = inputString.indexOf(tmpStr, curIndex);
						//结束位置
						int endIndex = startIndex + tmpStr.length();
						// indexOf from curIndex finds the occurrence the matcher just reported,
						// because earlier spanned tokens end before curIndex. In "hi[a001][a002]"
						// the first span covers 2 to 8 and curIndex becomes 7, so the second
						// search finds index 8.
						if (startIndex >= 0) {
							spannableString.setSpan(span,startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							curIndex = endIndex - 1;
						}
					} 
				} catch (NullPointerException e) {
					// Only NullPointerException is caught, and it is caught per token, so one
					// failure skips that token while the loop continues.
					e.printStackTrace();
				}
			}
		}else{
			// TextUtils.isEmpty is true for null as well as "", so both give an empty result.
			spannableString = new SpannableString("");
		}
		return spannableString;
	}
    //change Spannable
    public static Spannable toEmojiString(Spannable inputString) {
        // Matching runs on the plain characters from toString, while spans go onto inputString
        // itself. The offsets line up because both hold the same text.
        String inputStringStr = inputString.toString();
        if (!TextUtils.isEmpty(inputStringStr)) {
            int curIndex = 0;
            Pattern pattern = Pattern.compile(emojiRegularExpression,Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(inputStringStr);
            while(matcher.find()) {
                String tmpStr = matcher.group();
                String drawableKey = tmpStr.substring(1, tmpStr.length() - 1);
                try {
                    int draw_id = HoneyApp.getInstance().getResources().getIdentifier(drawableKey, "drawable", HoneyApp.getInstance().getPackageName());
                    Drawable drawable = draw_id != 0 ? HoneyApp.getInstance().getResources().getDrawable(draw_id) : null;
                    if (drawable != null) {
                        drawable.setBounds(0, 0, (int)DeviceHelper.dp2pixels(26f), (int)DeviceHelper.dp2pixels(26f));
                        //定义类似图片的对象
                        ImageSpan span = new ImageSpan(drawable);
                        //开始位置
                        int startIndex = inputStringStr.indexOf(tmpStr, curIndex);
                        //结束位置
                        int endIndex = startIndex + tmpStr.length();
                        if (startIndex >= 0) {
                            // Changes the caller's Spannable in place, so the returned object is
                            // the argument itself whenever the text is non-empty.
                            inputString.setSpan(span,startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            curIndex = endIndex - 1;
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // For empty text, a new empty SpannableString is returned instead of the argument.
            inputString = new SpannableString("");
        }
        return inputString;
    }

}
