/*
 * Shared helpers for the timed lyric parsers: skipping LRC header tags, converting "mm:ss.f"
 * stamps to milliseconds, pulling the first regex match out of a line, and spotting "[CN]"
 * translation lines. Subclasses call matchContentByRegex to cut a bracketed stamp out of a line,
 * strip its two bracket characters, and pass the inside to calculateTime2Mills.
 */
package com.mibelio.custom_media_player.lyric.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseLyricParser {
    /**
     * 是否为Lrc的忽略的行。
     */
    protected boolean isLrcIgnoreLine(String line) {
        return line.startsWith("[ti:")
                || line.startsWith("[ar:")
                || line.startsWith("[al:")
                || line.startsWith("[by:")
                || line.startsWith("[offset:");
    }

    /**
     * 计算时间为毫秒值。
     */
    protected int calculateTime2Mills(String time) {
        // Expects three numeric fields. For example, "01:02.5" splits into 01, 02 and 5, giving
        // 60000 + 2000 + 500 = 62500. Fewer fields throw an index exception, and non-digits throw
        // a NumberFormatException.
        String[] timeSplit = time.split("[:.]");
        int minute = Integer.parseInt(timeSplit[0]) * 60 * 1000;
        int sec = Integer.parseInt(timeSplit[1]) * 1000;
        int mills = calculateRealMills(timeSplit[2]);
        return minute + sec + mills;
    }

    /**
     * 不同Lrc歌词的毫秒值是不一样的，如{@code [00:02:283] [00:02:28]}
     */
    protected int calculateRealMills(String str) {
        if (str == null) {
            return 0;
        }

        int mills;
        // Scales by digit count: "5" is read as tenths (500), "28" as hundredths (280), and three
        // or more digits as milliseconds as written ("283" is 283).
        switch (str.length()) {
            case 1:
                mills = Integer.parseInt(str) * 100;
                break;
            case 2:
                mills = Integer.parseInt(str) * 10;
                break;
            default:
                mills = Integer.parseInt(str);
        }
        return mills;
    }

    /**
     * 根据正则匹配内容。
     */
    protected String matchContentByRegex(String content, String pattern) {
        if (content == null) {
            return "";
        }

        // The pattern is compiled on every call, and find accepts the first match anywhere unless
        // the pattern is anchored; callers treat the empty result as "no stamp".
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        if (m.find()) {
            return m.group();
        }

        return "";
    }

    /**
     * 是中文翻译
     *
     * @param content 字符串内容
     */
    protected boolean isCN(String content) {
        // The prefix is four characters, which is why callers take substring(4) as the translation
        // text.
        return content != null && content.startsWith("[CN]");
    }
}
