/*
 * Loads emotion definitions from a JSON asset once into a static list and two lookup maps, and
 * converts between text with bracketed emotion names and plain text plus a list of positioned
 * emotion entries. parseMixed strips each "[name]" whose name is known and records its offset in
 * the stripped text. renderMixed reverses this for display: it puts img tags at those offsets into
 * HTML-escaped text and loads each image from assets through an ImageGetter. Every lookup first
 * calls getEmotions, which fills the shared static state on first use.
 */
package com.zalvonix.honey.biz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalvonix.honey.HoneyApp;
import com.zalvonix.honey.bean.EmotionText;
import com.zalvonix.honey.bean.EmotionVO;
import com.zalvonix.honey.util.FileUtil;
import com.zalvonix.honey.util.FormatUtil;
import com.zalvonix.honey.util.ListUtil;
import com.zalvonix.honey.util.TypeSafer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmotionManager {

    private static final Logger LOG = LoggerFactory.getLogger(EmotionManager.class);
    private static final String DIR_emotion = "emotion";
    private static final String F_emotion = "emotions.json";
    /**
     * Null until the first getEmotions call and non-null afterwards, even when parsing fails,
     * because loadEmotions then returns an empty list.
     */
    private static List<EmotionVO> emotions;
    private static Map<String, String> eMap = new HashMap<>();  // <id,uri>
    /**
     * When two emotions share a name, the later one in the list wins, as it also does for
     * duplicate ids in eMap.
     */
    private static Map<String, String> nameMap = new HashMap<>();  // <name,id>

    /**
     * Lazy load: both maps are filled in the same pass as the list, so any caller that goes
     * through here can read eMap and nameMap afterwards.
     */
    public static List<EmotionVO> getEmotions(Context ctx) {
        if (emotions == null) {
            emotions = loadEmotions(ctx);
            for (EmotionVO e : emotions) {
                eMap.put(e.getId(), emotionUri(e));
                nameMap.put(e.getName(), e.getId());
            }
        }
        return emotions;
    }

    /**
     * An unknown id falls back to DEFAULT_IMG rather than null, so callers always get a
     * displayable uri.
     */
    public static String getUriById(Context ctx, String emotionId) {
        getEmotions(ctx);
        String iu = eMap.get(emotionId);
        return (iu != null) ? iu : DEFAULT_IMG;
    }

    /**
     * Returns null when no emotion has that name; findEmoji relies on this to leave an unknown tag
     * as plain text.
     */
    public static String getIdByName(Context ctx, String emotionName) {
        getEmotions(ctx);
        return nameMap.get(emotionName);
    }

    /**
     * Linear scan, first match wins; returns the bare image name, not the assets uri, because
     * getDrawable in renderMixed resolves it under DIR_emotion.
     */
    private static String emotionPath(Context ctx, String emotionId) {
        getEmotions(ctx);
        for (EmotionVO e : emotions) {
            if (e.getId().equals(emotionId))
                return e.getImgName();
        }
        return null;
    }

    /**
     * A parse failure is logged and replaced by an empty list, so getEmotions does not retry and
     * every lookup then misses.
     */
    private static List<EmotionVO> loadEmotions(Context ctx) {
        String p = FileUtil.linkFileName(DIR_emotion, F_emotion);
        String json = FileUtil.readAssets(ctx, p);
        List<EmotionVO> emotions;
        try {
            emotions = JSON.parseArray(json, EmotionVO.class);
        } catch (Exception ex) {
            LOG.error("! Error parse emotion file :{}", ex.getMessage());
            emotions = new ArrayList<>();
        }
        return emotions;
    }

    private static String emotionUri(EmotionVO emotion) {
        return FileUtil.linkFileName("assets://emotion", emotion.getImgName());
    }

    // -----------------------------------------------------
    // rendering emotion
    private static final String FMT_HTML = "<img src=\"%s\"/>";  // %s: iconName
    private static final String DEFAULT_IMG = "assets://emotion/Expression/expression_weep.png";
    /**
     * Computed once at class load from 16 dp, so all emotion images are drawn as the same square.
     */
    private static final int EM_SIZE = FormatUtil.pixOfDip(16.0F);



    // 在消息文本中, 渲染 mixgEmoji 里的表情. 同时, 无可显示表情, 在 tv 中显示 text
    // @param text  原始文本里, 不应该包含 emoji 表情标签!
    public static void renderMixed(final TextView tv, String text, List<EmotionText> mixedEmoji) {
        // With no entries, the text is set as it is, without escaping, so newlines stay real
        // newlines and no HTML is parsed.
        if (ListUtil.isEmpty(mixedEmoji)) {
            tv.setText(text);
            return;
        }

        // Escaped text is the fallback, so a failure in buildMixHtml still shows the message, only
        // without images.
        String mixed = escapeText(text);
        // If building fails, the escaped text still goes through Html.fromHtml.
        try {
            mixed = buildMixHtml(text, mixedEmoji);
        } catch (Exception ex) {
            LOG.error(ex.getMessage());
        }

        tv.setText(Html.fromHtml(mixed, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                InputStream is = null;
                try {
                    is = tv.getContext().getAssets().open(FileUtil.linkFileName(DIR_emotion, source));
                    drawable = Drawable.createFromStream(is, null);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    FileUtil.close(is);
                }
                // Drawables have empty bounds by default, so without this call the image would
                // take no space in the text.
                if (drawable != null)
                    drawable.setBounds(0, 0, EM_SIZE, EM_SIZE);
                return drawable;
            }
        }, null));
    }

    private static final char TAG_START_CHAR = '[';
    private static final char TAG_END_CHAR = ']';

    /**
     * 返回 混合表情的Html
     */
    private static String buildMixHtml(String text, List<EmotionText> mixEmoji) {
        // One slot per gap between characters, with length + 1 slots so that a tag can also follow
        // the last character.
        String[] tags = new String[text.length() + 1];
        // Indices point into the original text, so tags are collected per position and the
        // escaped text is built around them. Entries are walked from the last back. Example:
        // "ab" with entries at 0 and 2 gives "<img>ab<img>".
        for (int i = mixEmoji.size() - 1 ; i >= 0 ; i--) {
            EmotionText et = mixEmoji.get(i);
            String png = emotionPath(HoneyApp.getInstance(), et.getId());
            if (png != null) {
                String tag = String.format(Locale.getDefault(), FMT_HTML, png);
                // Indices outside 0..length are clamped, so a bad index moves the image to the
                // start or end instead of failing.
                int idx = TypeSafer.parseInt(et.getIndex());
                if (idx < 0) {
                    LOG.warn("Error emotion index :{} for text:{}", idx, text);
                    idx = 0;
                } else if (idx > text.length()) {
                    LOG.warn("Error emotion index :{} for text:{}", idx, text);
                    idx = text.length();
                }
                // Because the loop runs backwards and prepends, entries sharing an index keep list
                // order: A then B at index 3 are stored as B, then A is prepended, giving "AB".
                tags[idx] = (tags[idx] == null) ? tag : tag + tags[idx];
            }
        }
        StringBuilder sb = new StringBuilder();
        // p runs up to length inclusive, so the trailing slot is emitted after the last escaped
        // character.
        for (int p = 0 ; p <= text.length() ; p++) {
            if (tags[p] != null)
                sb.append(tags[p]);
            if (p < text.length())
                appendEscaped(sb, text.charAt(p));
        }
        return sb.toString();
    }

    private static String escapeText(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0 ; i < s.length() ; i++)
            appendEscaped(sb, s.charAt(i));
        return sb.toString();
    }

    /**
     * Newline becomes <br> so that line breaks survive Html.fromHtml, which treats a raw newline
     * as plain whitespace.
     */
    private static void appendEscaped(StringBuilder sb, char c) {
        switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\n': sb.append("<br>"); break;
            default: sb.append(c);
        }
    }

    /**
     * Wraps a name in the brackets parseMixed looks for, for example "smile" becomes "[smile]".
     */
    public static String tagEmoji(String name) {
        StringBuilder sb = new StringBuilder();
        sb.append(TAG_START_CHAR);
        sb.append(name);
        sb.append(TAG_END_CHAR);
        return sb.toString();
    }


    /**
     * 解析文本中的表情标签
     *
     * @param src 同时处理 从 src 中去掉了表情文本标签, 返回 剩下的纯文本部分
     * @return 表情在文本中的 index, id, name
     */
    public static List<EmotionText> parseMixed(StringBuilder src) {

        // Example: src "hi[smile]x[" with smile known gives one entry at index 2, and src becomes
        // "hix[", because the unterminated "[" is kept as text.
        List<EmotionText> mixed = new ArrayList<>();
        StringBuilder org = new StringBuilder();
        int length = src.length();
        for (int i = 0 ; i < length ; i++) {
            char ch = src.charAt(i);
            if (TAG_START_CHAR == ch) {
                StringBuilder emotionSB = new StringBuilder();
                EmotionText emoji = null;
                // The offset is taken in the stripped text, not in src, which is what buildMixHtml
                // expects when it inserts tags.
                int idx = org.length();  // <--在他之前
                emotionSB.append(ch);
                while (++i < length) {
                    ch = src.charAt(i);
                    if (TAG_START_CHAR == ch) {  // 不完整标签, 新的 '[' 重新处理
                        // Stepping back lets the outer loop's increment land on the new '[' again,
                        // and the text gathered so far is kept as plain text.
                        i--;
                        break;
                    }
                    emotionSB.append(ch);
                    if (TAG_END_CHAR == ch) {
                        emoji = findEmoji(idx, emotionSB);
                        break;
                    }
                }
                // An unknown name or a tag with no closing ']' leaves its raw characters in the
                // text, so "[foo]" survives unchanged.
                if (emoji != null)
                    mixed.add(emoji);
                else
                    org.append(emotionSB);
            } else {
                org.append(ch);
            }
        }
        // put back
        src.setLength(0);
        src.append(org);
        return mixed;
    }

    private static EmotionText findEmoji(int idx, StringBuilder taged) {
        // Takes the text between the brackets, so "[]" gives an empty name, which is looked up
        // like any other.
        String name = taged.substring(1, taged.length() - 1);
        String id = getIdByName(HoneyApp.getInstance(), name);
        EmotionText emoji = null;
        if (id != null) {
            emoji = new EmotionText();
            emoji.setIndex(String.valueOf(idx));
            emoji.setId(id);
            emoji.setName(name);
        }
        return emoji;
    }

}
